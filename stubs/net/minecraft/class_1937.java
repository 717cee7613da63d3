// Stand-in for Minecraft's World: entities, blocks (full cubes below y 0 and where placed), time and sounds.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public class class_1937 implements class_1922 {
    public final boolean field_9236;
    public final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    public final Set<class_2338> blocks;
    private final class_8109 damageSources = new class_8109();
    protected long time;

    protected class_1937(boolean isClient, Set<class_2338> blocks) {
        this.field_9236 = isClient;
        this.blocks = blocks;
    }

    public List<class_1297> entities() {
        return new ArrayList<>(entities.values());
    }

    public void add(class_1297 entity) {
        entities.put(entity.method_5628(), entity);
    }

    public class_1297 byName(String name) {
        for (class_1297 e : entities.values()) {
            if (e.name.equals(name)) {
                return e;
            }
        }
        return null;
    }

    public class_1297 method_8469(int id) {
        return entities.get(id);
    }

    public class_1657 method_18470(UUID uuid) {
        for (class_1297 e : entities.values()) {
            if (e instanceof class_1657 p && p.method_5667().equals(uuid)) {
                return p;
            }
        }
        return null;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities.values()) {
            if (type.isInstance(e) && e.method_5829().method_994(box) && predicate.test(type.cast(e))) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    /**
     * Only blocks below y 0 or in the placed set are stone, and all else is air; Minecraft reads
     * chunk data.
     */
    @Override
    public class_2680 method_8320(class_2338 pos) {
        return pos.y() < 0 || blocks.contains(pos) ? class_2680.STONE : class_2680.AIR;
    }

    /**
     * Sounds and particles do nothing here, since this and the next body are empty; Minecraft
     * plays or sends them.
     */
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
    }

    public MinecraftServer method_8503() {
        return null;
    }

    public long method_8510() {
        return time;
    }

    public class_8109 method_48963() {
        return damageSources;
    }
}
