/*
 * Shows the keys that two or more bound mappings share under the same modifier, and lets the user
 * switch interception per key and pick each key's default mapping, writing both straight into
 * KeyRadialConfig. The group list is built once in the constructor from the game's mapping list
 * and stays fixed while the screen is open. selected indexes into that list and picks the group
 * whose members fill the right panel. Clicks and wheel scrolling are routed by panel bounds, and
 * each frame redraws rows from the current config, so a toggle or default change shows on the next
 * frame.
 */
package com.hg.keyradial.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.settings.KeyModifier;

/** Two-panel config screen: conflicted keys on the left, group members on the right. */
public class ConflictConfigScreen extends Screen {

    /**
     * The panel top leaves room for the title, and the bottom margin holds the buttons placed at
     * height - 30. Panel height is height - 90, e.g. 240 gives 150 px, which is the 24 px header
     * and 5 full 24 px rows.
     */
    private static final int PANEL_TOP = 34;
    private static final int PANEL_BOTTOM = 56;
    /**
     * Drawing, hit testing and scroll clamping all use this, so changing it moves all three
     * together.
     */
    private static final int ROW_HEIGHT = 24;

    /**
     * Colors are ARGB ints; the fills use alpha below 0xFF so what lies beneath shows through.
     */
    private static final int COLOR_PANEL = 0xAA101018;
    private static final int COLOR_ROW_HOVER = 0x66333344;
    private static final int COLOR_ROW_SELECTED = 0xCC4C6E8F;
    private static final int COLOR_TEXT = 0xFFFFFFFF;
    private static final int COLOR_TEXT_DIM = 0xFF9A9A9A;
    private static final int COLOR_ACCENT = 0xFFFFB300;
    private static final int COLOR_GREEN = 0xFF55FF55;
    private static final int COLOR_RED = 0xFFFF5555;

    private final Screen lastScreen;
    private final KeyRadialConfig config;
    private final KeyConflictHandler handler;
    /**
     * Sorted by key display name; selected and leftScroll both count in indexes of this list.
     */
    private final List<GroupEntry> groups = new ArrayList<>();
    /**
     * -1 means nothing is selected, and the right panel then shows a hint instead of members.
     */
    private int selected = -1;
    /**
     * Both scrolls count rows, not pixels, and clampScroll keeps them in range.
     */
    private int leftScroll = 0;
    private int rightScroll = 0;

    /** One left-panel entry = one conflicted input key and the mappings bound to it. */
    private static class GroupEntry {
        final InputConstants.Key key;
        /**
         * Kept in the order the mappings appear in the game's mapping list, so the first member is
         * the fallback default.
         */
        final List<KeyMapping> members = new ArrayList<>();

        GroupEntry(InputConstants.Key key) {
            this.key = key;
        }
    }

    public ConflictConfigScreen(Screen lastScreen) {
        super(Component.m_237115_("keyradial.config.title"));
        this.lastScreen = lastScreen;
        this.config = KeyRadialConfig.get();
        this.handler = KeyConflictHandler.INSTANCE;
        // Built here rather than on each frame, so keys rebound elsewhere are picked up only when
        // a new screen is made.
        this.groups.addAll(buildGroups());
    }

    @Override
    protected void m_7856_() {
        // Reset hands off to config.resetDefaults(); rows read config every frame, so the panels
        // update without rebuilding groups.
        m_142416_(Button.m_253074_(Component.m_237115_("keyradial.config.reset"),
                        b -> config.resetDefaults())
                .m_252987_(this.f_96543_ / 2 - 160, this.f_96544_ - 30, 150, 20)
                .m_253136_());
        // Done switches back to the screen this one was opened from.
        m_142416_(Button.m_253074_(Component.m_237115_("keyradial.config.done"),
                        b -> f_96541_.m_91152_(lastScreen))
                .m_252987_(this.f_96543_ / 2 + 10, this.f_96544_ - 30, 150, 20)
                .m_253136_());
        // Pre-selects the first group so the right panel has members to show; an earlier selection
        // is kept, since this only replaces a negative value.
        if (selected < 0 && !groups.isEmpty()) selected = 0;
    }

    /**
     * Groups mappings by bound key, skipping those for which m_90862_() is true, then keeps a key
     * only when at least two of its mappings share one KeyModifier. E.g. two NONE and one SHIFT
     * give NONE=2, SHIFT=1, so the key is listed with all three members; one NONE plus one SHIFT
     * never reaches 2 and the key is left out. This is the counting isInterceptedKey does, but
     * without its enabled check, so disabled keys stay listed and can be switched back on.
     */
    private List<GroupEntry> buildGroups() {
        Minecraft mc = Minecraft.m_91087_();
        Map<InputConstants.Key, GroupEntry> byKey = new LinkedHashMap<>();
        for (KeyMapping m : mc.f_91066_.f_92059_) {
            if (m.m_90862_()) continue;
            byKey.computeIfAbsent(m.getKey(), GroupEntry::new).members.add(m);
        }
        List<GroupEntry> out = new ArrayList<>();
        for (GroupEntry e : byKey.values()) {
            Map<KeyModifier, Integer> counts = new EnumMap<>(KeyModifier.class);
            for (KeyMapping m : e.members) counts.merge(m.getKeyModifier(), 1, Integer::sum);
            boolean conflicted = false;
            for (int c : counts.values()) {
                if (c >= 2) { conflicted = true; break; }
            }
            if (conflicted) out.add(e);
        }
        // Sorting by the key's display string orders the left panel alphabetically; the
        // LinkedHashMap only fixes member order.
        out.sort(Comparator.comparing(e -> e.key.m_84875_().getString()));
        return out;
    }

    /**
     * Left panel spans 20..width/2-10 and right panel width/2+10..width-20, leaving 20 px edges
     * and a 20 px gap; e.g. width 480 gives 20..230 and 250..460.
     */
    private int leftX() { return 20; }
    private int leftW() { return this.f_96543_ / 2 - 30; }
    private int rightX() { return this.f_96543_ / 2 + 10; }
    private int rightW() { return this.f_96543_ / 2 - 30; }
    private int panelH() { return this.f_96544_ - PANEL_TOP - PANEL_BOTTOM; }
    /**
     * Bounds are inclusive on all four edges, so a point on a border counts as inside.
     */
    private boolean inLeft(double mx, double my) {
        return mx >= leftX() && mx <= leftX() + leftW() && my >= PANEL_TOP && my <= PANEL_TOP + panelH();
    }
    private boolean inRight(double mx, double my) {
        return mx >= rightX() && mx <= rightX() + rightW() && my >= PANEL_TOP && my <= PANEL_TOP + panelH();
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // For button 0, widgets get the press first so Reset and Done keep working; anything else
        // is consumed, even outside both panels, while other buttons go straight to the
        // superclass.
        if (button == 0) {
            if (super.m_6375_(mx, my, button)) return true;
            if (inLeft(mx, my)) { handleLeftClick(mx, my); return true; }
            if (inRight(mx, my)) { handleRightClick(mx, my); return true; }
            return true;
        }
        return super.m_6375_(mx, my, button);
    }

    /**
     * A press in the rightmost 58 px of a row flips that key's enabled flag and keeps the
     * selection; elsewhere in the row it selects the group and puts the member list back at the
     * top, since the old scroll may exceed the new list.
     */
    private void handleLeftClick(double mx, double my) {
        int idx = rowAt(mx, my, leftScroll, groups.size(), leftY());
        if (idx < 0 || idx >= groups.size()) return;
        GroupEntry e = groups.get(idx);
        double toggleX = leftX() + leftW() - 58;
        if (mx >= toggleX) {
            config.setEnabled(e.key.m_84874_(), !config.isEnabled(e.key.m_84874_()));
            return;
        }
        selected = idx;
        rightScroll = 0;
    }

    /**
     * Stores the clicked member's m_90860_() string as the key's default; findDefault and
     * pickDefault match on that same string.
     */
    private void handleRightClick(double mx, double my) {
        if (selected < 0 || selected >= groups.size()) return;
        List<KeyMapping> members = groups.get(selected).members;
        int idx = rowAt(mx, my, rightScroll, members.size(), rightY());
        if (idx < 0 || idx >= members.size()) return;
        config.setDefaultKey(groups.get(selected).key.m_84874_(), members.get(idx).m_90860_());
    }

    /**
     * E.g. baseY 58, scroll 2 and my 100 give floor(42 / 24) + 2 = index 3.
     */
    private int rowAt(double mx, double my, int scroll, int count, int baseY) {
        // Floor so clicks above the first row (panel header) yield a negative index.
        return (int) Math.floor((my - baseY) / ROW_HEIGHT) + scroll;
    }
    /**
     * Rows in both panels start 24 px below PANEL_TOP, under the header text drawn at PANEL_TOP +
     * 6.
     */
    private int leftY() { return PANEL_TOP + 24; }
    private int rightY() { return PANEL_TOP + 24; }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        if (inLeft(mx, my)) {
            // Delta is cast before scaling, so one notch with delta 1.0 moves 3 rows toward the
            // top: scroll 5 becomes 2.
            leftScroll = clampScroll(leftScroll - (int) delta * 3, groups.size());
            return true;
        }
        // The right panel scrolls only while a group is selected, since its row count comes from
        // that group.
        if (inRight(mx, my) && selected >= 0 && selected < groups.size()) {
            rightScroll = clampScroll(rightScroll - (int) delta * 3, groups.get(selected).members.size());
            return true;
        }
        return super.m_6050_(mx, my, delta);
    }

    /**
     * Scroll stays within 0..count - visible, visible being the rows that fully fit under the
     * header. For example, 6 visible rows and 10 entries allow a scroll of 0..4, and fewer entries
     * than rows keep it at 0.
     */
    private int clampScroll(int scroll, int count) {
        int visible = (panelH() - 24) / ROW_HEIGHT;
        int max = Math.max(0, count - visible);
        return Math.max(0, Math.min(scroll, max));
    }

    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float partialTick) {
        // Background first, then the superclass draws the widgets, then title and panels go on
        // top.
        m_280273_(g);
        super.m_88315_(g, mx, my, partialTick);
        g.m_280653_(f_96547_, f_96539_, this.f_96543_ / 2, 10, COLOR_TEXT);

        drawPanel(g, leftX(), PANEL_TOP, leftW(), panelH());
        // The header adds the number of listed groups, e.g. " (3)" after the translated label.
        g.m_280430_(f_96547_,
                Component.m_237115_("keyradial.config.intercepted").m_6881_()
                        .m_130946_(" (" + groups.size() + ")"),
                leftX() + 6, PANEL_TOP + 6, COLOR_TEXT_DIM);

        if (groups.isEmpty()) {
            g.m_280653_(f_96547_, Component.m_237115_("keyradial.config.none"),
                    leftX() + leftW() / 2, PANEL_TOP + 60, COLOR_TEXT_DIM);
        } else {
            renderGroupRows(g, mx, my);
        }

        drawPanel(g, rightX(), PANEL_TOP, rightW(), panelH());
        g.m_280430_(f_96547_, Component.m_237115_("keyradial.config.members"),
                rightX() + 6, PANEL_TOP + 6, COLOR_TEXT_DIM);

        if (selected >= 0 && selected < groups.size()) {
            renderMemberRows(g, mx, my);
        } else {
            g.m_280653_(f_96547_, Component.m_237115_("keyradial.config.select_hint"),
                    rightX() + rightW() / 2, PANEL_TOP + 60, COLOR_TEXT_DIM);
        }
    }

    /**
     * Fills the area, then draws a 1 px border; the -1 keeps the right and bottom lines inside the
     * w by h box.
     */
    private void drawPanel(GuiGraphics g, int x, int y, int w, int h) {
        g.m_280509_(x, y, x + w, y + h, COLOR_PANEL);
        g.m_280656_(x, x + w - 1, y, 0xFF3A3A4A);
        g.m_280656_(x, x + w - 1, y + h - 1, 0xFF3A3A4A);
        g.m_280315_(x, y, y + h - 1, 0xFF3A3A4A);
        g.m_280315_(x + w - 1, y, y + h - 1, 0xFF3A3A4A);
    }

    /**
     * Draws one row beyond those that fully fit, so a partly shown row sits at the bottom; e.g.
     * panel height 150 gives visible 5 and up to 6 rows drawn from leftScroll.
     */
    private void renderGroupRows(GuiGraphics g, double mx, double my) {
        int x = leftX(), w = leftW(), y0 = leftY();
        int visible = (panelH() - 24) / ROW_HEIGHT;
        for (int i = leftScroll; i < Math.min(groups.size(), leftScroll + visible + 1); i++) {
            int rowY = y0 + (i - leftScroll) * ROW_HEIGHT;
            GroupEntry e = groups.get(i);
            boolean hovered = inLeft(mx, my) && my >= rowY && my < rowY + ROW_HEIGHT;
            // Selection wins over hover, and both fills stop 2 px short of the row bottom so rows
            // look separated.
            if (i == selected)
                g.m_280509_(x + 2, rowY, x + w - 2, rowY + ROW_HEIGHT - 2, COLOR_ROW_SELECTED);
            else if (hovered)
                g.m_280509_(x + 2, rowY, x + w - 2, rowY + ROW_HEIGHT - 2, COLOR_ROW_HOVER);

            String keyName = e.key.m_84875_().getString();
            // The second column names the effective default from findDefault, or ? when the group
            // has no members.
            KeyMapping def = findDefault(e);
            String defaultName = def != null ? Component.m_237115_(def.m_90860_()).getString() : "?";
            String line = keyName + " (" + e.members.size() + ")";
            g.m_280488_(f_96547_, line, x + 8, rowY + 7, COLOR_TEXT);
            g.m_280488_(f_96547_, f_96547_.m_92834_(defaultName, 90), x + 92, rowY + 7, COLOR_TEXT_DIM);

            boolean enabled = config.isEnabled(e.key.m_84874_());
            int toggleColor = enabled ? COLOR_GREEN : COLOR_RED;
            // The toggle box starts 58 px from the panel's right edge, the offset handleLeftClick
            // tests, so the clickable part lines up with the drawn box.
            int tx = x + w - 58;
            g.m_280509_(tx, rowY + 5, tx + 50, rowY + 19, 0x66111111);
            g.m_280656_(tx, tx + 50, rowY + 5, 0xFF3A3A4A);
            g.m_280656_(tx, tx + 50, rowY + 19, 0xFF3A3A4A);
            g.m_280315_(tx, rowY + 5, rowY + 19, 0xFF3A3A4A);
            g.m_280315_(tx + 50, rowY + 5, rowY + 19, 0xFF3A3A4A);
            // Translated enabled label, a colon and the on/off text, centred in the 50 px box at
            // tx + 25, green when enabled and red when not.
            g.m_280137_(f_96547_,
                    Component.m_237115_("keyradial.config.enabled").getString() + ":" +
                            I18n.m_118938_(enabled ? "keyradial.config.enabled.on" : "keyradial.config.enabled.off"),
                    tx + 25, rowY + 6, toggleColor);
        }
    }

    /**
     * Lists the selected group's members with the effective default highlighted; the render method
     * calls it only while selected is in range.
     */
    private void renderMemberRows(GuiGraphics g, double mx, double my) {
        int x = rightX(), w = rightW(), y0 = rightY();
        List<KeyMapping> members = groups.get(selected).members;
        KeyMapping def = findDefault(groups.get(selected));
        int visible = (panelH() - 24) / ROW_HEIGHT;
        for (int i = rightScroll; i < Math.min(members.size(), rightScroll + visible + 1); i++) {
            int rowY = y0 + (i - rightScroll) * ROW_HEIGHT;
            KeyMapping m = members.get(i);
            // The member findDefault gives is marked, so with no configured default, or one no
            // longer on this key, the first member is, the same fallback pickDefault uses.
            boolean isDefault = m == def;
            boolean hovered = inRight(mx, my) && my >= rowY && my < rowY + ROW_HEIGHT;
            if (isDefault)
                g.m_280509_(x + 2, rowY, x + w - 2, rowY + ROW_HEIGHT - 2, 0x66403A10);
            else if (hovered)
                g.m_280509_(x + 2, rowY, x + w - 2, rowY + ROW_HEIGHT - 2, COLOR_ROW_HOVER);

            String label = memberLabel(m).getString();
            // The label is limited to w - 130 px, leaving room for the default mark drawn at x + w
            // - 100.
            g.m_280488_(f_96547_, f_96547_.m_92834_(label, w - 130), x + 8, rowY + 7,
                    isDefault ? COLOR_ACCENT : COLOR_TEXT);
            if (isDefault) {
                g.m_280430_(f_96547_, Component.m_237115_("keyradial.config.default_mark"),
                        x + w - 100, rowY + 7, COLOR_ACCENT);
            }
        }
    }

    /**
     * Returns the member whose name equals the configured default for this key; with none
     * configured or no match it falls back to the first member, and gives null only for an empty
     * group.
     */
    private KeyMapping findDefault(GroupEntry e) {
        String configured = config.getDefaultKey(e.key.m_84874_());
        if (configured != null) {
            for (KeyMapping m : e.members) if (m.m_90860_().equals(configured)) return m;
        }
        return e.members.isEmpty() ? null : e.members.get(0);
    }

    /**
     * SHIFT, CONTROL and ALT get a translated modifier name and + in front; any other modifier
     * shows the bare mapping name.
     */
    private Component memberLabel(KeyMapping m) {
        Component name = Component.m_237115_(m.m_90860_());
        return switch (m.getKeyModifier()) {
            case SHIFT -> Component.m_237113_(I18n.m_118938_("keyradial.mod.shift") + "+").m_7220_(name);
            case CONTROL -> Component.m_237113_(I18n.m_118938_("keyradial.mod.ctrl") + "+").m_7220_(name);
            case ALT -> Component.m_237113_(I18n.m_118938_("keyradial.mod.alt") + "+").m_7220_(name);
            default -> name;
        };
    }
}
