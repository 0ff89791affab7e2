/*
 * Watches player movement and, when a player steps onto a block whose type matches the material
 * stored for them in GameManager.materialMap, announces the find to everyone, removes their entry
 * and refreshes their board. Removing the entry marks the player as done for the round, and the
 * game loop restarts the round early once the map is empty.
 */
package me.bralazo.blockshuffle.Events;

import me.bralazo.blockshuffle.BlockShuffle;
import me.bralazo.blockshuffle.Managers.GameManager;
import me.bralazo.blockshuffle.Utils.Board;
import me.bralazo.blockshuffle.Utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class MoveEvent implements Listener {

    private static final BlockShuffle plugin = BlockShuffle.getInstance();

    /**
     * Compares the block directly beneath the destination with the player's target. A player with
     * no entry gets null from the map, and no block type equals null, so they never match.
     */
    private boolean checkPlayer(Player player, Location locationTo) {
        return locationTo.getBlock().getRelative(BlockFace.DOWN).getType() == GameManager.materialMap.get(player.getUniqueId());
    }

    @EventHandler
    public void onPlayerMoveEvent(PlayerMoveEvent event) {

        final FileConfiguration langFile = plugin.getLang();

        final Player player = event.getPlayer();
        final Location from = event.getFrom();
        final Location to = event.getTo();

        // Moves inside the same block, such as turning the head, end here, so the check only runs
        // when the player enters a new block.
        if(from.getBlock().equals(to.getBlock())) return;

        if(checkPlayer(player, to)) {

            Bukkit.broadcastMessage(Utils.translateColor(langFile.getString("Game.Player_Found")
                    .replace("%plugin_prefix%", langFile.getString("General.BlockShuffle"))
                    .replace("%player_name%", player.getName())));
            // Without this removal, every later step on the same block type would announce the
            // find again.
            GameManager.materialMap.remove(player.getUniqueId());

            Board.updateBoard(player);

        }

    }

}
