/*
 * Draws a ring of equal sectors around a central disc, one sector per candidate key mapping, and
 * reports the player's pick to a KeyConflictHandler. Mouse movement only records the cursor; each
 * render pass turns that position into a hovered index, where -1 means the centre (the default
 * mapping), -2 means outside the ring and 0..n-1 a sector. A left click confirms the hovered
 * mapping, releasing the bound key or mouse button releases, Escape cancels, and closing the
 * screen notifies the handler. Drawing and hit testing share the same top start angle and slice
 * width, so the highlighted sector is the one chosen.
 */
package com.hg.keyradial.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.settings.KeyModifier;

import org.lwjgl.glfw.GLFW;

/**
 * 单键轮盘 Screen。N 个候选键位平均分布在环形轮盘上。
 */
public class RadialKeyScreen extends Screen {

    private static final int COLOR_SECTOR_A = 0x8C000000;
    private static final int COLOR_SECTOR_B = 0x8C2B2B2B;
    private static final int COLOR_SELECTED = 0xE6FFB300;
    private static final int COLOR_CENTER = 0xCC222222;
    private static final int COLOR_TEXT = 0xFFFFFFFF;
    private static final int COLOR_TEXT_DARK = 0xFF000000;
    private static final int COLOR_HINT = 0xFFAAAAAA;

    private final InputConstants.Key key;
    private final List<KeyMapping> candidates;
    private final KeyMapping defaultMapping;
    private final KeyConflictHandler handler;

    private double mouseX;
    private double mouseY;
    /**
     * Starts at -1 and changes only during rendering, so input that arrives before the first frame
     * resolves to the default mapping.
     */
    private int hovered = -1;

    public RadialKeyScreen(InputConstants.Key key, List<KeyMapping> candidates,
                           KeyMapping defaultMapping, KeyConflictHandler handler) {
        super(Component.m_237115_("keyradial.wheel.title"));
        this.key = key;
        this.candidates = candidates;
        this.defaultMapping = defaultMapping;
        this.handler = handler;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    protected void m_7856_() {
        // 默认鼠标位置到中心，保证「不移动就松手」回到点键语义
        mouseX = this.f_96543_ / 2.0;
        mouseY = this.f_96544_ / 2.0;
        hovered = -1;
        // Failure to move the real cursor is ignored; the stored position is already the centre,
        // so the centre stays hovered until the mouse moves.
        try {
            // GLFW works in window pixels, so the GUI-space centre is multiplied by the scale;
            // e.g. a GUI 480 wide at scale 2 puts the cursor at x = 480.
            long window = Minecraft.m_91087_().m_91268_().m_85439_();
            double scale = Minecraft.m_91087_().m_91268_().m_85449_();
            GLFW.glfwSetCursorPos(window, this.f_96543_ / 2.0 * scale, this.f_96544_ / 2.0 * scale);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void m_7861_() {
        // The handler is told before the parent's close logic runs.
        handler.onWheelClosed(this);
        super.m_7861_();
    }

    @Override
    public void m_94757_(double mx, double my) {
        this.mouseX = mx;
        this.mouseY = my;
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        if (button == 0) {
            // This can pass null when the cursor is outside the ring, because getHoveredMapping
            // maps -2 to null.
            handler.confirmFromWheel(getHoveredMapping());
            return true;
        }
        return super.m_6375_(mx, my, button);
    }

    @Override
    public boolean m_6348_(double mx, double my, int button) {
        // A release counts only when the bound key is a mouse button with the same number; other
        // buttons fall through to the parent.
        if (key.m_84868_() == InputConstants.Type.MOUSE && key.m_84873_() == button) {
            handler.releaseFromWheel();
            return true;
        }
        return super.m_6348_(mx, my, button);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            handler.cancelFromWheel();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7920_(int keyCode, int scanCode, int modifiers) {
        // The released codes are turned back into a key and compared with the bound one, so a
        // keyboard-bound wheel closes only when that exact key is let go.
        if (InputConstants.m_84827_(keyCode, scanCode).equals(key)) {
            handler.releaseFromWheel();
            return true;
        }
        return super.m_7920_(keyCode, scanCode, modifiers);
    }

    public KeyMapping getHoveredMapping() {
        if (hovered == -1) return defaultMapping;
        // Any other index, in practice -2 beyond the outer radius, gives no mapping.
        if (hovered >= 0 && hovered < candidates.size()) return candidates.get(hovered);
        return null;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mx, int my, float partialTick) {
        graphics.m_280509_(0, 0, this.f_96543_, this.f_96544_, 0x66000000);

        int n = candidates.size();
        double centerX = this.f_96543_ / 2.0;
        double centerY = this.f_96544_ / 2.0;
        double outer = outerRadius();
        double inner = innerRadius();
        double slice = 360.0 / n;

        // Hover is recomputed from the last recorded position, so getHoveredMapping reflects the
        // most recently drawn frame.
        hovered = computeHovered(mouseX, mouseY);

        for (int i = 0; i < n; i++) {
            // Sector i starts at -90 + i*slice degrees, and -90 is straight up because screen y
            // grows downward; with 4 candidates, sector 0 spans -90..0, the upper-right quarter.
            double start = -90 + i * slice;
            boolean isHovered = i == hovered;
            int color = isHovered
                    ? COLOR_SELECTED
                    : (i % 2 == 0 ? COLOR_SECTOR_A : COLOR_SECTOR_B);
            // Trimming 0.8 degrees off each edge leaves a 1.6-degree gap between neighbouring
            // sectors.
            fillRingSector(graphics, centerX, centerY, outer, inner, start + 0.8, start + slice - 0.8, color);
        }

        for (int i = 0; i < n; i++) {
            // Each label sits at its sector's middle angle, halfway between the inner and outer
            // radius.
            double midAngle = -90 + (i + 0.5) * slice;
            double r = (outer + inner) / 2.0;
            int sx = (int) Math.round(centerX + Math.cos(Math.toRadians(midAngle)) * r);
            int sy = (int) Math.round(centerY + Math.sin(Math.toRadians(midAngle)) * r);
            int textColor = (i == hovered) ? COLOR_TEXT_DARK : COLOR_TEXT;
            Component name = candidateLabel(candidates.get(i));
            graphics.m_280653_(this.f_96547_, name, sx, sy - 4, textColor);
        }

        boolean centerHovered = hovered == -1;
        fillCircle(graphics, centerX, centerY, inner, centerHovered ? COLOR_SELECTED : COLOR_CENTER);
        int centerTextColor = centerHovered ? COLOR_TEXT_DARK : COLOR_TEXT;
        graphics.m_280653_(this.f_96547_, Component.m_237115_("keyradial.wheel.center"), (int) centerX, (int) centerY - 16, centerTextColor);
        String defName = Component.m_237115_(defaultMapping.m_90860_()).getString();
        // The default mapping's name is clipped to the disc's diameter less 8 pixels, so it stays
        // inside the centre circle.
        String clipped = this.f_96547_.m_92834_(defName, (int) (inner * 2) - 8);
        graphics.m_280137_(this.f_96547_, clipped, (int) centerX, (int) centerY - 4, centerTextColor);

        String topHeader = Component.m_237115_("keyradial.wheel.key").getString()
                + ": " + key.m_84875_().getString()
                + "  (" + n + " " + Component.m_237115_("keyradial.wheel.conflicts").getString() + ")";
        graphics.m_280137_(this.f_96547_, topHeader, this.f_96543_ / 2, 18, COLOR_HINT);
        graphics.m_280653_(this.f_96547_, Component.m_237115_("keyradial.wheel.hint"), this.f_96543_ / 2, this.f_96544_ - 22, COLOR_HINT);
    }

    private Component candidateLabel(KeyMapping mapping) {
        Component base = Component.m_237115_(mapping.m_90860_());
        KeyModifier mod = mapping.getKeyModifier();
        // SHIFT, CONTROL and ALT each get a localized prefix joined by "+"; any other modifier
        // shows the bare mapping name.
        return switch (mod) {
            case SHIFT -> Component.m_237113_(I18n.m_118938_("keyradial.mod.shift") + "+").m_7220_(base);
            case CONTROL -> Component.m_237113_(I18n.m_118938_("keyradial.mod.ctrl") + "+").m_7220_(base);
            case ALT -> Component.m_237113_(I18n.m_118938_("keyradial.mod.alt") + "+").m_7220_(base);
            default -> base;
        };
    }

    private double outerRadius() {
        // 外圆直径按屏幕短边的 2/3 设定，扇形间距随边屏拉大、拉小自动伸缩；下限保底 70、上限 210
        double desired = Math.min(this.f_96543_, this.f_96544_) / 3.0;
        // Example: a 480x270 GUI gives 270 / 3 = 90, which lies inside 70..210, so the outer
        // radius is 90 and the inner radius 37.8.
        return Math.max(70.0, Math.min(210.0, desired));
    }

    private double innerRadius() {
        // The centre disc's radius is always 42% of the outer radius, so the two scale together.
        return outerRadius() * 0.42;
    }

    private int computeHovered(double mx, double my) {
        double cx = this.f_96543_ / 2.0;
        double cy = this.f_96544_ / 2.0;
        double dx = mx - cx;
        double dy = my - cy;
        double dist = Math.sqrt(dx * dx + dy * dy);
        // A point exactly on the inner edge counts as the centre; only points strictly beyond the
        // outer edge give -2.
        if (dist <= innerRadius()) return -1;
        if (dist > outerRadius()) return -2;

        int n = candidates.size();
        double rad = Math.atan2(dy, dx);
        // Adding 90 puts zero degrees straight up, as in the drawing, and the double modulo folds
        // negative results into 0..360. With 4 candidates, a cursor directly right gives 0 + 90 =
        // 90 and 90 / 90 = index 1; directly above gives -90 + 90 = 0, index 0.
        double deg = Math.toDegrees(rad) + 90;
        deg = ((deg % 360) + 360) % 360;
        // The min clamp stops an angle that rounds to exactly 360 from producing index n.
        return Math.min(n - 1, (int) (deg / (360.0 / n)));
    }

    private void fillRingSector(GuiGraphics graphics, double cx, double cy, double r1, double r2,
                                double startDeg, double endDeg, int color) {
        // The colour is packed as ARGB, so alpha is the top byte.
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        int a = (color >> 24) & 0xFF;
        int segs = 24;
        double start = Math.toRadians(startDeg);
        double end = Math.toRadians(endDeg);
        graphics.m_286007_(() -> {
            BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
            buffer.m_166779_(VertexFormat.Mode.TRIANGLE_STRIP, DefaultVertexFormat.f_85815_);
            // Each of the 25 angle steps emits an outer vertex and then an inner one, so the strip
            // forms quads between consecutive angles.
            for (int i = 0; i <= segs; i++) {
                double angle = start + (end - start) * i / segs;
                double cosA = Math.cos(angle);
                double sinA = Math.sin(angle);
                buffer.m_5483_(cx + cosA * r1, cy + sinA * r1, 0).m_6122_(r, g, b, a).m_5752_();
                buffer.m_5483_(cx + cosA * r2, cy + sinA * r2, 0).m_6122_(r, g, b, a).m_5752_();
            }
            Tesselator.m_85913_().m_85914_();
        });
    }

    private void fillCircle(GuiGraphics graphics, double cx, double cy, double radius, int color) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        int a = (color >> 24) & 0xFF;
        int segs = 48;
        graphics.m_286007_(() -> {
            BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
            buffer.m_166779_(VertexFormat.Mode.TRIANGLE_FAN, DefaultVertexFormat.f_85815_);
            // The fan starts at the centre, and the loop runs through segs inclusive, so the last
            // rim vertex repeats the first and closes the circle.
            buffer.m_5483_(cx, cy, 0).m_6122_(r, g, b, a).m_5752_();
            for (int i = 0; i <= segs; i++) {
                double angle = 2 * Math.PI * i / segs;
                buffer.m_5483_(cx + Math.cos(angle) * radius, cy + Math.sin(angle) * radius, 0).m_6122_(r, g, b, a).m_5752_();
            }
            Tesselator.m_85913_().m_85914_();
        });
    }
}
