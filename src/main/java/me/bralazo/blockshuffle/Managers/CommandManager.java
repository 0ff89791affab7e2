/*
 * Handles /blockshuffle with exactly one argument: start, pause, stop, reload or help, each gated
 * by its own blockshuffle permission. start refuses while GameManager.task is set, pause flips
 * GameManager.paused, stop delegates to GameManager, and reload rereads the config and reruns
 * ConfigurationManager setup. Replies come from the language file, with %plugin_prefix% replaced
 * by the General.BlockShuffle entry. A wrong argument count, an unknown subcommand or a permission
 * refusal all end at the final return false.
 */
package me.bralazo.blockshuffle.Managers;

import java.util.List;

import me.bralazo.blockshuffle.BlockShuffle;
import me.bralazo.blockshuffle.Utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class CommandManager implements CommandExecutor {

    /**
     * The ConfigurationManager instance is fetched once, when this executor is created, and only
     * reload uses it.
     */
    private final ConfigurationManager configurationManager = ConfigurationManager.getInstance();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        BlockShuffle plugin = BlockShuffle.getInstance();
        final FileConfiguration langFile = plugin.getLang();
        // The help lines are read on every call, even when another subcommand is run.
        List<String> help = langFile.getStringList("General.Help");

        if (command.getName().equalsIgnoreCase("blockshuffle") && args.length == 1){

            if (args[0].equalsIgnoreCase("start")){

                if(sender.hasPermission("blockshuffle.start")) {
                    // A non-null task means a game loop is already scheduled. stop sets it back to
                    // null, which is what lets start succeed again.
                    if (GameManager.task != null) {
                        sender.sendMessage(Utils.translateColor(langFile.getString("Game.Already_Started")
                                .replace("%plugin_prefix%", langFile.getString("General.BlockShuffle"))));
                        // Returning false here also makes the server show the command's usage text
                        // after the refusal message.
                        return false;
                    } else {
                        GameManager.start();
                        Bukkit.broadcastMessage(Utils.translateColor(langFile.getString("Game.Start")
                                .replace("%plugin_prefix%", langFile.getString("General.BlockShuffle"))));
                        return true;
                    }
                } else {
                    sender.sendMessage(Utils.translateColor(langFile.getString("General.Permission")
                            .replace("%plugin_prefix%", langFile.getString("General.BlockShuffle"))));
                }

            }

            if (args[0].equalsIgnoreCase("pause")) {

                if(sender.hasPermission("blockshuffle.pause")) {

                    // The flag works as a toggle, so the same subcommand pauses a running game and
                    // resumes a paused one. It flips even with no game running, and start resets
                    // it to false. The ternary picks Game.Pause or Game.Unpause based on the new
                    // value.
                    GameManager.paused = !GameManager.paused;

                    Bukkit.broadcastMessage(Utils.translateColor(GameManager.paused ? langFile.getString("Game.Pause")
                            .replace("%plugin_prefix%", langFile.getString("General.BlockShuffle")) : langFile.getString("Game.Unpause")
                            .replace("%plugin_prefix%", langFile.getString("General.BlockShuffle"))));

                    return true;

                } else {
                    sender.sendMessage(Utils.translateColor(langFile.getString("General.Permission")
                            .replace("%plugin_prefix%", langFile.getString("General.BlockShuffle"))));
                }
            }
        
            if (args[0].equalsIgnoreCase("stop")) {

                if(sender.hasPermission("blockshuffle.stop")) {

                    // stop does nothing when no task exists, but the Game.Stop broadcast below is
                    // still sent.
                    GameManager.stop();

                    Bukkit.broadcastMessage(Utils.translateColor(langFile.getString("Game.Stop")
                            .replace("%plugin_prefix%", langFile.getString("General.BlockShuffle"))));
                    return true;

                } else {
                    sender.sendMessage(Utils.translateColor(langFile.getString("General.Permission")
                            .replace("%plugin_prefix%", langFile.getString("General.BlockShuffle"))));
                }
            }

            if (args[0].equalsIgnoreCase("reload")) {

                if(sender.hasPermission("blockshuffle.reload")) {

                    // Reloads the plugin config from disk before rerunning ConfigurationManager
                    // setup.
                    plugin.reloadConfig();
                    configurationManager.setup();

                    sender.sendMessage(Utils.translateColor(langFile.getString("General.Reload")
                            .replace("%plugin_prefix%", langFile.getString("General.BlockShuffle"))));
                    return true;

                } else {
                    sender.sendMessage(Utils.translateColor(langFile.getString("General.Permission")
                            .replace("%plugin_prefix%", langFile.getString("General.BlockShuffle"))));
                }

            }

            if (args[0].equalsIgnoreCase("help")) {
                if (sender.hasPermission("blockshuffle.help")) {

                    // Help lines only get colour translation, with no %plugin_prefix%
                    // substitution.
                    for (String helpLine : help){
                        sender.sendMessage(Utils.translateColor(helpLine));
                    }

                    return true;

                } else {
                    sender.sendMessage(Utils.translateColor(langFile.getString("General.Permission")
                            .replace("%plugin_prefix%", langFile.getString("General.BlockShuffle"))));
                }
            }

        }
        // This is reached when the argument count is wrong, the subcommand is unknown, or a
        // permission was refused (after the refusal message has been sent).
        return false;
    }
}
