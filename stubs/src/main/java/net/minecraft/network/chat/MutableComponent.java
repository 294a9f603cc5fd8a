// Stand-in for the game (Minecraft 1.20.1, MutableComponent): equal when the content is equal.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.client.resources.language.I18n;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(translatable ? I18n.m_118938_(text) : text);
        for (Component sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(text, translatable);
        copy.siblings.addAll(siblings);
        return copy;
    }

    /** append */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** append */
    public MutableComponent m_130946_(String text) {
        return m_7220_(Component.m_237113_(text));
    }

    @Override
    public boolean equals(Object o) {
        // Equality covers text, kind and siblings; the game's components also compare their style,
        // which this stub lacks.
        return o instanceof MutableComponent c && translatable == c.translatable && text.equals(c.text) && siblings.equals(c.siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, translatable, siblings);
    }
}
