// Stand-in for Player Animator's ModifierLayer: a layer holding one animation.
package dev.kosmx.playerAnim.api.layered;

public class ModifierLayer<T extends IAnimation> implements IAnimation {
    private T animation;

    public void setAnimation(T animation) {
        this.animation = animation;
    }

    @Override
    public String toString() {
        return String.valueOf(animation);
    }
}
