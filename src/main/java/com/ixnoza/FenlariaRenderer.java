package com.ixnoza;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;

/**
 * Client-side counterspell effect. Each entry maps a player UUID to the System.currentTimeMillis
 * at which its effect started.
 */
@Environment(EnvType.CLIENT)
public class FenlariaRenderer {

    private static final Map<UUID, Long> activeEffects = new HashMap<>();
    private static final long DURATION = 1000;

    /**
     * A repeat call for the same player restarts its effect.
     */
    public static void addEffect(UUID playerUuid) {
        activeEffects.put(playerUuid, System.currentTimeMillis());
    }

    public static void register() {
        WorldRenderEvents.AFTER_TRANSLUCENT.register(context -> {
            class_310 mc = class_310.method_1551();
            if (mc.field_1687 == null) return;

            class_243 camera = context.camera().method_19326();
            class_4587 poseStack = context.matrixStack();

            long now = System.currentTimeMillis();

            // Iterates a copy so entries can be removed inside the loop.
            for (Map.Entry<UUID, Long> entry : new ArrayList<>(activeEffects.entrySet())) {
                float progress = (now - entry.getValue()) / (float) DURATION;
                class_1657 player = mc.field_1687.method_18470(entry.getKey());

                // Dropped once its time has run or the player is no longer in the client world.
                if (progress >= 1.0f || player == null) {
                    activeEffects.remove(entry.getKey());
                    continue;
                }

                // Camera-relative, around the player's middle as the client world has it now. The
                // sphere grows from 0.5 to 2.0 while it fades out.
                poseStack.method_22903();
                poseStack.method_22904(player.method_23317() - camera.field_1352, player.method_23318() - camera.field_1351 + 1.0, player.method_23321() - camera.field_1350);

                ManaVoidRenderer.renderSphere(poseStack, 0.5f + progress * 1.5f, 1.0f, 0.85f, 0.3f, 0.6f * (1.0f - progress));

                poseStack.method_22909();
            }
        });
    }
}
