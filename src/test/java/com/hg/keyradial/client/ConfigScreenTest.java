package com.hg.keyradial.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.Screen;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;

/**
 * The config screen at the stand-in's 480x270: its button at 243,110 beside Controls, rows from y 58
 * every 24 px in the left panel (x 20-230, on/off box from x 172) and the right one (x 250-460).
 */
class ConfigScreenTest {
    private static final String OPEN = "click 243 110";
    private Game game;

    @BeforeEach
    void start() throws Exception {
        game = new Game();
        Game.loadMod("com.hg.keyradial.KeyRadial");
    }

    @Test
    void buttonRightOfControlsOpensTheConfigScreenAndDoneReturns() throws Exception {
        game.run("options", "click 242 120");
        Screen options = game.mc.f_91080_;
        assertInstanceOf(OptionsScreen.class, options);
        game.run(OPEN);
        assertInstanceOf(ConflictConfigScreen.class, game.mc.f_91080_);
        game.run("click 300 250");
        assertSame(options, game.mc.f_91080_);
    }

    @Test
    void leftPanelListsSharedKeysByNameAndTheSelectedKeysMembersAreOnTheRight() throws Exception {
        game.run("bind key.z l", "bind key.w l shift", "bind key.u m", "bind key.v m", "bind key.t m shift",
                "bind key.x k", "bind key.y k", "options", OPEN);
        // K comes first and L, two modifiers, is not listed: row 1 is M, whose third member is key.t.
        game.run("click 40 90", "click 260 115");
        assertEquals("key.t", KeyRadialConfig.get().getDefaultKey("key.keyboard.m"));
    }

    @Test
    void rowsStayInTheirPanelAndTheMouseWheelScrollsEachToItsLastEntry() throws Exception {
        for (char c = 'a'; c <= 'h'; c++) game.run("bind key." + c + "1 " + c, "bind key." + c + "2 " + c);
        for (int i = 3; i <= 8; i++) game.run("bind key.h" + i + " h");
        // Six rows fit under the header and a seventh is cut by the panel's edge at y 214: nothing is
        // drawn between y 227 and the buttons at 240.
        game.run("options", OPEN, "shot rows.png");
        BufferedImage shot = ImageIO.read(new File("rows.png"));
        for (int x = 20; x < 230; x++) assertEquals(shot.getRGB(10, 470), shot.getRGB(2 * x, 470));
        // Scrolled to the end, the last key H is the sixth row, and its members scroll to key.h3.
        game.run("scroll 40 100 -1", "click 40 190", "scroll 300 100 -1", "click 260 60");
        assertEquals("key.h3", KeyRadialConfig.get().getDefaultKey("key.keyboard.h"));
    }

    @Test
    void onOffBoxSwitchesTheKeyInTheFile() throws Exception {
        KeyRadialConfig.get().setEnabled("key.keyboard.k", false);
        game.run("bind key.x k", "bind key.y k", "options", OPEN, "click 200 65");
        assertTrue(KeyRadialConfig.load().isEnabled("key.keyboard.k"));
    }

    @Test
    void memberClickSetsTheDefaultThatATapFiresAndResetClearsIt() throws Exception {
        KeyRadialConfig.get().setEnabled("key.keyboard.k", true);
        game.run("bind key.x k", "bind key.y k", "options", OPEN, "click 260 85", "press escape", "release escape",
                "press k", "release k", "wait 50");
        assertEquals(Map.of("key.y", 1), game.fired);
        assertEquals("key.y", KeyRadialConfig.load().getDefaultKey("key.keyboard.k"));
        game.run("options", OPEN, "click 100 250");
        assertNull(KeyRadialConfig.load().getDefaultKey("key.keyboard.k"));
    }

    @Test
    void missingEmptyOrBrokenFileGivesAnEmptyConfigThatTheNextChangeRewrites() throws Exception {
        Path file = Path.of("config", "keyradial.json");
        Files.createDirectories(file.getParent());
        for (String content : new String[] {null, "", "{ broken"}) {
            Files.deleteIfExists(file);
            if (content != null) Files.writeString(file, content);
            KeyRadialConfig config = KeyRadialConfig.load();
            assertNull(config.getDefaultKey("key.keyboard.k"));
            assertFalse(config.isEnabled("key.keyboard.k"));
            config.setEnabled("key.keyboard.k", true);
            assertTrue(KeyRadialConfig.load().isEnabled("key.keyboard.k"));
        }
    }
}
