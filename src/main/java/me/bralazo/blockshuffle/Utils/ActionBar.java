/*
 * Shows every online player the remaining round time in the action bar, green with the number in
 * bold and formatted by Utils.shortInteger, but sends nothing when General.ActionBar is false in
 * the config.
 */
package me.bralazo.blockshuffle.Utils;

import me.bralazo.blockshuffle.BlockShuffle;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class ActionBar {

    private static final BlockShuffle plugin = BlockShuffle.getInstance();

    public static void createActionBar(int timer) {

        if (plugin.getConfig().getBoolean("General.ActionBar")) {

            Bukkit.getOnlinePlayers().forEach(player -> player.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(ChatColor.GREEN + "Time Left: " + ChatColor.BOLD + Utils.shortInteger(timer))));

        }

    }

}
