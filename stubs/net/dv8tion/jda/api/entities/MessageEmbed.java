// Stand-in for the JDA 4 API (not served): a rich embed.
package net.dv8tion.jda.api.entities;

import java.awt.Color;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A finished embed, made by {@link net.dv8tion.jda.api.EmbedBuilder}. Its text form is how the
 * in-memory Discord prints it.
 */
public class MessageEmbed {
    private final String title;
    private final String description;
    private final List<Field> fields;
    private final Color color;

    public MessageEmbed(String title, String description, List<Field> fields, Color color) {
        this.title = title;
        this.description = description;
        this.fields = List.copyOf(fields);
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public List<Field> getFields() {
        return fields;
    }

    public Color getColor() {
        return color;
    }

    /**
     * The embed on one line:
     * {@code embed title="T" description="D" fields=[NAME: VALUE; NAME: VALUE] colour=#RRGGBB},
     * each part only when set, newlines written as \n.
     */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("embed");
        if (title != null) {
            text.append(" title=\"").append(oneLine(title)).append('"');
        }
        if (description != null) {
            text.append(" description=\"").append(oneLine(description)).append('"');
        }
        if (!fields.isEmpty()) {
            text.append(" fields=[")
                    .append(fields.stream()
                            .map(field -> oneLine(field.getName()) + ": " + oneLine(field.getValue()))
                            .collect(Collectors.joining("; ")))
                    .append(']');
        }
        if (color != null) {
            text.append(String.format(" colour=#%06X", color.getRGB() & 0xFFFFFF));
        }
        return text.toString();
    }

    /**
     * Stand-in helper, not JDA API: writes each line break as the two characters \n.
     */
    public static String oneLine(String text) {
        return String.valueOf(text).replace("\r\n", "\n").replace("\r", "\n").replace("\n", "\\n");
    }

    /**
     * One name/value pair of an embed.
     */
    public static class Field {
        private final String name;
        private final String value;
        private final boolean inline;

        public Field(String name, String value, boolean inline) {
            this.name = name;
            this.value = value;
            this.inline = inline;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
