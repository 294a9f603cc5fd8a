// Stand-in for the game (Minecraft 1.20.1, GuiEventListener): the defaults do nothing and return false.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    /** mouseClicked */
    default boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }

    /** mouseReleased */
    default boolean m_6348_(double mouseX, double mouseY, int button) {
        return false;
    }

    /** mouseMoved */
    default void m_94757_(double mouseX, double mouseY) {
    }

    /** mouseScrolled */
    default boolean m_6050_(double mouseX, double mouseY, double delta) {
        return false;
    }

    /** keyPressed */
    default boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    /** keyReleased */
    default boolean m_7920_(int keyCode, int scanCode, int modifiers) {
        return false;
    }
}
