// Stand-in for Player Animator's PlayerAnimationAccess.
package dev.kosmx.playerAnim.minecraftApi;

import dev.kosmx.playerAnim.api.layered.AnimationStack;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.class_742;

public final class PlayerAnimationAccess {
    private static final Map<class_742, AnimationStack> stacks = new WeakHashMap<>();

    public static AnimationStack getPlayerAnimLayer(class_742 player) {
        return stacks.computeIfAbsent(player, p -> new AnimationStack());
    }
}
