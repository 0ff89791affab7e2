/*
 * Prints a banner to the server console, asks UpdateChecker whether a newer release exists, and
 * reports the answer along with the running version from the plugin description. Either outcome
 * ends with the same closing banner. If the check or any message throws, an error line is printed
 * and the plugin disables itself.
 */
package me.bralazo.blockshuffle.Notifications;

import me.bralazo.blockshuffle.BlockShuffle;
import me.bralazo.blockshuffle.Updates.UpdateChecker;
import me.bralazo.blockshuffle.Utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;

public class ConsoleMessage {
    public static void updateMessage() {

        BlockShuffle plugin = BlockShuffle.getInstance();
            ConsoleCommandSender consoleSender = Bukkit.getConsoleSender();

            try {
                // Blank lines set the banner apart from the surrounding console output.
                consoleSender.sendMessage(Utils.translateColor(""));
                consoleSender.sendMessage(Utils.translateColor("  &a==================="));
                consoleSender.sendMessage(Utils.translateColor("  &a|  &a &eBlockShuffle&a  |"));
                consoleSender.sendMessage(Utils.translateColor("  &a==================="));
                consoleSender.sendMessage(Utils.translateColor(""));
                consoleSender.sendMessage(Utils.translateColor("  &aChecking for updates..."));

                UpdateChecker updater = new UpdateChecker(plugin, 81598);

                // A true result selects the new-version notice, and false selects the up-to-date
                // notice. Both branches print the current version and the closing banner in the
                // same order.
                if (updater.checkForUpdates()) {

                    consoleSender.sendMessage(Utils.translateColor("  &cA new version is available. Download at: &ahttps://www.spigotmc.org/resources/81598/"));
                    // ChatColor.GREEN is concatenated directly and the & codes go through
                    // translateColor, so both produce colour codes on the same line.
                    consoleSender.sendMessage(Utils.translateColor("  &eCurrent version: " + ChatColor.GREEN + plugin.getDescription().getVersion()));
                    consoleSender.sendMessage(Utils.translateColor(""));
                    consoleSender.sendMessage(Utils.translateColor("  &a==================="));
                    consoleSender.sendMessage(Utils.translateColor("  &a|  &a &eBlockShuffle&a  |"));
                    consoleSender.sendMessage(Utils.translateColor("  &a==================="));
                    consoleSender.sendMessage(Utils.translateColor(""));

                } else {

                    consoleSender.sendMessage(Utils.translateColor("  &aNo new version available. You are using the latest version."));
                    consoleSender.sendMessage(Utils.translateColor("  &eCurrent version: " + ChatColor.GREEN + plugin.getDescription().getVersion()));
                    consoleSender.sendMessage(Utils.translateColor(""));
                    consoleSender.sendMessage(Utils.translateColor("  &a==================="));
                    consoleSender.sendMessage(Utils.translateColor("  &a|  &a &eBlockShuffle&a  |"));
                    consoleSender.sendMessage(Utils.translateColor("  &a==================="));
                    consoleSender.sendMessage(Utils.translateColor(""));

                }

            } catch (Exception e) {
                consoleSender.sendMessage(Utils.translateColor("&cCould not proceed update-checking, plugin disabled!"));
                // The plugin disables itself here, so none of its commands or listeners keep
                // running after a failed check.
                Bukkit.getPluginManager().disablePlugin(plugin);
            }
    }
}
