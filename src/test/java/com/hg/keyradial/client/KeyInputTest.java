/*
 * Each test drives the mod through Game commands and checks game.fired, click counts by mapping
 * name, and game.down(), the mappings held. While a shared, enabled key is down the game sees
 * nothing. An early release fires the default, and a longer hold opens RadialKeyScreen, where the
 * pointer's sector picks the mapping.
 */
package com.hg.keyradial.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.Game;

/** Key input through the stand-in game, with key.a and key.b on G and the wheel on for G. */
class KeyInputTest {
    private Game game;

    @BeforeEach
    void start() throws Exception {
        game = new Game();
        Game.loadMod("com.hg.keyradial.KeyRadial");
        KeyRadialConfig.get().setEnabled("key.keyboard.g", true);
        game.run("bind key.a g", "bind key.b g");
    }

    @Test
    void tapFiresTheDefaultOnceAndSkipsTheGame() throws Exception {
        // While G is pressed the game sees no mapping down and no click; what happens waits for
        // the release or the hold time.
        game.run("press g", "wait 50");
        assertEquals(List.of(), game.down());
        assertEquals(Map.of(), game.fired);
        game.run("release g", "wait 50");
        assertEquals(Map.of("key.a", 1), game.fired);
        assertEquals(List.of(), game.down());
    }

    @Test
    void holdOpensTheWheelAndReleaseFiresTheHoveredMapping() throws Exception {
        // After 100 ms the wheel is still shut and after 150 it is open, so the hold time lies
        // between the two.
        game.run("press g", "wait 100");
        assertNull(game.mc.f_91080_);
        game.run("wait 50");
        assertInstanceOf(RadialKeyScreen.class, game.mc.f_91080_);
        // 180,135 is 60 px left of the centre of the 480x270 GUI; with two candidates that is
        // key.b's sector.
        game.run("move 180 135", "release g", "wait 50");
        assertNull(game.mc.f_91080_);
        assertEquals(Map.of("key.b", 1), game.fired);
    }

    @Test
    void wheelOffersHeldModifierCombosTheCentreDefaultAndNothingOutside() throws Exception {
        // With key.c as a third candidate the left of the wheel is its sector.
        game.run("bind key.c g shift", "press shift", "press g", "wait 150", "move 180 135", "release g", "release shift");
        // Without shift key.c is no longer offered, and this second hold, released without a move,
        // fires the default key.a.
        game.run("press g", "wait 150", "release g");
        // 240,10 lies outside the wheel, so this release fires nothing.
        game.run("press g", "wait 150", "move 240 10", "release g", "wait 50");
        assertEquals(Map.of("key.c", 1, "key.a", 1), game.fired);
    }

    @Test
    void clickConfirmsAndKeepsTheMappingDownUntilTheKeyIsReleased() throws Exception {
        // A click confirms at once: the wheel shuts and key.b is clicked and held down until G
        // goes up.
        game.run("press g", "wait 150", "click 180 135", "wait 50");
        assertNull(game.mc.f_91080_);
        assertEquals(List.of("key.b"), game.down());
        assertEquals(Map.of("key.b", 1), game.fired);
        game.run("release g");
        assertEquals(List.of(), game.down());
    }

    @Test
    void escapeCancelsAndNothingFires() throws Exception {
        game.run("press g", "wait 150", "press escape", "release escape", "wait 200");
        assertNull(game.mc.f_91080_);
        game.run("release g", "wait 50");
        assertEquals(Map.of(), game.fired);
        assertEquals(List.of(), game.down());
    }

    @Test
    void mouseButtonReleaseInsideTheWheelEndsIt() throws Exception {
        KeyRadialConfig.get().setEnabled("key.mouse.middle", true);
        game.run("bind key.c mouse.middle", "bind key.d mouse.middle", "press mouse.middle", "wait 150");
        assertInstanceOf(RadialKeyScreen.class, game.mc.f_91080_);
        game.run("move 180 135", "release mouse.middle", "wait 50");
        assertNull(game.mc.f_91080_);
        assertEquals(Map.of("key.d", 1), game.fired);
    }

    @Test
    void heldKeyIsDroppedOnAnotherScreenFocusLossOrAReleaseSeenOnlyByTheEvent() throws Exception {
        game.run("press g", "wait 150", "click 180 135", "options", "wait 50");
        assertEquals(List.of(), game.down());
        game.run("press escape", "release escape", "release g");
        game.run("press g", "focus off", "wait 200", "focus on");
        assertNull(game.mc.f_91080_);
        // G is released while the options screen is open, so only the release event sees it; the
        // later 200 ms open no wheel.
        game.run("release g", "press g", "options", "release g", "press escape", "release escape", "wait 200");
        assertNull(game.mc.f_91080_);
        assertEquals(Map.of("key.b", 1), game.fired);
    }

    @Test
    void keysNotEnabledOrNotSharedOnOneModifierPassToTheGame() throws Exception {
        KeyRadialConfig.get().setEnabled("key.keyboard.j", true);
        // H is not enabled and J's two mappings differ in modifier, so both keys reach the game
        // and all four mappings go down.
        game.run("bind key.c h", "bind key.d h", "bind key.e j", "bind key.f j shift", "press h", "press j");
        assertEquals(List.of("key.c", "key.d", "key.e", "key.f"), game.down());
        game.run("wait 200", "release h", "release j");
        assertNull(game.mc.f_91080_);
        // A click goes only to the first active mapping on a key, so key.d, behind key.c, and
        // key.f, whose shift is not held, get none.
        assertEquals(Map.of("key.c", 1, "key.e", 1), game.fired);
        assertEquals(List.of(), game.down());
    }
}
