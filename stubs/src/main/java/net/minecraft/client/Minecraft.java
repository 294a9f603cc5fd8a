// Stand-in for the game (Minecraft 1.20.1, Minecraft): the client the stand-in game drives.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    private static Minecraft instance;

    /** screen */
    public Screen f_91080_;
    /** options */
    public final Options f_91066_ = new Options();
    /** font */
    public final Font f_91062_ = new Font();
    private final Window window;
    private boolean windowActive = true;

    public Minecraft(Window window) {
        this.window = window;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    /** setScreen: the old screen is told it is removed, the new one is inited with the GUI size. */
    public void m_91152_(Screen screen) {
        if (f_91080_ != null) f_91080_.m_7861_();
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
    }

    public boolean m_91302_() {
        return windowActive;
    }

    /** setWindowActive */
    public void m_7440_(boolean active) {
        windowActive = active;
    }

    public Window m_91268_() {
        return window;
    }
}
