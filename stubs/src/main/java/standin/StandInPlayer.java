// Stand-in server: a player, with an offline-mode UUID from the name; keeps the last action bar.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

public class StandInPlayer extends Recipient implements Player {

    private final UUID id;
    private Location location;
    private Scoreboard scoreboard = new StandInScoreboard();
    public String actionBar = "";

    StandInPlayer(String name, Location location) {
        super(name, false);
        this.id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = location;
    }

    @Override
    public UUID getUniqueId() { return id; }

    @Override
    public Location getLocation() { return location; }

    @Override
    public World getWorld() { return location.getWorld(); }

    @Override
    public boolean teleport(Location location) {
        // No PlayerTeleportEvent is fired here and the move always succeeds, whereas a Bukkit
        // server fires one that listeners may cancel.
        this.location = location;
        return true;
    }

    @Override
    public Scoreboard getScoreboard() { return scoreboard; }

    @Override
    public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(ChatMessageType position, BaseComponent component) {
                // The position is ignored, so chat and system messages also land in actionBar as
                // plain text, unlike Spigot, which shows each at its position.
                actionBar = component.toPlainText();
            }
        };
    }
}
