/*
 * Runs client-side setup: init builds the single KeyConflictHandler from the shared
 * KeyRadialConfig and registers the static listeners here on the Forge event bus. One listener
 * adds a button opening ConflictConfigScreen beside the options screen's Controls button. The
 * others pass key releases and end-of-tick updates to the handler, whose tick opens the wheel once
 * a held key passes its tap threshold.
 */
package com.hg.keyradial.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.lwjgl.glfw.GLFW;

/**
 * Client-only glue: adds an "open config" button beside the Controls button on
 * the options screen and wires the input/tick events into
 * {@link KeyConflictHandler}.
 *
 * <p>Reached only on the client side, from the mod constructor.
 */
public final class KeyRadialClient {

    private KeyRadialClient() {}

    public static void init() {
        KeyRadialConfig config = KeyRadialConfig.get();
        // INSTANCE must be set before any ConflictConfigScreen is built, since its constructor
        // reads it; registering the class subscribes only its static methods.
        KeyConflictHandler.INSTANCE = new KeyConflictHandler(config);
        MinecraftForge.EVENT_BUS.register(KeyRadialClient.class);
    }

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof OptionsScreen)) return;
        for (GuiEventListener listener : event.getListenersList()) {
            if (listener instanceof Button button
                    && button.m_6035_().equals(Component.m_237115_("options.controls"))) {
                Screen screen = event.getScreen();
                event.addListener(Button.m_253074_(Component.m_237115_("keyradial.button.open_config"),
                                b -> Minecraft.m_91087_().m_91152_(new ConflictConfigScreen(screen)))
                        .m_252987_(button.m_252754_() + button.m_5711_() + 8, button.m_252907_() - 1, 104, 22)
                        .m_253136_());
                // Stops at the first match, so one init adds at most one button.
                break;
            }
        }
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        KeyConflictHandler handler = KeyConflictHandler.INSTANCE;
        if (handler == null) return;
        // Presses and repeats are ignored here.
        if (event.getAction() != GLFW.GLFW_RELEASE) return;

        // Only clears a stuck held key; the release event itself is not consumed.
        handler.onExternalKeyRelease(InputConstants.m_84827_(event.getKey(), event.getScanCode()));
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // END only, so the handler ticks once per client tick rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        KeyConflictHandler handler = KeyConflictHandler.INSTANCE;
        if (handler != null) handler.tick();
    }
}
