/*
 * Draws each entry of ManaVoidRenderData.activeEffects as nested translucent spheres 1.5 blocks
 * above its position, after translucent world rendering. An effect first contracts for 300 ms
 * while growing more opaque. It then flips to exploded, expands while fading for another 300 ms,
 * and is removed from the map. Each effect is translated relative to the camera inside its own
 * push and pop of the pose stack. renderSphere does the drawing and resets depth writes and
 * blending afterwards.
 */
package com.ixnoza;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class ManaVoidRenderer {

    private static final class_2960 WHITE_TEXTURE = new class_2960("textures/misc/white.png");

    public static void register() {
        WorldRenderEvents.AFTER_TRANSLUCENT.register(context -> {
            class_310 mc = class_310.method_1551();
            // While field_1687 is null, no effect advances or expires.
            if (mc.field_1687 == null) return;

            class_243 camera = context.camera().method_19326();
            class_4587 poseStack = context.matrixStack();

            long now = System.currentTimeMillis();

            // Iterating over a copy of the entries lets the loop remove from activeEffects without
            // disturbing the iteration.
            for (Map.Entry<UUID, ManaVoidRenderData> entry : new ArrayList<>(ManaVoidRenderData.activeEffects.entrySet())) {
                UUID id = entry.getKey();
                ManaVoidRenderData data = entry.getValue();

                if (!data.exploded) {
                    long elapsed = now - data.startTime;
                    // An entry that is still unexploded after 2000 ms is dropped without being
                    // drawn, for example when its first frame comes more than 2 s after startTime.
                    if (elapsed > 2000) {
                        ManaVoidRenderData.activeEffects.remove(id);
                        continue;
                    }

                    float progress = Math.min(1.0f, elapsed / 300.0f);
                    float size = 4.0f - progress * 3.5f;
                    // Over 300 ms the outer sphere shrinks from 4.0 to 0.5 while alpha rises from
                    // 0.5 to 1.0; at 150 ms, progress is 0.5, size is 2.25 and alpha is 0.75.
                    float alpha = 0.5f + progress * 0.5f;

                    poseStack.method_22903();
                    // The translation is relative to the camera, and the extra 1.5 raises the
                    // centre to the height used by the server particles.
                    poseStack.method_22904(data.position.field_1352 - camera.field_1352, data.position.field_1351 - camera.field_1351 + 1.5, data.position.field_1350 - camera.field_1350);

                    // Three layers are drawn: the outer sphere, a half-size darker core and a
                    // one-fifth-size pale centre at 80% alpha.
                    renderSphere(poseStack, size, 0.5f, 0f, 0.8f, alpha);
                    renderSphere(poseStack, size * 0.5f, 0.15f, 0f, 0.3f, alpha);
                    renderSphere(poseStack, size * 0.2f, 0.8f, 0.6f, 1.0f, alpha * 0.8f);

                    poseStack.method_22909();

                    // The switch happens on the frame where progress reaches 1, which is drawn at
                    // the smallest size; the explosion starts drawing on the next frame.
                    if (progress >= 1.0f) {
                        data.exploded = true;
                        data.explodeTime = now;
                    }
                } else {
                    long elapsed = now - data.explodeTime;
                    float progress = Math.min(1.0f, elapsed / 300.0f);
                    // The explosion grows from 0.3 to 6.3 while alpha falls from 1 to 0, so the
                    // entry is removed on the first frame at least 300 ms after explodeTime.
                    float size = 0.3f + progress * 6.0f;
                    float alpha = 1.0f - progress;

                    if (alpha <= 0) {
                        ManaVoidRenderData.activeEffects.remove(id);
                        continue;
                    }

                    poseStack.method_22903();
                    poseStack.method_22904(data.position.field_1352 - camera.field_1352, data.position.field_1351 - camera.field_1351 + 1.5, data.position.field_1350 - camera.field_1350);

                    renderSphere(poseStack, size, 0.6f, 0f, 1.0f, alpha);
                    renderSphere(poseStack, size * 1.2f, 0.3f, 0f, 0.7f, alpha * 0.5f);

                    if (progress < 0.3f) {
                        // A flash is drawn during the first 30% with alpha (0.3 - p) * 3, for
                        // example 0.9 at p = 0 and 0.3 at p = 0.2.
                        renderSphere(poseStack, 0.5f, 1.0f, 1.0f, 1.0f, (0.3f - progress) * 3.0f);
                    }

                    poseStack.method_22909();
                }
            }
        });
    }

    /**
     * Draws one sphere as 20 stacks by 40 slices, each cell split into two triangles, for 4800
     * vertices in the current pose. The caller must already have translated the pose stack to the
     * centre.
     */
    static void renderSphere(class_4587 poseStack, float radius, float r, float g, float b, float alpha) {
        // Depth writes are turned off so overlapping translucent layers do not hide one another.
        // At the end, depth writes are turned back on and blending is disabled.
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        RenderSystem.setShader(class_757::method_34541);
        RenderSystem.setShaderTexture(0, WHITE_TEXTURE);

        class_289 tesselator = class_289.method_1348();
        class_287 buffer = tesselator.method_1349();

        Matrix4f matrix = poseStack.method_23760().method_23761();
        buffer.method_1328(class_293.class_5596.field_27379, class_290.field_20887);

        int stacks = 20;
        int slices = 40;

        for (int i = 0; i < stacks; i++) {
            // phi runs from 0 at +y to pi at -y, and theta runs around the y axis, so y is radius
            // times cos(phi).
            float phi1 = (float) Math.PI * i / stacks;
            float phi2 = (float) Math.PI * (i + 1) / stacks;

            for (int j = 0; j < slices; j++) {
                float theta1 = (float) (2 * Math.PI * j / slices);
                float theta2 = (float) (2 * Math.PI * (j + 1) / slices);

                float x1 = radius * (float) (Math.sin(phi1) * Math.cos(theta1));
                float y1 = radius * (float) Math.cos(phi1);
                float z1 = radius * (float) (Math.sin(phi1) * Math.sin(theta1));

                float x2 = radius * (float) (Math.sin(phi2) * Math.cos(theta1));
                float y2 = radius * (float) Math.cos(phi2);
                float z2 = radius * (float) (Math.sin(phi2) * Math.sin(theta1));

                float x3 = radius * (float) (Math.sin(phi2) * Math.cos(theta2));
                float y3 = radius * (float) Math.cos(phi2);
                float z3 = radius * (float) (Math.sin(phi2) * Math.sin(theta2));

                float x4 = radius * (float) (Math.sin(phi1) * Math.cos(theta2));
                float y4 = radius * (float) Math.cos(phi1);
                float z4 = radius * (float) (Math.sin(phi1) * Math.sin(theta2));

                // Vertices 1-2-3 and 1-3-4 split each cell into two triangles that share the 1-3
                // diagonal.
                buffer.method_22918(matrix, x1, y1, z1).method_22915(r, g, b, alpha).method_22913(0f, 0f).method_1344();
                buffer.method_22918(matrix, x2, y2, z2).method_22915(r, g, b, alpha).method_22913(0f, 1f).method_1344();
                buffer.method_22918(matrix, x3, y3, z3).method_22915(r, g, b, alpha).method_22913(1f, 1f).method_1344();
                buffer.method_22918(matrix, x1, y1, z1).method_22915(r, g, b, alpha).method_22913(0f, 0f).method_1344();
                buffer.method_22918(matrix, x3, y3, z3).method_22915(r, g, b, alpha).method_22913(1f, 1f).method_1344();
                buffer.method_22918(matrix, x4, y4, z4).method_22915(r, g, b, alpha).method_22913(1f, 0f).method_1344();
            }
        }

        tesselator.method_1350();
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
    }
}
