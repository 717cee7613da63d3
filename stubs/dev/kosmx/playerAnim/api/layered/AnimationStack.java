// Stand-in for Player Animator's AnimationStack: a player's layers by priority.
package dev.kosmx.playerAnim.api.layered;

import java.util.ArrayList;
import java.util.List;

public class AnimationStack {
    private final List<IAnimation> layers = new ArrayList<>();
    private final List<Integer> priorities = new ArrayList<>();

    public void addAnimLayer(int priority, IAnimation layer) {
        int i = 0;
        while (i < priorities.size() && priorities.get(i) <= priority) {
            i++;
        }
        layers.add(i, layer);
        priorities.add(i, priority);
    }

    public boolean removeLayer(IAnimation layer) {
        int i = layers.indexOf(layer);
        if (i < 0) {
            return false;
        }
        layers.remove(i);
        priorities.remove(i);
        return true;
    }

    @Override
    public String toString() {
        return layers.toString();
    }
}
