/*
 * Drops a leaving player's target block and score, so a departed player no longer holds up the
 * round or keeps a stored score.
 */
package me.bralazo.blockshuffle.Events;

import me.bralazo.blockshuffle.Managers.GameManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitEvent implements Listener {

    @EventHandler
    public void onPlayerQuitEvent(PlayerQuitEvent event) {

        GameManager.materialMap.remove(event.getPlayer().getUniqueId());
        GameManager.playerScore.remove(event.getPlayer().getUniqueId());

    }

}
