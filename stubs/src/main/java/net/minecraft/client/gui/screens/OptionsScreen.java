// Stand-in for the game (Minecraft 1.20.1, OptionsScreen): only its Controls button.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Options;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class OptionsScreen extends Screen {

    public OptionsScreen(Screen lastScreen, Options options) {
        super(Component.m_237115_("options.title"));
    }

    @Override
    protected void m_7856_() {
        // In the game this button opens the controls screen; here pressing it does nothing.
        m_142416_(Button.m_253074_(Component.m_237115_("options.controls"), b -> { })
                .m_252987_(f_96543_ / 2 - 155, f_96544_ / 6 + 66, 150, 20)
                .m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 15, 0xFFFFFFFF);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
