package me.mivefen.music.commands;

import me.mivefen.music.Main;
import me.mivefen.music.handlers.ChatManager;

import org.bukkit.command.CommandSender;

/**
 * One /notesync subcommand. CommandHandler reads what it declares before it runs it.
 */
public abstract class SubCommand {

    protected final Main plugin = Main.getPlugin(Main.class);
    protected final ChatManager chatManager = plugin.getChatManager();
    private final String name;
    private String permission;

    public SubCommand(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }

    /**
     * The arguments shown after the name in the usage, or null for none.
     */
    public abstract String getPossibleArguments();

    public abstract int getMinimumArguments();

    /**
     * @param args the arguments after the subcommand's name
     */
    public abstract void execute(CommandSender sender, String label, String[] args);

    public abstract String getTutorial();

    /**
     * 0 lists the subcommand in the command's help.
     */
    public abstract int getType();

    /**
     * 0 means players only.
     */
    public abstract int getSenderType();

    public abstract int getCooldown();

    /**
     * Whether the sender's linked member must share the bot's voice channel.
     */
    public abstract boolean channelRequired();

    public abstract boolean mustBeLinked();
}
