package com.hg.keyradial.mixin;

import com.hg.keyradial.client.KeyConflictHandler;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Asks {@link KeyConflictHandler} first on every key set and click; when it has handled the key,
 * the vanilla method does not run.
 */
@Mixin(KeyMapping.class)
public abstract class KeyMappingMixin {

    @Inject(method = "m_90837_", at = @At("HEAD"), cancellable = true)
    private static void keyradial$onSet(InputConstants.Key key, boolean down, CallbackInfo ci) {
        // Null until KeyRadialClient.init has run, as in the event callbacks.
        KeyConflictHandler handler = KeyConflictHandler.INSTANCE;
        if (handler == null) return;
        if (handler.onKeySet(key, down)) ci.cancel();
    }

    @Inject(method = "m_90835_", at = @At("HEAD"), cancellable = true)
    private static void keyradial$onClick(InputConstants.Key key, CallbackInfo ci) {
        KeyConflictHandler handler = KeyConflictHandler.INSTANCE;
        if (handler == null) return;
        if (handler.onKeyClick(key)) ci.cancel();
    }
}
