/*
 * Draws target blocks from GameManager.blockList, stores them in GameManager.materialMap, tells
 * players their block and builds their board. pickRandomBlock gives one player an independent
 * draw, while pickBlock draws once and gives every online player the same block. Both need random
 * and blockList assigned first, and an empty list makes nextInt throw.
 */
package me.bralazo.blockshuffle.Managers;

import java.util.Random;

import me.bralazo.blockshuffle.BlockShuffle;
import me.bralazo.blockshuffle.Utils.Board;
import me.bralazo.blockshuffle.Utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class BlockManager implements Listener {

    private static final BlockShuffle plugin = BlockShuffle.getInstance();
    public static Random random;

    public static void pickRandomBlock(Player player) {
        final FileConfiguration langFile = plugin.getLang();
        Material block = GameManager.blockList.get(random.nextInt(GameManager.blockList.size()));
        // Builds the display name, so DIAMOND_BLOCK becomes "DIAMOND BLOCK".
        String blockString = block.name().toUpperCase().replace("_", " ");

        GameManager.materialMap.put(player.getUniqueId(), block);

        player.sendMessage(Utils.translateColor(langFile.getString("Game.Block")
                .replace("%plugin_prefix%", langFile.getString("General.BlockShuffle"))
                .replace("%block%", blockString)));

        // Here the message goes out before the board is created, while pickBlock does it in the
        // opposite order.
        Board.createBoard(player);

    }

    public static void pickBlock(){

        final FileConfiguration langFile = plugin.getLang();

        // A single draw for the whole server, so every player hunts the same block this round.
        Material block = GameManager.blockList.get(random.nextInt(GameManager.blockList.size()));
        String blockString = block.name().toUpperCase().replace("_", " ");

        for(Player player : Bukkit.getOnlinePlayers()){

            GameManager.materialMap.put(player.getUniqueId(), block);

            Board.createBoard(player);

            player.sendMessage(Utils.translateColor(langFile.getString("Game.Block")
                    .replace("%plugin_prefix%", langFile.getString("General.BlockShuffle"))
                    .replace("%block%", blockString)));

        }

    }

}
