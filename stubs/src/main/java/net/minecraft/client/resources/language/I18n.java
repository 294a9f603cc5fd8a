// Stand-in for the game (Minecraft 1.20.1, I18n and the language behind it): the en_us texts of the game
// and of the loaded mods; an unknown key is shown as itself.
package net.minecraft.client.resources.language;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class I18n {
    private static final Map<String, String> LANGUAGE = new HashMap<>();

    /** get */
    public static String m_118938_(String key, Object... args) {
        String text = LANGUAGE.getOrDefault(key, key);
        return args.length == 0 ? text : String.format(text, args);
    }

    /** Adds the texts of an {@code en_us.json}. */
    public static void load(InputStream json) {
        LANGUAGE.putAll(new Gson().<Map<String, String>>fromJson(new InputStreamReader(json, StandardCharsets.UTF_8),
                new TypeToken<Map<String, String>>() { }.getType()));
    }
}
