/*
 * Builds and maintains each player's Block Shuffle sidebar. createBoard gives the player a fresh
 * scoreboard with player count, assigned block and score lines, and starts a once-per-second
 * countdown on the timer line. updateBoard raises a score on the next tick and rebuilds the board
 * once GameManager.materialMap is empty, removeBoard stops the stored countdown, and TopList ranks
 * GameManager.playerScore for chat.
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
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class Board {

	private static final BlockShuffle plugin = BlockShuffle.getInstance();
	/**
	 * Holds only the countdown from the latest createBoard call, which is the one removeBoard
	 * cancels.
	 */
	private static BukkitTask task;
	private static FileConfiguration langFile = plugin.getLang();

	public static void createBoard(final Player player) {

		if (!plugin.getConfig().getBoolean("General.Scoreboard"))
			return;

		ScoreboardManager manager = Bukkit.getScoreboardManager();
		Scoreboard board = manager.getNewScoreboard();
		Objective obj = board.registerNewObjective("Scoreboard", "dummy",ChatColor.translateAlternateColorCodes('&', "&c&lBLOCK SHUFFLE"));
		obj.setDisplaySlot(DisplaySlot.SIDEBAR);
		// Adds the player with score 0 if absent and leaves an existing score unchanged, since
		// summing with 0 adds nothing.
		GameManager.playerScore.merge(player.getUniqueId(), 0, Integer::sum);

		task = new BukkitRunnable() {

			final int time = plugin.getConfig().getInt("General.Timer");
			int timer = time;

			public void run() {
				if (GameManager.paused)
					return;
				// cancel() stops later runs but does not end this one, so the timer line is still
				// drawn below.
				if (GameManager.materialMap.isEmpty())
					cancel();
				Score score = obj.getScore(Utils.translateColor("&7Timer: &f" + Utils.shortInteger(timer)));
				// Entries at score 4 hold the previous timer text; the value changes every second,
				// so each one is a new entry and the old one must be removed.
				for (String entry : board.getEntries())
					if (obj.getScore(entry).getScore() == 4)
						board.resetScores(entry);
				score.setScore(4);
				// With General.Timer 60 the line shows 60 down to 0 over 61 unpaused runs, then
				// the task resets and cancels itself.
				if (timer == 0) {
					timer = time;
					cancel();
				} else {
					timer--;
				}
			}
		}.runTaskTimer(plugin, 0, 20);

		obj.getScore(Utils.translateColor("&7Players: &f" + Bukkit.getOnlinePlayers().size())).setScore(3);
		obj.getScore("").setScore(2);
		// Underscores become spaces across the whole line, so STONE_BRICKS shows as STONE BRICKS.
		obj.getScore(Utils.translateColor("&7Block: &f" + GameManager.materialMap.get(player.getUniqueId())).replace("_", " ")).setScore(1);
		obj.getScore(Utils.translateColor("&7Score: &f" + GameManager.playerScore.get(player.getUniqueId()))).setScore(0);
		player.setScoreboard(board);
	}

	public static void updateBoard(final Player player) {
		new BukkitRunnable() {

			public void run() {
				if (GameManager.playerScore.get(player.getUniqueId()) == null)
					return;
				GameManager.playerScore.put(player.getUniqueId(), GameManager.playerScore.get(player.getUniqueId()) + 1);
				if (GameManager.materialMap.isEmpty())
					createBoard(player);
			}
		}.runTaskLater(plugin, 0);
	}

	public static void removeBoard(final Player player) {
		new BukkitRunnable() {

			public void run() {
				if (task != null) {
					task.cancel();
					// Clears every player's score, not just this player's, before giving this
					// player an empty scoreboard.
					GameManager.playerScore.clear();
					player.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
				}
			}
		}.runTaskLater(plugin, 0);

	}

	public static void TopList() {

		for (Player player : Bukkit.getOnlinePlayers()) {

			if (plugin.getConfig().getBoolean("General.TopList")) {
				player.sendMessage("");
				player.sendMessage(Utils.translateColor(langFile.getString("Game.TopList_Header")));
				player.sendMessage("");
				class ValueComparator implements Comparator<UUID> {

					Map<UUID, Integer> base;

					public ValueComparator(HashMap<UUID, Integer> base) {
						this.base = base;
					}

					public int compare(UUID a, UUID b) {

						// Ties also return -1, so equal scores stay as separate TreeMap keys
						// instead of replacing one another.
						if (base.get(a) >= base.get(b)) {
							return -1;
						} else {
							return 1;
						} // returning 0 would merge keys
					}
				}
				ValueComparator comparator = new ValueComparator(GameManager.playerScore);
				TreeMap<UUID, Integer> sortedMap = new TreeMap<UUID, Integer>(comparator);

				sortedMap.putAll(GameManager.playerScore);
				// Polls the highest score first for Settings.TopList_Size places; with size 3 and
				// scores 5 and 2, places 1 and 2 print and place 3 is skipped.
				for (int i = 1; i < plugin.getConfig().getInt("Settings.TopList_Size") + 1; i++) {
					Map.Entry<UUID, Integer> e = sortedMap.pollFirstEntry();
					if (e == null)
						continue;
					UUID uuid = e.getKey();
					int score = e.getValue();
					String playerName = Bukkit.getPlayer(uuid).getName();

					player.sendMessage(Utils.translateColor(langFile.getString("Game.TopList_Body")).replace("%place%",
							String.valueOf(i)).replace("%player_name%", playerName).replace("%score%",
									String.valueOf(score)));
				}
				player.sendMessage("");
			}

		}

	}

}
