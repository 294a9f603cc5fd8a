// Stand-in for Forge 47 (KeyModifier): NONE is always active, the others while the stand-in game holds
// their left-hand key.
package net.minecraftforge.client.settings;

public enum KeyModifier {
    CONTROL(341), SHIFT(340), ALT(342), NONE(-1);

    private final int keyCode;
    private boolean held;

    KeyModifier(int keyCode) {
        this.keyCode = keyCode;
    }

    public boolean isActive() {
        return this == NONE || held;
    }

    /** The stand-in game reports each key press and release here. */
    public static void setHeld(int keyCode, boolean down) {
        for (KeyModifier m : values()) {
            if (m.keyCode == keyCode) m.held = down;
        }
    }
}
