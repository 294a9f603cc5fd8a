/*
 * Persists, for each key name, which mapping is the default pick and whether the wheel is turned
 * on, as one JSON file in the config directory. get lazily builds one shared instance through
 * load, which starts empty and copies in whatever the file holds. Each setter changes the
 * in-memory map or set and then calls save, which rewrites the whole file. Reads and writes go
 * through the Dto shape, so the file holds a defaults object and an enabled array.
 */
package com.hg.keyradial.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hg.keyradial.KeyRadial;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraftforge.fml.loading.FMLPaths;

/**
 * keyradial 自身的配置文件（{@code config/keyradial.json}）。
 *
 * <p>记录两种状态：
 * <ul>
 *   <li>每个按键名当前的「默认预选项」（即点键直接执行的那个）；</li>
 *   <li>每个按键名是否已「启用」轮盘。</li>
 * </ul>
 *
 * <p>以按键名字符串 keyName 做键。
 */
public class KeyRadialConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FMLPaths.CONFIGDIR.get().resolve("keyradial.json");

    private static KeyRadialConfig INSTANCE;

    /** 按键名 → 默认预选键位名 */
    private final Map<String, String> defaults = new HashMap<>();
    /** 哪些按键已启用轮盘 */
    private final Set<String> enabled = new HashSet<>();

    /** 首次调用懒加载，之后复用同一实例。 */
    public static KeyRadialConfig get() {
        // Later calls return the cached instance even if the file changes on disk; only a direct
        // call to load rereads it.
        if (INSTANCE == null) {
            INSTANCE = load();
        }
        return INSTANCE;
    }

    public static KeyRadialConfig load() {
        KeyRadialConfig c = new KeyRadialConfig();
        if (Files.exists(FILE)) {
            try (BufferedReader reader = Files.newBufferedReader(FILE, StandardCharsets.UTF_8)) {
                // The collections are filled only after parsing succeeds, so a malformed file
                // leaves the config empty rather than half-filled; an empty file makes Gson return
                // null and also yields an empty config.
                Dto dto = GSON.fromJson(reader, Dto.class);
                if (dto != null) {
                    if (dto.defaults != null) c.defaults.putAll(dto.defaults);
                    if (dto.enabled != null) c.enabled.addAll(dto.enabled);
                }
            } catch (Exception e) {
                KeyRadial.LOGGER.warn("无法读取 keyradial 配置，使用默认值: {}", e.toString());
            }
        }
        return c;
    }

    public synchronized void save() {
        try {
            Files.createDirectories(FILE.getParent());
            Dto dto = new Dto();
            // Copies are serialized, so the snapshot written is separate from the live map and
            // set.
            dto.defaults = new HashMap<>(defaults);
            dto.enabled = new ArrayList<>(enabled);
            Files.writeString(FILE, GSON.toJson(dto), StandardCharsets.UTF_8);
        } catch (IOException e) {
            KeyRadial.LOGGER.warn("无法保存 keyradial 配置: {}", e.toString());
        }
    }

    // ===== 默认预选项 =====

    public String getDefaultKey(String keyName) {
        // Returns null when no default has been set for keyName.
        return defaults.get(keyName);
    }

    public void setDefaultKey(String keyName, String bindingName) {
        defaults.put(keyName, bindingName);
        save();
    }

    // ===== 启用状态 =====

    public boolean isEnabled(String keyName) {
        return enabled.contains(keyName);
    }

    public void setEnabled(String keyName, boolean on) {
        // Adding a name that is already enabled, or removing one that is absent, leaves the set
        // unchanged but still rewrites the file.
        if (on) enabled.add(keyName);
        else enabled.remove(keyName);
        save();
    }

    /** 重置所有按键默认值。 */
    public void resetDefaults() {
        defaults.clear();
        save();
    }

    private static class Dto {
        Map<String, String> defaults;
        List<String> enabled;
    }
}
