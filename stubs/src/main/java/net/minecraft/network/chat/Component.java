// Stand-in for the game (Minecraft 1.20.1, Component).
package net.minecraft.network.chat;

public interface Component {
    /** The text as shown: a translatable component reads the loaded language. */
    String getString();

    /** copy */
    MutableComponent m_6881_();

    /** translatable */
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key, true);
    }

    /** literal */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, false);
    }
}
