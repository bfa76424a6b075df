// Stand-in for the JDA 4 API (not served): the event of a member running a slash command.
package net.dv8tion.jda.api.events.interaction;

import java.util.Map;

import net.dv8tion.jda.api.JDA;
import net.dv8tion.jda.api.entities.Guild;
import net.dv8tion.jda.api.entities.Member;
import net.dv8tion.jda.api.entities.MessageEmbed;
import net.dv8tion.jda.api.entities.TextChannel;
import net.dv8tion.jda.api.entities.User;
import net.dv8tion.jda.api.interactions.commands.OptionMapping;
import net.dv8tion.jda.api.requests.RestAction;

/**
 * A slash command run by a member in a text channel. Replies are printed as
 * {@code [Discord] reply to USERNAME: TEXT}.
 */
public class SlashCommandEvent {
    private final JDA jda;
    private final String name;
    private final Map<String, OptionMapping> options;
    private final Member member;
    private final TextChannel channel;

    /**
     * @param options the given options by name
     */
    public SlashCommandEvent(JDA jda, String name, Map<String, OptionMapping> options,
                             Member member, TextChannel channel) {
        this.jda = jda;
        this.name = name;
        this.options = Map.copyOf(options);
        this.member = member;
        this.channel = channel;
    }

    public String getName() {
        return name;
    }

    /**
     * @return the option with this name, or null when it was not given
     */
    public OptionMapping getOption(String name) {
        return name == null ? null : options.get(name);
    }

    public Member getMember() {
        return member;
    }

    public User getUser() {
        return member.getUser();
    }

    public Guild getGuild() {
        return channel.getGuild();
    }

    public TextChannel getTextChannel() {
        return channel;
    }

    public JDA getJDA() {
        return jda;
    }

    /**
     * Replies with text; newlines are shown as the two characters \n so the reply stays one line.
     */
    public RestAction<Void> reply(String content) {
        String line = prefix() + MessageEmbed.oneLine(content);
        return new RestAction<>(() -> {
            System.out.println(line);
            return null;
        });
    }

    /**
     * Replies with one or more embeds, printed one line each.
     */
    public RestAction<Void> replyEmbeds(MessageEmbed embed, MessageEmbed... embeds) {
        String prefix = prefix();
        return new RestAction<>(() -> {
            System.out.println(prefix + embed);
            for (MessageEmbed more : embeds) {
                System.out.println(prefix + more);
            }
            return null;
        });
    }

    /**
     * Replies with {@code String.format(format, args)}.
     */
    public RestAction<Void> replyFormat(String format, Object... args) {
        return reply(String.format(format, args));
    }

    private String prefix() {
        return "[Discord] reply to " + member.getUser().getName() + ": ";
    }
}
