// Stand-in for Discord itself: the in-memory Discord service the JDA stand-in connects to.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

import net.dv8tion.jda.api.JDA;
import net.dv8tion.jda.api.entities.Guild;
import net.dv8tion.jda.api.entities.Member;
import net.dv8tion.jda.api.entities.SelfUser;
import net.dv8tion.jda.api.entities.TextChannel;
import net.dv8tion.jda.api.entities.User;
import net.dv8tion.jda.api.entities.VoiceChannel;
import net.dv8tion.jda.api.events.ReadyEvent;
import net.dv8tion.jda.api.events.interaction.SlashCommandEvent;
import net.dv8tion.jda.api.hooks.ListenerAdapter;
import net.dv8tion.jda.api.interactions.commands.Command;
import net.dv8tion.jda.api.interactions.commands.OptionMapping;
import net.dv8tion.jda.api.interactions.commands.build.CommandData;

/**
 * The in-memory Discord, one per process: one guild "NoteSync" with the text channel "music",
 * voice channels and members made on first mention, the bot's own user, the registered slash
 * commands and the connected JDAs. The console program drives it through {@link #user},
 * {@link #voice}, {@link #slashCommand} and {@link #start}; the JDA stand-in uses the rest.
 */
public final class Discord {
    private static final String GUILD_ID = "000000000000000";
    private static final String GUILD_NAME = "NoteSync";
    private static final String TEXT_CHANNEL_ID = "000000000000001";
    private static final String TEXT_CHANNEL_NAME = "music";
    private static final String BOT_ID = "100000000000000";
    private static final String BOT_NAME = "NoteSync Bot";

    private static final Discord INSTANCE = new Discord();

    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, Member> members = new ConcurrentHashMap<>();
    private final Map<String, VoiceChannel> voiceChannels = new ConcurrentHashMap<>();
    /** The last id handed out; voice channel ids follow the text channel's. */
    private final AtomicLong lastChannelId = new AtomicLong(Long.parseLong(TEXT_CHANNEL_ID));
    private final SelfUser selfUser = new SelfUser(BOT_ID, BOT_NAME);
    private final Guild guild;
    private final TextChannel textChannel;
    private final List<JDA> connected = new CopyOnWriteArrayList<>();
    private volatile List<Command> commands = List.of();
    /** Whether the gateway is up. Guarded by this, together with joining {@link #connected}. */
    private boolean started;

    private Discord() {
        Member selfMember = new Member(selfUser);
        users.put(BOT_ID, selfUser);
        members.put(BOT_ID, selfMember);
        guild = new Guild(GUILD_ID, GUILD_NAME, selfMember, members);
        textChannel = new TextChannel(TEXT_CHANNEL_ID, TEXT_CHANNEL_NAME, guild);
    }

    public static Discord get() {
        return INSTANCE;
    }

    /* For the console program. */

    /**
     * Gets the user with this id, creating them (name = id) on first mention or on a lookup
     * through JDA.retrieveUserById; they join the guild only once they use voice or a slash
     * command.
     */
    public User user(String id) {
        return users.computeIfAbsent(id, name -> new User(name, name));
    }

    /**
     * Moves the member into the voice channel with this name, creating the channel on first
     * mention; a null name takes them out of voice. Prints nothing.
     */
    public void voice(String userId, String channelName) {
        VoiceChannel channel = channelName == null ? null : voiceChannels.computeIfAbsent(
                channelName,
                name -> new VoiceChannel(String.format("%015d", lastChannelId.incrementAndGet()),
                        name));
        member(userId).getVoiceState().setChannel(channel);
    }

    /**
     * The member runs the slash command in the music channel. An unregistered name or a missing
     * required option is refused with a printed line and nothing is dispatched; otherwise every
     * connected JDA's listeners get the event on this thread. Options the command does not
     * declare are not passed on.
     *
     * @param options option values by name; may be null when none are given
     */
    public void slashCommand(String userId, String name, Map<String, String> options) {
        Map<String, String> given = options == null ? Map.of() : options;
        Command command = commands.stream()
                .filter(registered -> registered.getName().equals(name))
                .findFirst()
                .orElse(null);
        if (command == null) {
            System.out.println("[Discord] /" + name + " refused: unknown command");
            return;
        }
        Map<String, OptionMapping> mappings = new LinkedHashMap<>();
        for (Command.Option option : command.getOptions()) {
            String value = given.get(option.getName());
            if (value != null) {
                mappings.put(option.getName(), new OptionMapping(option.getName(), value));
            } else if (option.isRequired()) {
                System.out.println("[Discord] /" + name + " refused: missing option "
                        + option.getName());
                return;
            }
        }
        Member member = member(userId);
        for (JDA jda : connected) {
            SlashCommandEvent event = new SlashCommandEvent(jda, name, mappings, member,
                    textChannel);
            deliver(jda, listener -> listener.onSlashCommand(event));
        }
    }

    /**
     * The gateway comes up: every connected JDA gets its ReadyEvent now, on this thread; JDAs
     * built later get it at the end of their build. A second call does nothing.
     */
    public void start() {
        List<JDA> waiting;
        synchronized (this) {
            if (started) {
                return;
            }
            started = true;
            waiting = new ArrayList<>(connected);
        }
        for (JDA jda : waiting) {
            deliver(jda, listener -> listener.onReady(new ReadyEvent(jda)));
        }
    }

    /* For the JDA stand-in. */

    /**
     * Connects a newly built JDA; when the gateway is already up it gets its ReadyEvent now.
     */
    public void connect(JDA jda) {
        boolean ready;
        synchronized (this) {
            connected.add(jda);
            ready = started;
        }
        if (ready) {
            deliver(jda, listener -> listener.onReady(new ReadyEvent(jda)));
        }
    }

    /**
     * Disconnects a JDA that shut down, so it gets no more events.
     */
    public void disconnect(JDA jda) {
        connected.remove(jda);
    }

    public Guild guild() {
        return guild;
    }

    public TextChannel textChannel() {
        return textChannel;
    }

    public SelfUser selfUser() {
        return selfUser;
    }

    /**
     * @return the registered slash commands, in registration order
     */
    public List<Command> commands() {
        return commands;
    }

    /**
     * Replaces all registered slash commands with these definitions.
     *
     * @return the commands now registered
     */
    public List<Command> replaceCommands(List<CommandData> definitions) {
        List<Command> registered = new ArrayList<>();
        for (CommandData definition : definitions) {
            registered.add(new Command(definition.getName(), definition.getDescription(),
                    definition.getOptions()));
        }
        commands = List.copyOf(registered);
        return commands;
    }

    /**
     * Gets the member with this id, making the user a guild member on first mention.
     */
    private Member member(String id) {
        if (id == null || id.isEmpty()) {
            throw new IllegalArgumentException("A user id is needed");
        }
        return members.computeIfAbsent(id, key -> new Member(user(key)));
    }

    /**
     * Hands an event to each of the JDA's listeners that is a ListenerAdapter; a listener that
     * throws is printed to stderr and the others still get the event.
     */
    private static void deliver(JDA jda, Consumer<ListenerAdapter> handler) {
        for (Object listener : jda.getRegisteredListeners()) {
            if (listener instanceof ListenerAdapter adapter) {
                try {
                    handler.accept(adapter);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }
}
