// Stand-in for Minecraft's DrawContext: paints the HUD into an image.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class class_332 {
    public final BufferedImage image;
    private final Graphics2D g;

    public class_332(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
        // Logs each drawn string, which the game's text drawing does not.
        System.out.println("hud text \"" + text + "\" at " + x + " " + y);
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        g.setFont(textRenderer.font);
        g.setColor(new Color((argb & 0xFCFCFC) >> 2 | argb & 0xFF000000, true));
        g.drawString(text, x + 1, y + 9);
        g.setColor(new Color(argb, true));
        g.drawString(text, x, y + 8);
        return x + textRenderer.method_1727(text);
    }
}
