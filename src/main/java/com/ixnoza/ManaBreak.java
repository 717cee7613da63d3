/*
 * Mod entry point that registers the four commands, the sound events and three status effects. It
 * keeps activePlayers, the set of UUIDs with mana break on, and stores it as a JSON array of UUID
 * strings in manabreak_players.json. On join, the player's saved entry is read back and their
 * current state is sent to their client. On disconnect, the whole set is written out. The static
 * send helpers build one packet and send it to every player in the server's player list.
 */
package com.ixnoza;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ixnoza.effect.BlinkBuffEffect;
import com.ixnoza.effect.ManaBreakEffect;
import com.ixnoza.effect.ManaVoidStunEffect;

import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1291;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5218;
import net.minecraft.class_7923;

public class ManaBreak implements ModInitializer {
    public static final String MOD_ID = "ixnoza";
    /**
     * ManaBreakCommand adds and removes entries here; being a set, enabling twice stores the UUID
     * once.
     */
    public static final Set<UUID> activePlayers = new HashSet<>();
    public static final float MANA_BURN_PERCENT = 0.1f;
    public static final float DAMAGE_PER_MANA = 1.0f;
    /**
     * Each identifier must match a receiver in ManaBreakClient, and every packet's fields must be
     * read there in the order they are written here.
     */
    public static final class_2960 MANA_BREAK_STATE_SYNC = new class_2960(MOD_ID, "mana_break_state");
    public static final class_2960 SHOW_ENEMY_MANA = new class_2960(MOD_ID, "show_enemy_mana");
    public static final class_2960 ANIMATION_SYNC = new class_2960(MOD_ID, "animation_sync");
    public static final class_2960 MANA_VOID_EFFECT_SYNC = new class_2960(MOD_ID, "mana_void_effect");

    /**
     * Effect instances are made once as static constants and registered under the mod namespace;
     * BlinkCommand applies BLINK_BUFF by this reference.
     */
    public class ManaBreakEffects {
        public static final class_1291 MANA_BREAK = new ManaBreakEffect();
        public static final class_1291 MANA_VOID_STUN = new ManaVoidStunEffect();
        public static final class_1291 BLINK_BUFF = new BlinkBuffEffect();
        public static void register() {
            class_2378.method_10230(class_7923.field_41174, new class_2960(ManaBreak.MOD_ID, "blink_buff"), BLINK_BUFF);

            class_2378.method_10230(class_7923.field_41174,
                    new class_2960(ManaBreak.MOD_ID, "mana_break"),
                    MANA_BREAK);
            class_2378.method_10230(class_7923.field_41174,
                    new class_2960(ManaBreak.MOD_ID, "mana_void_stun"),
                    MANA_VOID_STUN);
        }
    }
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static Path saveFile;
    public static final class_2960 FENLARIA_EFFECT = new class_2960(MOD_ID, "fenlaria_effect");

    /**
     * The packet body is only the target's UUID.
     */
    public static void sendFenlariaEffect(class_3222 target) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.method_10797(target.method_5667());
        for (class_3222 player : target.method_5682().method_3760().method_14571()) {
            ServerPlayNetworking.send(player, FENLARIA_EFFECT, buf);
        }
    }
    /**
     * Layout is UUID, then the entity id int, then the animation name; ManaBreakClient reads it in
     * that order and tries the id before the UUID.
     */
    public static void sendAnimationToAll(class_3222 target, String animationName) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.method_10797(target.method_5667());
        buf.writeInt(target.method_5628());
        buf.method_10814(animationName);

        for (class_3222 player : target.method_5682().method_3760().method_14571()) {
            ServerPlayNetworking.send(player, ANIMATION_SYNC, buf);
        }
    }
    /**
     * Writes x, y, z as three doubles, read back in that order on the client to place a new render
     * effect.
     */
    public static void sendManaVoidEffectToAll(class_3218 level, class_243 position) {
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.writeDouble(position.field_1352);
        buf.writeDouble(position.field_1351);
        buf.writeDouble(position.field_1350);

        for (class_3222 player : level.method_8503().method_3760().method_14571()) {
            ServerPlayNetworking.send(player, MANA_VOID_EFFECT_SYNC, buf);
        }
    }
    @Override
    public void onInitialize() {
        // Commands are registered inside the callback so each dispatcher it supplies gets all
        // four.
        CommandRegistrationCallback.EVENT.register((dispatcher, dedicated, environment) -> {
            ManaBreakCommand.register(dispatcher);
            BlinkCommand.register(dispatcher);
            ManaVoidCommand.register(dispatcher);
            FenlariaCommand.register(dispatcher);
        });
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            // Loaded before the set is checked, so a returning player's saved state is already in
            // activePlayers when the sync packet is built.
            loadPlayerData(player);

            // sync state with client
            boolean isActive = activePlayers.contains(player.method_5667());
            class_2540 buf = new class_2540(Unpooled.buffer());
            buf.writeBoolean(isActive);
            ServerPlayNetworking.send(player, MANA_BREAK_STATE_SYNC, buf);
        });
        ManaBreakSounds.register();
        ManaBreakEffects.register();
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            class_3222 player = handler.method_32311();
            savePlayerData(player);
        });
    }

    public static void setSavePath(Path worldDir) {
        saveFile = worldDir.resolve("manabreak_players.json");
    }

    /**
     * Resolves the save path from the server's class_5218.field_24188 directory on first use. This
     * method only adds: a missing file or a UUID absent from it leaves activePlayers unchanged,
     * and an IOException is caught without logging.
     */
    private static void loadPlayerData(class_3222 player) {
        if (saveFile == null) {
            setSavePath(player.field_13995.method_27050(class_5218.field_24188));
        }

        if (!Files.exists(saveFile)) return;
        try (Reader reader = Files.newBufferedReader(saveFile)) {
            Type setType = new TypeToken<HashSet<String>>(){}.getType();
            // Gson returns null for an empty file, which the null check covers.
            Set<String> savedUUIDs = GSON.fromJson(reader, setType);
            if (savedUUIDs != null && savedUUIDs.contains(player.method_5667().toString())) {
                activePlayers.add(player.method_5667());
            }
        } catch (IOException e) {
        }
    }

    /**
     * Writes the entire set, not only this player, so each disconnect rewrites the file with
     * everyone currently active; the leaving player's entry stays in memory.
     */
    private static void savePlayerData(class_3222 player) {
        if (saveFile == null) {
            setSavePath(player.field_13995.method_27050(class_5218.field_24188));
        }

        try {
            Set<String> uuidStrings = new HashSet<>();
            for (UUID uuid : activePlayers) {
                uuidStrings.add(uuid.toString());
            }
            // Creates the parent directories first so the first save succeeds even if the
            // directory does not yet exist.
            Files.createDirectories(saveFile.getParent());
            try (Writer writer = Files.newBufferedWriter(saveFile)) {
                GSON.toJson(uuidStrings, writer);
            }
        } catch (IOException e) {
            System.err.println("ManaBreak: Failed to save player data!");
        }
    }
}
