// Stand-in for Player Animator's KeyframeAnimationPlayer.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

public class KeyframeAnimationPlayer implements IAnimation {
    private final KeyframeAnimation animation;

    public KeyframeAnimationPlayer(KeyframeAnimation animation) {
        this.animation = animation;
    }

    @Override
    public String toString() {
        return animation.name;
    }
}
