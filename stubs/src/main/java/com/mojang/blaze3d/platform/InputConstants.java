// Stand-in for the game (Minecraft 1.20.1, InputConstants): only what hgkeyradial and the stand-in use.
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;

public class InputConstants {

    /** UNKNOWN: the key of an unbound mapping. */
    public static final Key f_84822_ = Type.KEYSYM.m_84895_(-1);

    /** getKey: a keyboard key by its GLFW code; -1 is UNKNOWN. */
    public static Key m_84827_(int keyCode, int scanCode) {
        return keyCode == -1 ? f_84822_ : Type.KEYSYM.m_84895_(keyCode);
    }

    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        private final Map<Integer, Key> keys = new HashMap<>();

        /** getOrCreate: one Key per type and value, so equal keys are the same object. */
        public Key m_84895_(int value) {
            return keys.computeIfAbsent(value, v -> new Key(nameOf(v), this, v));
        }

        private String nameOf(int v) {
            if (this == MOUSE) return "key.mouse." + (v < 3 ? new String[] {"left", "right", "middle"}[v] : v + 1);
            if (this == SCANCODE) return "scancode." + v;
            return "key.keyboard." + switch (v) {
                case -1 -> "unknown";
                case 256 -> "escape";
                case 340 -> "left.shift";
                case 341 -> "left.control";
                case 342 -> "left.alt";
                default -> Character.isLetterOrDigit(v) ? String.valueOf((char) Character.toLowerCase(v)) : String.valueOf(v);
            };
        }
    }

    public static final class Key {
        private final String name;
        private final Type type;
        private final int value;

        private Key(String name, Type type, int value) {
            this.name = name;
            this.type = type;
            this.value = value;
        }

        public String m_84874_() {
            return name;
        }

        /** getDisplayName: a letter or digit is that character upper-cased, any other key its name. */
        public Component m_84875_() {
            return type == Type.KEYSYM && Character.isLetterOrDigit(value)
                    ? Component.m_237113_(String.valueOf((char) Character.toUpperCase(value)))
                    : Component.m_237115_(name);
        }

        public Type m_84868_() {
            return type;
        }

        public int m_84873_() {
            return value;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
