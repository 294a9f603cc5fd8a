/*
 * Exposes KeyMapping's private clickCount field through Mixin-generated getter and setter, used by
 * casting a KeyMapping to this interface.
 */
package com.hg.keyradial.mixin;

import net.minecraft.client.KeyMapping;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(KeyMapping.class)
public interface KeyMappingAccessor {
    @Accessor("clickCount")
    int keyradial$getClickCount();

    @Accessor("clickCount")
    void keyradial$setClickCount(int count);
}
