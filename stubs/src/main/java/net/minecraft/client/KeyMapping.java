// Stand-in for the game (Minecraft 1.20.1 with Forge's additions, KeyMapping).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.KeyModifier;

public class KeyMapping {
    private final String name;
    private final KeyModifier modifier;
    private final InputConstants.Key key;
    private boolean isDown;
    /** clickCount */
    private int f_90818_;

    public KeyMapping(String name, KeyModifier modifier, InputConstants.Key key) {
        this.name = name;
        this.modifier = modifier;
        this.key = key;
    }

    /** set: setDown on every mapping bound to the key. */
    public static void m_90837_(InputConstants.Key key, boolean down) {
        for (KeyMapping m : Minecraft.m_91087_().f_91066_.f_92059_) {
            if (m.key == key) m.m_7249_(down);
        }
    }

    /** click: one more click on the first active mapping bound to the key. */
    public static void m_90835_(InputConstants.Key key) {
        for (KeyMapping m : Minecraft.m_91087_().f_91066_.f_92059_) {
            if (m.isActiveAndMatches(key)) {
                m.f_90818_++;
                return;
            }
        }
    }

    public String m_90860_() {
        return name;
    }

    public boolean m_90862_() {
        return key == InputConstants.f_84822_;
    }

    public void m_7249_(boolean down) {
        isDown = down;
    }

    public boolean m_90857_() {
        return isDown;
    }

    /** consumeClick */
    public boolean m_90859_() {
        if (f_90818_ == 0) return false;
        f_90818_--;
        return true;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public KeyModifier getKeyModifier() {
        return modifier;
    }

    public boolean isActiveAndMatches(InputConstants.Key key) {
        // Forge also requires the key conflict context to be active and compares keys with equals;
        // this stub checks only the modifier and compares keys by identity.
        return key != InputConstants.f_84822_ && key == this.key && modifier.isActive();
    }
}
