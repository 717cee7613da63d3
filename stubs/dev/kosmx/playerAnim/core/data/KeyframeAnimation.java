// Stand-in for Player Animator's KeyframeAnimation: a named animation of endTick ticks.
package dev.kosmx.playerAnim.core.data;

public class KeyframeAnimation {
    public final String name;
    private final int endTick;

    public KeyframeAnimation(String name, int endTick) {
        this.name = name;
        this.endTick = endTick;
    }

    public float getLength() {
        return endTick / 20f;
    }
}
