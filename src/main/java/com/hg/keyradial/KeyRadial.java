package com.hg.keyradial;

import com.hg.keyradial.client.KeyRadialClient;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Mod entry point. Client-only setup lives in {@link KeyRadialClient}, kept out
 * of this class so it is never loaded on a dedicated server.
 */
@Mod(KeyRadial.MODID)
public class KeyRadial {

    public static final String MODID = "hgkeyradial";
    public static final Logger LOGGER = LogManager.getLogger(MODID);

    /**
     * The handler is a method reference inside a supplier, so KeyRadialClient is resolved only
     * when the client branch runs and never on a dedicated server.
     */
    public KeyRadial() {
        // All setup happens client-side.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> KeyRadialClient::init);
    }
}
