// Stand-in for Minecraft's integrated server: two worlds (overworld and nether), its players, commands and task queue.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.nio.file.Path;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_2168;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;
import net.minecraft.class_5218;

public class MinecraftServer {
    public final class_3218 world = new class_3218(this);
    public final class_3218 nether = new class_3218(this);
    private final class_3324 playerManager = new class_3324();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Path worldDir;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        // Passes null as the registry access that Fabric hands to command registrations in the
        // game.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, net.minecraft.class_2170.class_5364.field_25419);
    }

    /**
     * Always queues the task until the next tick, even when called on the server's own thread,
     * where the game runs it at once.
     */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /**
     * Only these two worlds; the game's list also includes the End.
     */
    public Iterable<class_3218> method_3738() {
        return List.of(world, nether);
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public Path method_27050(class_5218 path) {
        return worldDir.resolve(path.relativePath).normalize();
    }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        world.tick();
        nether.tick();
    }

    public class_3222 join(String name, int level) {
        class_3222 player = new class_3222(this, name, level);
        world.add(player);
        playerManager.players.add(player);
        if (net.minecraft.class_310.method_1551() != null) {
            net.minecraft.class_310.method_1551().sync();
        }
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), null, this);
        return player;
    }

    public void quit(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(player), this);
        playerManager.players.remove(player);
        world.entities.remove(player.method_5628());
    }

    public String command(class_3222 player, String input) {
        try {
            return "-> " + dispatcher.execute(input, new class_2168(this, player, player == null ? 4 : player.permissionLevel));
        } catch (CommandSyntaxException e) {
            return "error: " + e.getMessage();
        }
    }
}
