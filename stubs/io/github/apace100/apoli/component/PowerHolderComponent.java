// Stand-in for Apoli's PowerHolderComponent: each entity's powers; sync copies them to the client's copy.
package io.github.apace100.apoli.component;

import io.github.apace100.apoli.power.Power;
import io.github.apace100.apoli.power.PowerType;
import io.github.apace100.apoli.power.VariableIntPower;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_310;

public class PowerHolderComponent {
    public static final Key KEY = new Key();
    private final List<Power> powers = new ArrayList<>();

    public List<Power> getPowers() {
        return powers;
    }

    public Power get(PowerType<?> type) {
        for (Power power : powers) {
            if (power.getType().getIdentifier().equals(type.getIdentifier())) {
                return power;
            }
        }
        return null;
    }

    public static void syncPower(class_1297 entity, PowerType<?> type) {
        class_310 client = class_310.method_1551();
        // This stub writes into the client world's entity with the same id directly, where Apoli
        // sends a sync packet.
        class_1297 copy = client == null || entity.method_37908().field_9236 ? null : client.field_1687.method_8469(entity.method_5628());
        Power power = KEY.get(entity).get(type);
        if (copy == null || power == null) {
            return;
        }
        PowerHolderComponent target = KEY.get(copy);
        Power old = target.get(type);
        if (old instanceof VariableIntPower oldVar && power instanceof VariableIntPower var) {
            oldVar.set(var.getMin(), var.getMax(), var.getValue());
        } else if (old == null) {
            target.powers.add(power instanceof VariableIntPower var ? new VariableIntPower(type, var.getMin(), var.getMax(), var.getValue()) : new Power(type));
        }
    }

    public static void sync(class_1297 entity) {
        for (Power power : KEY.get(entity).powers) {
            syncPower(entity, power.getType());
        }
    }

    public static class Key {
        private final Map<class_1297, PowerHolderComponent> components = new WeakHashMap<>();

        public PowerHolderComponent get(class_1297 entity) {
            // A non-living entity gives null in this stub, unlike Cardinal Components, whose key
            // throws for an entity without the component.
            return entity instanceof class_1309 ? components.computeIfAbsent(entity, e -> new PowerHolderComponent()) : null;
        }
    }
}
