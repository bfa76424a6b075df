package me.mivefen.music.commands.player;

import me.mivefen.music.commands.SubCommand;

import net.dv8tion.jda.api.entities.Guild;
import net.dv8tion.jda.api.entities.GuildVoiceState;
import net.dv8tion.jda.api.entities.Member;
import net.dv8tion.jda.api.entities.TextChannel;
import net.dv8tion.jda.api.entities.VoiceChannel;
import net.dv8tion.jda.api.managers.AudioManager;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Subcommand that connects the bot to the Discord voice channel the sender's linked account is
 * currently in.
 */
public class JoinCommand extends SubCommand {

    public JoinCommand() {
        super("join");
        setPermission("notesync.join");
    }

    @Override
    public String getPossibleArguments() {
        return null;
    }

    @Override
    public int getMinimumArguments() {
        return 0;
    }

    @Override
    public void execute(CommandSender sender, String label, String[] args) {
        // Only players have a UUID that can be mapped to a linked Discord account, so console and
        // other senders are turned away here.
        if (!(sender instanceof Player)) {
            sender.sendMessage(plugin.getChatManager().prefixedMessage("commands.only_by_player"));
            return;
        }

        Player player = (Player) sender;

        String linkedDiscordId = plugin.getPlayerLink().getDiscordIdByMinecraftUUID(player.getUniqueId());
        // Fetch the saved guild ID from the configuration file
        String guildId = plugin.getConfig().getString("guildID", "0000000000");

        // Get the guild based on the saved guild ID
        Guild guild = plugin.getJDA().getGuildById(guildId);

        // When no guild matches the configured ID, the command ends without any reply to the
        // sender.
        if(guild == null) {
            return;
        }

        // Fetch the saved channel ID from the configuration file
        String channelID = plugin.getConfig().getString("musicChannelID", "0000000000");
        TextChannel channel = null;

        // The lookup is wrapped because a malformed ID can throw rather than return null. Both
        // outcomes send the same channel_not_found message.
        try {
            // Get the TextChannel based on the saved channel ID
            channel = plugin.getJDA().getTextChannelById(channelID);
        } catch (Exception e) {
            // Handle the incorrect music channel ID
            sender.sendMessage(plugin.getChatManager().prefixedMessage("commands.channel_not_found"));
            return;
        }

        if (channel == null) {
            // Handle the incorrect music channel ID
            sender.sendMessage(plugin.getChatManager().prefixedMessage("commands.channel_not_found"));
            return;
        }

        Member self = channel.getGuild().getSelfMember();
        GuildVoiceState state = self.getVoiceState();
        // The bot's own voice state is checked first, so a second join while connected reports
        // already_in_channel instead of moving the bot.
        if (state.inVoiceChannel()) {
            sender.sendMessage(plugin.getChatManager().prefixedMessage("commands.join.already_in_channel"));
            return;
        }

        // The member is looked up in the configured guild, so a linked account outside that guild
        // gets the same reply as a member who is not in voice.
        Member member = guild.getMemberById(linkedDiscordId);
        GuildVoiceState memberVoiceState = member == null ? null : member.getVoiceState();

        // The bot follows the member into their voice channel, so the member must already be in
        // one.
        if (memberVoiceState == null || !memberVoiceState.inVoiceChannel()) {
            sender.sendMessage(plugin.getChatManager().prefixedMessage("commands.user_in_channel"));
            return;
        }

        AudioManager audioManager = guild.getAudioManager();
        VoiceChannel memberChannel = memberVoiceState.getChannel();

        audioManager.openAudioConnection(memberChannel);
        sender.sendMessage(plugin.getChatManager().prefixedMessage("commands.join.connecting"));
    }


    @Override
    public String getTutorial() {
        return "Join your Discord voice channel.";
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getSenderType() {
        return 0;
    }

    @Override
    public int getCooldown() {
        return 10;
    }

    @Override
    public boolean channelRequired() {
        return false;
    }

    @Override
    public boolean mustBeLinked() {
        return true;
    }

}
