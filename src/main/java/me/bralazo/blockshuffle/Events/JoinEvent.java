package me.bralazo.blockshuffle.Events;

import me.bralazo.blockshuffle.Managers.GameManager;
import me.bralazo.blockshuffle.Utils.Board;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEvent implements Listener {
    /**
     * If the joining player already has a block assigned, we simply put up the board
     * @param event - the PlayerJoinEvent
     */
    @EventHandler
    public void onPlayerJoinEvent(PlayerJoinEvent event) {
        // Keyed by UUID, so a rejoining player still finds their assignment; players without one
        // get no board.
        if (GameManager.materialMap.get(event.getPlayer().getUniqueId()) != null)
            Board.createBoard(event.getPlayer());
    }
}
