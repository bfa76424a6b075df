/*
 * Registers default texts for in-game and Discord message keys in the message file and saves them,
 * so a fresh or older file gains missing keys while edited texts stay. A single string holds one
 * reply. A list holds a multi-line chat block that its reader sends line by line, such as
 * TrackEvents for In-Game.New-Song and PlayerLink for the link-code and link-success blocks. Those
 * readers replace the percent-wrapped tokens, and & sequences are stored exactly as written.
 */
package me.mivefen.music.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.mivefen.music.files.MessageFile;

import org.bukkit.plugin.java.JavaPlugin;

public class MessageManager {

    public static void setupConfig(JavaPlugin plugin) {

        // Repeats the first steps of ConfigManager.setupConfig, saving the bundled config.yml if
        // it is absent.
        plugin.getConfig().options().copyDefaults();
        plugin.saveDefaultConfig();

        MessageFile.setup();

        // Minecraft Commands
        MessageFile.get().addDefault("Commands.Channel-Not-Found", "&cconfig.yml &c&lmusicChannelID &cmust be a text channel inside selected guild");
        MessageFile.get().addDefault("Commands.Play", "&aadded &b%title% &ato the queue.");
        MessageFile.get().addDefault("Commands.Admin-Commands.Player-Not-Found", "&cplayer not found!");
        MessageFile.get().addDefault("Commands.Admin-Commands.Success-Reload", "&asuccessfully reloaded all configuration files!");
        MessageFile.get().addDefault("Commands.Must-Be-Linked", "&cyou must have a linked Discord account first.");
        MessageFile.get().addDefault("Commands.Link.Already-Linked", "&cyou are already linked to %discord%");
        MessageFile.get().addDefault("Commands.Link.Link-Success", "&aYou have successfully linked your Minecraft profile!");
        MessageFile.get().addDefault("Commands.Link.Invalid-Code", "&cYour confirmation code is not valid, please try again later.");
        // Link In Game
        List<String> defaultNewCode = new ArrayList<>();
        defaultNewCode.add(" ");
        // PlayerLink replaces %code% in each line with the six-digit confirmation code and
        // %discordID% with the requesting Discord ID. The blank entries give spacer lines around
        // the block.
        defaultNewCode.add("&6Your Discord link code is: &9&n%code%");
        defaultNewCode.add("&bPlease enter code: &9&n%code%&b into the popup on discord");
        defaultNewCode.add(" ");
        // Stored as a YAML list, so readers fetch it with getStringList and send one chat message
        // per element.
        MessageFile.get().addDefault("Commands.Link.In-Game.New-Code", defaultNewCode);

        List<String> defaultLinkSuccess = new ArrayList<>();
        defaultLinkSuccess.add(" ");
        // PlayerLink fills %discord% with the Discord username, or with "Unknown User" when the
        // name cannot be fetched.
        defaultLinkSuccess.add("&6Your account is linked to discord &9&n%discord%");
        defaultLinkSuccess.add("&bNeed to unlink? use &9/unlink &bon discord.");
        defaultLinkSuccess.add(" ");
        MessageFile.get().addDefault("Commands.Link.In-Game.Link-Success", defaultLinkSuccess);
        // Commands.* keys are in-game replies and Discord-Commands.* keys are the Discord ones, so
        // an action such as Pause has one text on each side.
        MessageFile.get().addDefault("Commands.Join.Already-In-Channel", "&cthe bot is already in a voice channel!");
        MessageFile.get().addDefault("Commands.Join.Connecting", "&aconnecting to audio channel.");
        MessageFile.get().addDefault("Commands.Leave", "&asuccessfully left the music channel.");
        MessageFile.get().addDefault("Commands.Pause.No-Music", "&cno songs are playing!");
        MessageFile.get().addDefault("Commands.Pause.Paused", "&athe music has been paused");
        MessageFile.get().addDefault("Commands.Resume.No-Music", "&cno songs are playing!");
        MessageFile.get().addDefault("Commands.Resume.Resumed", "&athe music has resumed");
        MessageFile.get().addDefault("Commands.Repeat.Enabled", "&athe current song will now loop");
        MessageFile.get().addDefault("Commands.Repeat.Disabled", "&athe current song will no longer loop");
        MessageFile.get().addDefault("Commands.Skip", "&athe current song has been skipped.");
        MessageFile.get().addDefault("Commands.Stop", "&athe music has been stopped.");
        MessageFile.get().addDefault("Commands.Did-You-Mean", "&3did you mean &b/%command%&3?");
        MessageFile.get().addDefault("Commands.Only-By-Player", "&cyou can execute this command only as player!");
        MessageFile.get().addDefault("Commands.Not-Playing", "&cyou must play to execute this command!");
        MessageFile.get().addDefault("Commands.No-Permission", "&cyou don't have permission to use this command!");
        MessageFile.get().addDefault("Commands.Error", "&cthere was an error running this command.");
        MessageFile.get().addDefault("Commands.Not-Sharing-Music-Channel", "&cWe are not currently sharing a music channel.");
        MessageFile.get().addDefault("Commands.User-In-Channel", "&cyou must be in a voice channel to use this command!");
        MessageFile.get().addDefault("Commands.Nothing-Playing", "&cthere is no music playing.");

        // In Game Messages
        MessageFile.get().addDefault("In-Game.Added-To-Queue", "&6%username% &aadded &b%title% &ato the queue");
        MessageFile.get().addDefault("In-Game.Plugin-Prefix", "&a&lNoteSync &8\u00bb &e");
        List<String> defaultNewSong = new ArrayList<>();
        defaultNewSong.add(" ");
        // TrackEvents fills %author%, %track% and %duration%, with the duration written as
        // hh:mm:ss, and sends each line through the chat manager.
        defaultNewSong.add("&bNow Playing by &6%author%");
        defaultNewSong.add("&a%track%");
        defaultNewSong.add("&bDuration: &6%duration%");
        defaultNewSong.add(" ");
        MessageFile.get().addDefault("In-Game.New-Song", defaultNewSong);

        // Discord Commands
        MessageFile.get().addDefault("Discord-Commands.Join.Already-In-Channel", "The bot is already in a voice channel!");
        MessageFile.get().addDefault("Discord-Commands.Join.Connecting", "Connecting to audio channel `%channel%`");
        MessageFile.get().addDefault("Discord-Commands.Leave", "I have left the current voice channel.");
        MessageFile.get().addDefault("Discord-Commands.Link.Not-Found", "Minecraft player not found or never played before.");
        MessageFile.get().addDefault("Discord-Commands.Link.Must-Be-Online", "You must be online to use this command.");
        MessageFile.get().addDefault("Discord-Commands.Link.Code-Sent", "A code has been sent, please responde in game.");
        MessageFile.get().addDefault("Discord-Commands.Link.Already-Linked.Title", "Already Linked");
        MessageFile.get().addDefault("Discord-Commands.Link.Already-Linked.Text", "You're currently linked to Minecraft user `%username%`");
        MessageFile.get().addDefault("Discord-Commands.Pause", "The song has been paused");
        MessageFile.get().addDefault("Discord-Commands.Resume", "The song has been resumed");
        MessageFile.get().addDefault("Discord-Commands.Repeat.Enabled", "The current song will now loop");
        MessageFile.get().addDefault("Discord-Commands.Repeat.Disabled", "The current song will no longer loop");
        MessageFile.get().addDefault("Discord-Commands.Skip", "The current song has been skipped.");
        MessageFile.get().addDefault("Discord-Commands.Stop", "The music has been stopped");
        // Discord Play Command
        MessageFile.get().addDefault("Discord-Commands.Play.Title", "Added to queue");
        MessageFile.get().addDefault("Discord-Commands.Play.Text", "%title% by `%author%` to the queue [%length%]");

        // Discord Other Messages
        MessageFile.get().addDefault("Discord-Other.Not-Sharing-Music-Channel", "We are not currently sharing a music channel.");
        MessageFile.get().addDefault("Discord-Other.User-In-Channel", "You must be in a voice channel to use this command!");
        MessageFile.get().addDefault("Discord-Other.Nothing-Playing", "There is no music playing.");
        // Embed For Track Start
        Map<String, Object> trackStartEmbed = new HashMap<>();
        trackStartEmbed.put("Discord-Other.Track-Start-Embed.Title", "Now Playing");
        List<String> fields = new ArrayList<>();
        // Each entry is one embed field written as name, newline, value. TrackEvents splits it at
        // the first newline and skips entries that have none, so a field without the newline never
        // shows.
        fields.add("Title\n%title%");
        fields.add("Author\n%author%");
        fields.add("Duration\n%duration%");
        trackStartEmbed.put("Discord-Other.Track-Start-Embed.Fields", fields);
        MessageFile.get().addDefaults(trackStartEmbed);

        // Language
        MessageFile.get().addDefault("Language", "default");

        // copyDefaults(true) makes save write the defaults for keys the file lacks and keep values
        // that are already there.
        MessageFile.get().options().copyDefaults(true);
        MessageFile.save();
    }
}
