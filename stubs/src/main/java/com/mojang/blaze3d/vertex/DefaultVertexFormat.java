// Stand-in for the game (Minecraft 1.20.1, DefaultVertexFormat).
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    /** POSITION_COLOR */
    public static final VertexFormat f_85815_ = new VertexFormat();
}
