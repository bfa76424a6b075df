// Stand-in for the JDA 4 API (not served): a guild text channel.
package net.dv8tion.jda.api.entities;

import net.dv8tion.jda.api.requests.RestAction;

/**
 * A text channel; a message sent to it is printed as {@code [Discord #NAME] TEXT}.
 */
public class TextChannel {
    private final String id;
    private final String name;
    private final Guild guild;

    public TextChannel(String id, String name, Guild guild) {
        this.id = id;
        this.name = name;
        this.guild = guild;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Guild getGuild() {
        return guild;
    }

    /**
     * Posts a text message; newlines are shown as the two characters \n so it stays one line.
     */
    public RestAction<Void> sendMessage(CharSequence text) {
        String line = "[Discord #" + name + "] " + MessageEmbed.oneLine(String.valueOf(text));
        return new RestAction<>(() -> {
            System.out.println(line);
            return null;
        });
    }

    /**
     * Posts an embed, printed as its one-line embed text.
     */
    public RestAction<Void> sendMessage(MessageEmbed embed) {
        String line = "[Discord #" + name + "] " + embed;
        return new RestAction<>(() -> {
            System.out.println(line);
            return null;
        });
    }
}
