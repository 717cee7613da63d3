// Stand-in for Minecraft's TextRenderer.
package net.minecraft;

import java.awt.Font;
import java.awt.image.BufferedImage;

public class class_327 {
    public final Font font = new Font(Font.MONOSPACED, Font.PLAIN, 9);

    /**
     * Widths come from an AWT monospaced font rather than the game's own glyph widths.
     */
    public int method_1727(String text) {
        return new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(font).stringWidth(text);
    }
}
