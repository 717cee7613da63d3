// Stand-in for Minecraft's MinecraftClient: the client's world, player, input and frame.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.server.MinecraftServer;

public class class_310 {
    private static class_310 instance;
    public final MinecraftServer server;
    public class_746 field_1724;
    public class_638 field_1687;
    public final class_315 field_1690 = new class_315();
    public class_239 field_1765;
    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041();
    public final class_312 mouse = new class_312(this);
    public final int[] pressed = new int[3];
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_310(MinecraftServer server) {
        instance = this;
        this.server = server;
        field_1687 = new class_638(server.world.blocks);
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public class_3222 serverPlayer() {
        return field_1724 == null ? null : (class_3222) server.world.method_8469(field_1724.method_5628());
    }

    /**
     * Copies the client player's position, rotation and held stack straight onto the server
     * player, where Minecraft sends packets instead.
     */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        method_1508();
        class_3222 own = serverPlayer();
        if (own != null) {
            field_1724.method_5773();
            own.setPos(field_1724.method_23317(), field_1724.method_23318(), field_1724.method_23321());
            own.method_36456(field_1724.getYaw());
            own.method_36457(field_1724.getPitch());
            own.selectedSlot = field_1724.selectedSlot;
            own.hotbar[own.selectedSlot] = field_1724.hotbar[field_1724.selectedSlot];
        }
    }

    /**
     * Each press count is spent in full within one call, in the order attack, use, pick; Minecraft
     * reads its key bindings here.
     */
    public void method_1508() {
        for (; pressed[0] > 0; pressed[0]--) {
            method_1536();
        }
        for (; pressed[1] > 0; pressed[1]--) {
            method_1583();
        }
        for (; pressed[2] > 0; pressed[2]--) {
            method_1511();
        }
    }

    /**
     * Hits the target directly through the server player and returns true; Minecraft goes through
     * the interaction manager, checks its attack cooldown and swings the arm.
     */
    public boolean method_1536() {
        if (field_1765 instanceof class_3966 hit && serverPlayer() != null) {
            serverPlayer().method_7324(server.world.method_8469(hit.method_17782().method_5628()));
            return true;
        }
        return false;
    }

    public void method_1583() {
        if (serverPlayer() != null) {
            serverPlayer().useHeld();
        }
    }

    /**
     * Only entities are picked, each as a new spawn egg in the selected slot; Minecraft also picks
     * blocks.
     */
    public void method_1511() {
        if (field_1765 instanceof class_3966 hit && field_1724 != null) {
            field_1724.hotbar[field_1724.selectedSlot] = new class_1799(new class_1792(hit.method_17782().name.toLowerCase() + "_spawn_egg"));
        }
    }

    public void sync() {
        field_1687.entities.keySet().retainAll(server.world.entities.keySet());
        for (class_1297 e : server.world.entities()) {
            class_1297 copy = field_1687.method_8469(e.method_5628());
            if (copy == null && e instanceof class_3222 p && field_1724 == null) {
                copy = field_1724 = new class_746(field_1687, p.name, p.method_5667(), p.method_5628());
            } else if (copy == null && e instanceof class_3222 p) {
                copy = new class_742(field_1687, p.name, p.method_5667(), p.method_5628());
            } else if (copy == null && e instanceof class_1309) {
                copy = new class_1308(field_1687, e.name, e.method_5667(), e.method_5628());
            } else if (copy == null) {
                continue;
            }
            field_1687.add(copy);
            if (copy != field_1724 || e.teleported) {
                copy.setPos(e.method_23317(), e.method_23318(), e.method_23321());
                copy.method_36456(e.getYaw());
                copy.method_36457(e.getPitch());
                e.teleported = false;
            }
            if (e instanceof class_1309 living && copy instanceof class_1309 livingCopy) {
                livingCopy.health = living.health;
                livingCopy.effects.clear();
                living.effects.forEach((effect, instance) -> livingCopy.effects.put(effect, instance.copy()));
            }
        }
    }

    public void render(java.nio.file.Path file) throws java.io.IOException {
        if (field_1724 != null) {
            class_4184 camera = new class_4184(field_1724.method_19538().method_1031(0, 1.62, 0));
            class_4587 matrices = new class_4587();
            class_289.camera = camera.method_19326();
            WorldRenderEvents.AFTER_TRANSLUCENT.invoker().afterTranslucent(new WorldRenderContext() {
                public class_4184 camera() {
                    return camera;
                }

                public class_4587 matrixStack() {
                    return matrices;
                }
            });
        }
        class_332 context = new class_332(window.method_4486(), window.method_4502());
        HudRenderCallback.EVENT.invoker().onHudRender(context, 1.0f);
        java.nio.file.Files.createDirectories(file.toAbsolutePath().getParent());
        javax.imageio.ImageIO.write(context.image, "png", file.toFile());
    }
}
