/*
 * Runs a block shuffle game as a repeating scheduler task and holds the shared state other classes
 * read and change: scores, each player's outstanding target block, the block pool, the running
 * task and the pause flag. start can teleport players, then schedules a loop that hands out
 * blocks, counts down once per second and names the players who failed. stop cancels the loop and
 * clears the targets. MoveEvent and QuitEvent remove map entries as players find their block or
 * leave.
 */
package me.bralazo.blockshuffle.Managers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.bralazo.blockshuffle.BlockShuffle;
import me.bralazo.blockshuffle.Utils.ActionBar;
import me.bralazo.blockshuffle.Utils.Board;
import me.bralazo.blockshuffle.Utils.RandomLocation;
import me.bralazo.blockshuffle.Utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class GameManager implements Listener {

    private static final BlockShuffle plugin = BlockShuffle.getInstance();

    public static HashMap<UUID, Integer> playerScore = new HashMap<>();
    /**
     * Neither materialMap nor blockList is initialised here, so both must be assigned before a
     * game starts.
     */
    public static Map<UUID, Material> materialMap;
    public static List<Material> blockList;

    public static BukkitTask task;
    public static boolean paused;

    static void start() {
        // The General.Timer config value becomes the round length in seconds, since the loop runs
        // every 20 ticks.
        start(plugin.getConfig().getInt("General.Timer"));
    }

    public static void start(final int time) {

        final FileConfiguration langFile = plugin.getLang();

        if (plugin.getConfig().getBoolean("General.Random_Teleport")) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                Location randomLocation = RandomLocation.findSafeLocation(player);
                player.teleport(randomLocation);
            }
        }

        paused = false;

        // The task fires at once and then every 20 ticks, which is one second at the normal tick
        // rate. The timer counts down from time.
        task = new BukkitRunnable() {
            int timer = time;

            @Override
            public void run() {

                // The action bar updates before the pause check, so a paused game keeps showing
                // the frozen timer.
                ActionBar.createActionBar(timer);

                if (paused) {
                    return;
                }

                // Trace with time = 60: the first tick sees 60 and assigns blocks, later ticks
                // count 59 down to 1 with warnings from 10, and at 0 failures are announced and
                // the timer goes back to 60. The next tick then assigns fresh blocks.
                if (timer == time) {

                    if(!plugin.getConfig().getBoolean("General.Random_Generation")) {
                        BlockManager.pickBlock();

                    } else {
                        Bukkit.getOnlinePlayers().forEach(BlockManager::pickRandomBlock);
                    }

                }

                // Once every player has found their block the map is empty, so the round restarts
                // at full time.
                if (GameManager.materialMap.isEmpty()) {
                    timer = time;
                    return;
                }

                if (timer <= 10 && timer != 0) {
                    Bukkit.broadcastMessage(Utils.translateColor(langFile.getString("Game.Remaining_Time")
                            .replace("%plugin_prefix%", langFile.getString("General.BlockShuffle")))
                            .replace("%timer%", String.valueOf(timer)));
                }

                // Players still in the map at zero missed their block. Their entries are
                // overwritten at the next assignment rather than removed here.
                if (timer == 0) {

                    for (UUID uuid : GameManager.materialMap.keySet()) {

                        Bukkit.broadcastMessage(Utils.translateColor(langFile.getString("Game.Player_Failed")
                                .replace("%player_name%", Bukkit.getPlayer(uuid).getName())
                                .replace("%plugin_prefix%", langFile.getString("General.BlockShuffle"))));

                    }

                    timer = time;
                    
                } else {
                    timer--;
                    
                }
            }
        }.runTaskTimer(plugin, 0L, 20L);
    }

    public static void stop() {

        // The board cleanup is also inside this check, so calling stop with no game running
        // changes nothing.
        if (task != null) {
            task.cancel();
            task = null;
            paused = false;
            materialMap.clear();

            Board.TopList();

        for (Player player : Bukkit.getOnlinePlayers()) {

            Board.removeBoard(player);

        }
        
        }
    }
}
