/*
 * Lets an in-game player finish linking their Minecraft account to a Discord account by entering a
 * code. A player who is already linked is refused and shown the Discord username they are linked
 * to. Checking the code and storing the link are both handed to PlayerLink.confirmLink.
 */
package me.mivefen.music.commands.player;

import me.mivefen.music.commands.SubCommand;
import me.mivefen.music.util.PlayerLink;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class LinkCommand extends SubCommand {

    public LinkCommand() {
        super("link");
        setPermission("notesync.link");
    }

    @Override
    public String getPossibleArguments() {
        return "<code>";
    }

    @Override
    public int getMinimumArguments() {
        // The code is read from args[0], so one argument is the minimum; any further arguments are
        // ignored.
        return 1;
    }

    @Override
    public void execute(CommandSender sender, String label, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage(plugin.getChatManager().prefixedMessage("commands.only_by_player"));
            return;
        }
        Player player = (Player) sender;

        PlayerLink playerLink = plugin.getPlayerLink();

        // Re-linking is refused here. The "%discord%" placeholder in the reply is filled with the
        // username looked up for the stored Discord ID.
        if(playerLink.isLinked(player)) {
            String discordId = playerLink.getDiscordIdByMinecraftUUID(player.getUniqueId());
            String discord = playerLink.getDiscordUsername(discordId);
            player.sendMessage(plugin.getChatManager().prefixedMessage("commands.link.already_linked").replace("%discord%", discord));
            return;
        }

        String code = args[0];

        playerLink.confirmLink(player, code, player.getUniqueId());
    }

    @Override
    public String getTutorial() {
        return "Link your Discord account with a code.";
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
        // This must stay false, since this command is how an unlinked player becomes linked.
        return false;
    }

}
