// Stand-in for the JDA 4 API (not served): the builder for rich embeds.
package net.dv8tion.jda.api;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.dv8tion.jda.api.entities.MessageEmbed;

/**
 * Collects the parts of an embed; each setter returns this builder. A null value clears the part.
 */
public class EmbedBuilder {
    private String title;
    private String description;
    private final List<MessageEmbed.Field> fields = new ArrayList<>();
    private Color color;

    /**
     * Sets the title; the in-memory Discord shows no links, so the url is not kept.
     */
    public EmbedBuilder setTitle(String title, String url) {
        this.title = title;
        return this;
    }

    public EmbedBuilder setDescription(CharSequence description) {
        this.description = description == null ? null : description.toString();
        return this;
    }

    public EmbedBuilder addField(String name, String value, boolean inline) {
        fields.add(new MessageEmbed.Field(name, value, inline));
        return this;
    }

    public EmbedBuilder setColor(Color color) {
        this.color = color;
        return this;
    }

    /**
     * Makes an embed from the parts set so far; later changes to the builder do not affect it.
     */
    public MessageEmbed build() {
        return new MessageEmbed(title, description, fields, color);
    }
}
