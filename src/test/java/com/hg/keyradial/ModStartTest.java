/*
 * Starts the mod from a config file that turns the wheel on for G. On a dedicated server
 * KeyConflictHandler.INSTANCE stays null. On the client, with two mappings on G, a 150 ms hold
 * opens a RadialKeyScreen.
 */
package com.hg.keyradial;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.hg.keyradial.client.KeyConflictHandler;
import com.hg.keyradial.client.RadialKeyScreen;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.junit.jupiter.api.Test;

import standin.Game;

class ModStartTest {

    @Test
    void startOnTheClientLoadsTheConfigAndJoinsTheHandlerAndNothingRunsOnAServer() throws Exception {
        Files.createDirectories(Path.of("config"));
        Files.writeString(Path.of("config", "keyradial.json"), "{\"enabled\": [\"key.keyboard.g\"]}");
        Game game = new Game();
        // The server start comes first, while no client start has set INSTANCE yet, so a null
        // there can only come from the server load.
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        Game.loadMod("com.hg.keyradial.KeyRadial");
        assertNull(KeyConflictHandler.INSTANCE);

        FMLEnvironment.dist = Dist.CLIENT;
        Game.loadMod("com.hg.keyradial.KeyRadial");
        game.run("bind key.a g", "bind key.b g", "press g", "wait 150");
        assertInstanceOf(RadialKeyScreen.class, game.mc.f_91080_);
    }
}
