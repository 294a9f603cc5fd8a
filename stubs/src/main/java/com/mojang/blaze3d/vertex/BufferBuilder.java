// Stand-in for the game (Minecraft 1.20.1, BufferBuilder): keeps the vertices until Tesselator.end draws them.
package com.mojang.blaze3d.vertex;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    private VertexFormat.Mode mode;
    /** x, y and the packed ARGB colour of each finished vertex. */
    private final List<double[]> vertices = new ArrayList<>();
    private double[] vertex;

    /** begin */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        this.mode = mode;
        vertices.clear();
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        vertex = new double[] {x, y, 0};
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int r, int g, int b, int a) {
        vertex[2] = a << 24 | r << 16 | g << 8 | b;
        return this;
    }

    @Override
    public void m_5752_() {
        vertices.add(vertex);
    }

    /** Fills each triangle of the strip or fan with the colour of its last vertex. */
    void draw(Graphics2D target) {
        for (int i = 2; target != null && i < vertices.size(); i++) {
            double[] a = vertices.get(mode == VertexFormat.Mode.TRIANGLE_FAN ? 0 : i - 2);
            double[] b = vertices.get(i - 1);
            double[] c = vertices.get(i);
            Path2D.Double triangle = new Path2D.Double();
            triangle.moveTo(a[0], a[1]);
            triangle.lineTo(b[0], b[1]);
            triangle.lineTo(c[0], c[1]);
            triangle.closePath();
            target.setColor(new Color((int) c[2], true));
            target.fill(triangle);
        }
        vertices.clear();
    }
}
