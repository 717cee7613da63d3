// Stand-in for Minecraft's RenderSystem: keeps the render state the mod sets.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.class_2960;
import net.minecraft.class_5944;

public final class RenderSystem {
    public static boolean depthMask = true;
    public static boolean blend;
    public static Supplier<class_5944> shader;
    public static class_2960 texture;

    public static void depthMask(boolean mask) {
        depthMask = mask;
    }

    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }

    /**
     * Empty here; Minecraft's RenderSystem sets the usual source-alpha blend function.
     */
    public static void defaultBlendFunc() {
    }

    public static void setShader(Supplier<class_5944> program) {
        shader = program;
    }

    public static void setShaderTexture(int unit, class_2960 id) {
        texture = id;
    }
}
