// Stand-in for Minecraft's LivingEntity.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_1309 extends class_1297 {
    public float health = 20;
    private float lastDamageTaken;
    public final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    public final class_1324 speed;
    private final class_5819 random = new class_5819();
    public float field_6212, field_6250;
    public float field_6241, field_6259, field_6283, field_6220;
    public boolean jumping;

    public class_1309(class_1937 world, String name, UUID uuid, int id, double speed) {
        super(world, name, uuid, id);
        this.speed = new class_1324(speed);
    }

    public boolean method_6059(class_1291 effect) {
        return effects.containsKey(effect);
    }

    /**
     * Always stores the new effect over any old one and returns true; Minecraft keeps a stronger
     * existing effect and can refuse the effect.
     */
    public boolean method_6092(class_1293 instance) {
        effects.put(instance.effect, instance);
        return true;
    }

    /**
     * Only movement speed has an instance here, and any other attribute gives null; Minecraft
     * returns one for each attribute the entity has.
     */
    public class_1324 method_5996(class_1320 attribute) {
        return attribute == class_5134.field_23719 ? speed : null;
    }

    /**
     * Always empty in this stub; Minecraft returns the stack held in that hand.
     */
    public class_1799 method_5998(class_1268 hand) {
        return class_1799.EMPTY;
    }

    public class_5819 method_6051() {
        return random;
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (!method_5805()) {
            return false;
        }
        boolean knock = true;
        if (field_6008 > 10) {
            if (amount <= lastDamageTaken) {
                return false;
            }
            health -= amount - lastDamageTaken;
            knock = false;
        } else {
            health -= amount;
            field_6008 = 20;
        }
        lastDamageTaken = amount;
        System.out.printf("%s took %.1f %s damage, health %.1f%n", name, amount, source.name, health);
        if (knock && source.attacker != null) {
            method_6005(0.4, source.attacker.method_23317() - method_23317(), source.attacker.method_23321() - method_23321());
        }
        return true;
    }

    public void method_6005(double strength, double x, double z) {
        if (strength <= 0) {
            return;
        }
        double len = Math.sqrt(x * x + z * z);
        class_243 v = method_18798();
        double dx = len == 0 ? 0 : x / len * strength, dz = len == 0 ? 0 : z / len * strength;
        method_18800(v.field_1352 / 2 - dx, onGround ? Math.min(0.4, v.field_1351 / 2 + strength) : v.field_1351, v.field_1350 / 2 - dz);
    }

    public void method_6043() {
        class_243 v = method_18798();
        method_18800(v.field_1352, 0.42, v.field_1350);
    }

    public void method_6023() {
    }

    public void method_6007() {
        if (!world.field_9236) {
            method_6023();
        }
        if (jumping && onGround) {
            method_6043();
        }
        double s = speed.method_6194(), r = Math.toRadians(getYaw());
        double dx = field_6212 * Math.cos(r) - field_6250 * Math.sin(r), dz = field_6250 * Math.cos(r) + field_6212 * Math.sin(r);
        method_18799(method_18798().method_1031(dx * s, 0, dz * s));
        move();
    }

    @Override
    public void method_5773() {
        super.method_5773();
        field_6259 = field_6241;
        field_6220 = field_6283;
        if (field_6008 > 0) {
            field_6008--;
        }
        if (!world.field_9236) {
            for (class_1293 instance : new ArrayList<>(effects.values())) {
                if (!instance.update(this)) {
                    effects.remove(instance.effect);
                }
            }
        }
        method_6007();
    }
}
