package com.hg.keyradial.client;

import com.hg.keyradial.mixin.KeyMappingAccessor;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.settings.KeyModifier;

/**
 * Two-stage interceptor for shared keys (two KeyMappings on the same key, same
 * modifier) and same-key combos (two KeyMappings on the same key with different
 * modifiers).
 *
 *   Stage 1 - Tap: key pressed and released within ~120 ms; fire the configured
 *   default key (short circuit).
 *
 *   Stage 2 - Hold: pressed longer than ~120 ms; open the radial candidate wheel.
 */
public class KeyConflictHandler {

    /**
     * Set by KeyRadialClient.init and null until then, so event callers check it first.
     */
    public static KeyConflictHandler INSTANCE;

    private static final long TAP_MS = 120L;

    private final Minecraft mc;
    private final KeyRadialConfig config;

    /**
     * heldKey is non-null for the whole tracked press. heldMapping is set only after
     * confirmFromWheel, and from then on the release is forwarded to it.
     */
    private InputConstants.Key heldKey;
    private KeyMapping heldMapping;
    private List<KeyMapping> candidates = List.of();
    private KeyMapping defaultMapping;
    private RadialKeyScreen wheelScreen;
    private long pressTime;

    /** Ignore the next matching release. */
    private boolean canceled;

    public KeyConflictHandler(KeyRadialConfig config) {
        this.mc = Minecraft.m_91087_();
        this.config = config;
    }

    /** Returns true if fully handled and vanilla mapping.set must NOT run. Pass
     *  down=true for press and down=false for release. */
    public boolean onKeySet(InputConstants.Key key, boolean down) {
        return down ? handlePress(key) : handleRelease(key);
    }

    /** Returns true to cancel the vanilla click entirely; false for normal keys so
     *  click still runs. */
    public boolean onKeyClick(InputConstants.Key key) {
        // Clicks for the held key, and every click while the wheel is open, are swallowed. A click
        // can also start tracking when no press is held yet.
        if (key.equals(heldKey)) return true;
        if (wheelScreen != null) return true;
        if (heldKey == null && isInterceptedKey(key)) {
            List<KeyMapping> cand = computeCandidates(key);
            if (cand.size() >= 2) {
                beginPress(key, cand);
                return true;
            }
        }
        return false;
    }

    private boolean handlePress(InputConstants.Key key) {
        // A repeated press of the held key is swallowed. A different key while one is held goes to
        // vanilla.
        if (key.equals(heldKey)) return true;
        if (heldKey != null || wheelScreen != null) return false;
        if (!isInterceptedKey(key)) return false;
        List<KeyMapping> cand = computeCandidates(key);
        if (cand.size() < 2) return false;
        beginPress(key, cand);
        return true;
    }

    private boolean handleRelease(InputConstants.Key key) {
        if (!key.equals(heldKey)) return false;
        if (canceled) {
            clearState();
            return true;
        }
        if (wheelScreen != null) {
            releaseFromWheel();
            return true;
        }
        // The wheel never opened, so the press ended before tick crossed TAP_MS. Because the
        // threshold is checked once per tick, a tap may run slightly past 120 ms.
        if (heldMapping == null) {
            // Tap short-circuit: press then release the default mapping.
            if (defaultMapping != null) {
                triggerPress(defaultMapping);
                triggerRelease(defaultMapping);
            }
        } else {
            triggerRelease(heldMapping);
        }
        clearState();
        return true;
    }

    private void beginPress(InputConstants.Key key, List<KeyMapping> cand) {
        this.heldKey = key;
        this.candidates = cand;
        this.defaultMapping = pickDefault(cand);
        this.pressTime = Util.m_137550_();
        this.heldMapping = null;
        this.wheelScreen = null;
        this.canceled = false;
    }

    /** Called from ClientTickEvent Phase.END. Opens the wheel when the hold crosses
     *  the threshold, and cleans up when another screen is open or the window is
     *  not active. */
    public void tick() {
        if (wheelScreen != null) return;

        // The heldMapping and canceled checks stop the wheel reopening after a confirm or a
        // cancel.
        if (heldKey != null && heldMapping == null && !canceled) {
            if (Util.m_137550_() - pressTime >= TAP_MS) {
                openWheel();
                return;
            }
        }

        // This must stay below the wheel early return, since closeWheel treats the open wheel as
        // f_91080_ and it would otherwise be dropped as a foreign screen.
        if (heldKey != null && (mc.f_91080_ != null || !mc.m_91302_())) {
            if (heldMapping != null) triggerRelease(heldMapping);
            clearState();
        }
    }

    /** Opens the candidate wheel for the held key. */
    private void openWheel() {
        if (heldKey == null || candidates.size() < 2) return;
        this.wheelScreen = new RadialKeyScreen(heldKey, candidates, defaultMapping, this);
        mc.m_91152_(this.wheelScreen);
    }

    public void confirmFromWheel(KeyMapping chosen) {
        if (heldKey == null) return;
        if (chosen != null) {
            triggerPress(chosen);
            heldMapping = chosen;
        }
        closeWheel();
    }

    public void releaseFromWheel() {
        if (heldKey == null) return;
        // Fires the hovered entry, or nothing if none is hovered. defaultMapping is used only when
        // no wheel exists.
        KeyMapping chosen = wheelScreen != null ? wheelScreen.getHoveredMapping() : defaultMapping;
        if (chosen != null) {
            triggerPress(chosen);
            triggerRelease(chosen);
        }
        closeWheel();
        clearState();
    }

    /**
     * heldKey is kept so that handleRelease still matches the physical release and takes the
     * canceled branch.
     */
    public void cancelFromWheel() {
        if (heldMapping != null) triggerRelease(heldMapping);
        closeWheel();
        // Swallow the next physical release; wheel is already closed.
        this.canceled = true;
        this.candidates = List.of();
        this.defaultMapping = null;
        this.pressTime = 0L;
    }

    public void onExternalKeyRelease(InputConstants.Key key) {
        // While the wheel is open, the wheel decides what the release does.
        if (wheelScreen != null) return;
        if (key.equals(heldKey)) {
            if (heldMapping != null) triggerRelease(heldMapping);
            clearState();
        }
    }

    public void onWheelClosed(RadialKeyScreen screen) {
        // Only the current wheel is cleared, so a late close from an older wheel cannot drop a
        // newer one.
        if (wheelScreen == screen) wheelScreen = null;
    }

    public RadialKeyScreen getWheelScreen() {
        return wheelScreen;
    }

    private void closeWheel() {
        RadialKeyScreen s = wheelScreen;
        // Cleared before switching screens, so anything reacting to the change already sees no
        // wheel. A screen opened over the wheel is left in place.
        wheelScreen = null;
        if (s != null && mc.f_91080_ == s) mc.m_91152_(null);
    }

    private void clearState() {
        heldKey = null;
        heldMapping = null;
        candidates = List.of();
        defaultMapping = null;
        pressTime = 0L;
        canceled = false;
    }

    private void triggerPress(KeyMapping mapping) {
        if (mapping == null) return;
        var acc = (KeyMappingAccessor) mapping;
        // Raises the click count through the accessor as well as setting the key down, so
        // click-driven actions see one press.
        acc.keyradial$setClickCount(acc.keyradial$getClickCount() + 1);
        mapping.m_7249_(true);
    }

    private void triggerRelease(KeyMapping mapping) {
        if (mapping == null) return;
        mapping.m_7249_(false);
    }

    private KeyMapping pickDefault(List<KeyMapping> cand) {
        // Reads heldKey, so beginPress must assign heldKey before calling this. cand.get(0) relies
        // on callers passing at least two candidates.
        String configured = config.getDefaultKey(heldKey.m_84874_());
        if (configured != null) {
            for (KeyMapping m : cand)
                if (m.m_90860_().equals(configured)) return m;
        }
        return cand.get(0);
    }

    /** Candidates = every bound KeyMapping that is active and matches {@code key}. */
    private List<KeyMapping> computeCandidates(InputConstants.Key key) {
        List<KeyMapping> out = new ArrayList<>();
        for (KeyMapping m : mc.f_91066_.f_92059_) {
            if (m.m_90862_()) continue;
            // Candidates use isActiveAndMatches, while isInterceptedKey counts raw key and
            // modifier pairs, so the two sets can differ.
            if (m.isActiveAndMatches(key)) out.add(m);
        }
        return out;
    }

    public boolean isInterceptedKey(InputConstants.Key key) {
        // Keys equal to InputConstants.f_84822_ are never intercepted.
        if (key == null || key.equals(InputConstants.f_84822_)) return false;
        Map<KeyModifier, Integer> counts = new EnumMap<>(KeyModifier.class);
        for (KeyMapping m : mc.f_91066_.f_92059_) {
            if (m.m_90862_()) continue;
            if (!m.getKey().equals(key)) continue;
            counts.merge(m.getKeyModifier(), 1, Integer::sum);
        }
        for (int c : counts.values()) {
            // Needs two mappings with the same key and the same modifier, and then the per-key
            // toggle decides.
            if (c >= 2) return config.isEnabled(key.m_84874_());
        }
        return false;
    }
}
