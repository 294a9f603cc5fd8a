// Stand-in for the game (Minecraft 1.20.1, Font): every character is 6 wide, drawn from a small built-in
// 3x5 bitmap, so nothing hangs on the fonts a machine has installed.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class Font {
    private static final int WIDTH = 6;
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.:()+-_?/[]' ,;";
    /** Five rows per character, each an octal digit whose bits 4, 2, 1 are its left, middle and right pixel. */
    private static final String GLYPHS = "2575565656344436555674647746443455355755722271115255655444475775565555255526564425563"
            + "656553421672222555575555255775552555522271247755572622761247612165571174616347577122275757757160000202020"
            + "12221422240272000700000076120211244644463111322000000000002402024";

    /** width */
    public int m_92895_(String text) {
        return text.length() * WIDTH;
    }

    /** plainSubstrByWidth: the longest start of the text that fits the width. */
    public String m_92834_(String text, int maxWidth) {
        return text.substring(0, Math.max(0, Math.min(text.length(), maxWidth / WIDTH)));
    }

    void draw(Graphics2D g, String text, int x, int y, int color) {
        g.setColor(new Color(color, true));
        for (int i = 0; i < text.length(); i++) {
            int c = CHARS.indexOf(Character.toUpperCase(text.charAt(i)));
            for (int row = 0; row < 5; row++) {
                // An unknown character is drawn as a box.
                int bits = c < 0 ? (row % 4 == 0 ? 7 : 5) : GLYPHS.charAt(c * 5 + row) - '0';
                for (int col = 0; col < 3; col++) {
                    if ((bits & 4 >> col) != 0) g.fill(new Rectangle2D.Double(x + i * WIDTH + col * 1.5, y + 1 + row * 1.5, 1.5, 1.5));
                }
            }
        }
    }
}
