// Stand-in for the game (Minecraft 1.20.1, VertexFormat): every format is position and colour here.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode { TRIANGLE_STRIP, TRIANGLE_FAN }
}
