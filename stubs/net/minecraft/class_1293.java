// Stand-in for Minecraft's StatusEffectInstance.
package net.minecraft;

public class class_1293 {
    public final class_1291 effect;
    public int duration;
    public final int amplifier;
    public final boolean ambient, showParticles, showIcon;

    public class_1293(class_1291 effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
        this.showIcon = showIcon;
    }

    public class_1293 copy() {
        return new class_1293(effect, duration, amplifier, ambient, showParticles, showIcon);
    }

    public boolean update(class_1309 entity) {
        if (duration > 0) {
            if (effect.method_5552(duration, amplifier)) {
                effect.method_5572(entity, amplifier);
            }
            duration--;
        }
        return duration > 0;
    }
}
