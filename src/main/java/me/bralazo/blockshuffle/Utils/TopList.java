/*
 * Sends a ranked scoreboard to every online player when the "General.TopList" setting is on. For
 * each recipient it copies GameManager's playerScore into a map sorted by descending score. It
 * then sends a header, up to "Settings.TopList_Size" ranked lines and blank spacing lines, filling
 * placeholders from the language file.
 */
package me.bralazo.blockshuffle.Utils;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import me.bralazo.blockshuffle.BlockShuffle;
import me.bralazo.blockshuffle.Managers.GameManager;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class TopList {

    /**
     * Resolved once when the class loads, so the class must first be used after onEnable has set
     * the plugin instance.
     */
    private static final BlockShuffle plugin = BlockShuffle.getInstance();
    private static final FileConfiguration langFile = plugin.getLang();
    public static void CreateTopList() {

        for (Player player : Bukkit.getOnlinePlayers()) {
            // Because this check sits inside the loop, it returns before any message is sent when
            // the setting is off; with no players online nothing is sent either.
            if (!plugin.getConfig().getBoolean("General.TopList")) return;

            player.sendMessage("");
            player.sendMessage(Utils.translateColor(langFile.getString("Game.TopList_Header")));
            player.sendMessage("");

            class ValueComparator implements Comparator<UUID> {

                final Map<UUID, Integer> base;

                public ValueComparator(HashMap<UUID, Integer> map) {
                    this.base = map;
                }

                @Override
                public int compare(UUID a, UUID b) {
                    // Never returning 0 keeps players with equal scores as separate TreeMap
                    // entries instead of merging them into one.
                    if (base.get(a) >= base.get(b)) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            }

            ValueComparator comparator = new ValueComparator(GameManager.playerScore);
            // Rebuilt for every recipient because pollFirstEntry below removes entries as they are
            // sent.
            TreeMap<UUID, Integer> sortedMap = new TreeMap<>(comparator);
            sortedMap.putAll(GameManager.playerScore);

            // Places run from 1 through TopList_Size inclusive. With a size of 3 and two scored
            // players, places 1 and 2 are sent, and the third poll returns null and is skipped.
            for (int i = 1; i < plugin.getConfig().getInt("Settings.TopList_Size") + 1; i++) {
                Map.Entry<UUID, Integer> e = sortedMap.pollFirstEntry();

                if (e !=null) {
                    UUID uuid = e.getKey();
                    int score = e.getValue();

                    String playerName = Bukkit.getPlayer(uuid).getName();
                    player.sendMessage(Utils.translateColor(langFile.getString("Game.TopList_Body")).replace("%place%", String.valueOf(i)).replace("%player_name%", playerName).replace("%score%", String.valueOf(score)));
                }
            }

            player.sendMessage("");

        }

    }

}
