// Stand-in for the game (Minecraft 1.20.1, Options).
package net.minecraft.client;

public class Options {
    /** keyMappings: the game's and the mods' mappings. */
    public KeyMapping[] f_92059_ = new KeyMapping[0];
}
