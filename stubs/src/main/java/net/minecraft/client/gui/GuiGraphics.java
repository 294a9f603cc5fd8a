// Stand-in for the game (Minecraft 1.20.1, GuiGraphics): draws in GUI coordinates onto an image.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.Tesselator;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final Graphics2D g;

    public GuiGraphics(BufferedImage image, double guiScale) {
        g = image.createGraphics();
        g.scale(guiScale, guiScale);
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** hLine */
    public void m_280656_(int x1, int x2, int y, int color) {
        m_280509_(Math.min(x1, x2), y, Math.max(x1, x2) + 1, y + 1, color);
    }

    /** vLine */
    public void m_280315_(int x, int y1, int y2, int color) {
        m_280509_(x, Math.min(y1, y2) + 1, x + 1, Math.max(y1, y2), color);
    }

    /** drawString */
    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return m_280488_(font, text.getString(), x, y, color);
    }

    /** drawString */
    public int m_280488_(Font font, String text, int x, int y, int color) {
        // The game's drawString draws a drop shadow by default; this stub draws the text flat,
        // with no shadow.
        font.draw(g, text, x, y, color);
        return x + font.m_92895_(text);
    }

    /** drawCenteredString */
    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280137_(font, text.getString(), x, y, color);
    }

    /** drawCenteredString */
    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280488_(font, text, x - font.m_92895_(text) / 2, y, color);
    }

    /** drawManaged: what the Tesselator ends inside lands on this image. */
    public void m_286007_(Runnable drawing) {
        Tesselator.m_85913_().setTarget(g);
        drawing.run();
        Tesselator.m_85913_().setTarget(null);
    }
}
