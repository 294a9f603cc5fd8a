// Stand-in for the game (Minecraft 1.20.1, Tesselator): end draws onto the stand-in screen image.
package com.mojang.blaze3d.vertex;

import java.awt.Graphics2D;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();

    private final BufferBuilder builder = new BufferBuilder();
    private Graphics2D target;

    public static Tesselator m_85913_() {
        return INSTANCE;
    }

    public BufferBuilder m_85915_() {
        return builder;
    }

    /** end */
    public void m_85914_() {
        builder.draw(target);
    }

    /** Where end draws; GuiGraphics sets it while it draws. */
    public void setTarget(Graphics2D target) {
        this.target = target;
    }
}
