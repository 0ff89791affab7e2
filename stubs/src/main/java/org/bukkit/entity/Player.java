// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends CommandSender {

    UUID getUniqueId();

    Location getLocation();

    World getWorld();

    boolean teleport(Location location);

    Scoreboard getScoreboard();

    void setScoreboard(Scoreboard scoreboard);

    Spigot spigot();

    class Spigot {

        /**
         * Throws in this stub, unlike Spigot, which sends the component.
         */
        public void sendMessage(ChatMessageType position, BaseComponent component) {
            throw new UnsupportedOperationException();
        }
    }
}
