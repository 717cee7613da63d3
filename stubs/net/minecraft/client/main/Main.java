// Stand-in for Minecraft's client main: an integrated server and one client in one process, driven by typed lines.
package net.minecraft.client.main;

import dev.kosmx.playerAnim.minecraftApi.PlayerAnimationAccess;
import io.github.apace100.apoli.component.PowerHolderComponent;
import io.github.apace100.apoli.networking.ModPacketsC2S;
import io.github.apace100.apoli.power.Power;
import io.github.apace100.apoli.power.PowerType;
import io.github.apace100.apoli.power.VariableIntPower;
import io.netty.buffer.Unpooled;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import net.fabricmc.loader.Knot;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_1293;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3966;
import net.minecraft.class_5134;
import net.minecraft.class_742;
import net.minecraft.class_743;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public class Main {
    public static MinecraftServer server;
    public static class_310 client;
    private static long lastTick;

    /**
     * Unlike the game's entry point, which parses launch options and starts the windowed client,
     * takes at most a world folder argument, defaulting to run/world, then feeds each line read
     * from standard input to exec until the input ends.
     */
    public static void main(String[] args) throws Exception {
        start(Path.of(args.length > 0 ? args[0] : "run/world"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            exec(line);
        }
    }

    public static void start(Path worldDir) {
        Knot.start();
        server = new MinecraftServer(worldDir);
        client = new class_310(server);
        System.out.println("world " + worldDir + " ready");
    }

    public static void exec(String line) {
        String[] a = line.trim().split("\\s+");
        try {
            run(line.trim(), a);
        } catch (Exception e) {
            System.out.println("error: " + e);
        }
        server.world.flushParticles();
        client.sync();
    }

    private static class_1297 entity(String name) {
        class_1297 e = server.world.byName(name);
        if (e == null) {
            throw new IllegalArgumentException("no entity " + name);
        }
        return e;
    }

    private static class_3222 player(String name) {
        return (class_3222) entity(name);
    }

    private static double d(String s) {
        return Double.parseDouble(s);
    }

    private static void run(String line, String[] a) throws Exception {
        switch (a[0]) {
            case "" -> { }
            case "join" -> server.join(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 4);
            case "quit" -> server.quit(player(a[1]));
            case "tick" -> {
                for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) {
                    // Keeps ticks at least 50 ms apart, the game's 20 per second, but runs the
                    // server tick, client sync and client tick in turn on this one thread, where
                    // the game's integrated server ticks on a thread of its own.
                    Thread.sleep(Math.max(0, lastTick + 50 - System.currentTimeMillis()));
                    lastTick = System.currentTimeMillis();
                    server.tick();
                    server.world.flushParticles();
                    client.sync();
                    client.tick();
                }
            }
            case "status" -> status(entity(a[1]));
            case "frame" -> client.render(Path.of(a.length > 1 ? a[1] : "run/frame.png"));
            case "attack" -> player(a[1]).method_7324(entity(a[2]));
            case "mana" -> {
                class_1297 e = entity(a[1]);
                PowerType<?> type = new PowerType<>(new class_2960("origins", a.length > 4 ? a[4] : "mana"));
                Power power = PowerHolderComponent.KEY.get(e).get(type);
                if (power instanceof VariableIntPower var) {
                    var.set(0, Integer.parseInt(a[3]), Integer.parseInt(a[2]));
                } else {
                    PowerHolderComponent.KEY.get(e).getPowers().add(new VariableIntPower(type, 0, Integer.parseInt(a[3]), Integer.parseInt(a[2])));
                }
                PowerHolderComponent.sync(e);
            }
            case "mob" -> {
                class_1308 mob = new class_1308(server.world, a[1], java.util.UUID.randomUUID(), 0);
                mob.setPos(d(a[2]), d(a[3]), d(a[4]));
                server.world.add(mob);
            }
            case "food" -> {
                player(a[1]).method_7344().method_7580(Integer.parseInt(a[2]));
                player(a[1]).method_7344().method_7581(Float.parseFloat(a[3]));
            }
            case "block" -> server.world.blocks.add(new class_2338(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])));
            case "tp" -> {
                class_1297 e = entity(a[1]);
                if (a.length > 6) {
                    e.method_36456(Float.parseFloat(a[5]));
                    e.method_36457(Float.parseFloat(a[6]));
                }
                e.method_5859(d(a[2]), d(a[3]), d(a[4]));
            }
            case "effect" -> ((class_1309) entity(a[1])).method_6092(new class_1293(
                    class_7923.field_41174.method_10223(new class_2960(a[2])), Integer.parseInt(a[3]), 0, false, true, true));
            case "drop" -> {
                class_3222 p = player(a[1]);
                class_1542 item = p.method_7329(p.hotbar[p.selectedSlot], false, true);
                if (item != null) {
                    p.hotbar[p.selectedSlot] = class_1799.EMPTY;
                }
                System.out.println(item == null ? "nothing dropped" : "dropped " + item.stack);
            }
            case "gamemode" -> System.out.println("gamemode changed: " + player(a[1]).method_7336(class_1934.byName(a[2])));
            case "use" -> player(a[1]).useHeld();
            case "power" -> {
                class_3222 p = player(a[1]);
                PowerType<?> type = new PowerType<>(new class_2960("origins", a[2]));
                if (PowerHolderComponent.KEY.get(p).get(type) == null) {
                    PowerHolderComponent.KEY.get(p).getPowers().add(new Power(type));
                }
                class_2540 buf = new class_2540(Unpooled.buffer());
                buf.writeInt(1);
                buf.method_10814(type.getIdentifier().toString());
                ModPacketsC2S.receive(server, p, buf);
            }
            case "look" -> client.field_1765 = a[1].equals("none") ? null : new class_3966(client.field_1687.method_8469(entity(a[1]).method_5628()));
            case "hud" -> client.field_1690.field_1842 = a[1].equals("off");
            case "key" -> {
                class_743 input = (class_743) client.field_1724.field_3913;
                if (a.length > 2 && a[2].equals("off")) {
                    input.held.remove(a[1]);
                } else {
                    input.held.add(a[1]);
                }
            }
            case "mouse" -> {
                switch (a[1]) {
                    case "move" -> client.mouse.moveBy(d(a[2]), d(a[3]));
                    case "click" -> client.mouse.method_1601(0, java.util.List.of("left", "right", "middle").indexOf(a[2]), 1, 0);
                    default -> client.mouse.method_1598(0, 0, d(a[2]));
                }
            }
            default -> {
                if (line.startsWith("/")) {
                    System.out.println(server.command(null, line.substring(1)));
                } else if (a.length > 1 && a[1].startsWith("/")) {
                    System.out.println(server.command(player(a[0]), line.substring(line.indexOf('/') + 1)));
                } else {
                    System.out.println("unknown line: " + line);
                }
            }
        }
    }

    private static void status(class_1297 e) throws Exception {
        StringBuilder s = new StringBuilder(e.name + ": pos " + e.method_19538() + " velocity " + e.method_18798()
                + String.format(" yaw %.1f pitch %.1f", e.getYaw(), e.getPitch()));
        if (e instanceof class_1309 living) {
            s.append(String.format(" health %.1f", living.health));
            living.effects.forEach((effect, i) -> s.append(" effect ").append(class_7923.field_41174.method_10221(effect)).append(' ').append(i.duration));
            s.append(" speed ").append(living.method_5996(class_5134.field_23719).modifiers.values());
            s.append(" powers ").append(PowerHolderComponent.KEY.get(living).getPowers());
            class_1297 copy = client.field_1687.method_8469(e.method_5628());
            if (copy != null) {
                s.append(" client powers ").append(PowerHolderComponent.KEY.get(copy).getPowers());
            }
            if (copy instanceof class_742 p) {
                s.append(" layers ").append(PlayerAnimationAccess.getPlayerAnimLayer(p));
            }
        }
        if (e instanceof class_3222 p) {
            s.append(String.format(" food %d saturation %.1f gamemode %s hand %s", p.method_7344().method_7586(), p.method_7344().method_7589(),
                    p.gameMode, p.hotbar[p.selectedSlot]));
        }
        if (client.field_1724 != null && client.field_1724.method_5667().equals(e.method_5667())) {
            java.lang.reflect.Field active = Class.forName("com.ixnoza.ManaHudOverlay").getDeclaredField("manaBreakActive");
            active.setAccessible(true);
            class_1657 own = client.field_1724;
            s.append(String.format("%n  client: manabreak %s input forward %.1f sideways %.1f jump %s sneak %s look %.1f %.1f slot %d hand %s pos %s",
                    active.get(null), client.field_1724.field_3913.field_3905, client.field_1724.field_3913.field_3907, client.field_1724.field_3913.field_3904,
                    client.field_1724.field_3913.field_3903, own.getYaw(), own.getPitch(), own.selectedSlot, own.hotbar[own.selectedSlot], own.method_19538()));
        }
        System.out.println(s);
    }
}
