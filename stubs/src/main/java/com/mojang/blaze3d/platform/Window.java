// Stand-in for the game (Minecraft 1.20.1, Window): there is no native window, so its handle is 0.
package com.mojang.blaze3d.platform;

public class Window {
    private final int width;
    private final int height;
    private final double guiScale;

    public Window(int width, int height, double guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    public long m_85439_() {
        return 0L;
    }

    public double m_85449_() {
        return guiScale;
    }

    /** getGuiScaledWidth */
    public int m_85445_() {
        return (int) (width / guiScale);
    }

    /** getGuiScaledHeight */
    public int m_85446_() {
        return (int) (height / guiScale);
    }
}
