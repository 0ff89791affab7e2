/*
 * Plays whole games through console commands on the server set up by ServerTest, then checks chat
 * messages, the sidebar, the action bar and GameManager's static maps. Every test in the class
 * shares that server and plug-in. So before each test, reset ends any game, puts back the jar's
 * config.yml and lang.yml, reloads, removes every online player and empties materialMap and
 * playerScore. Tests that change a setting edit the data-folder file and then reload. Players are
 * found by name, and sent and sidebar strip colour so assertions compare plain text.
 */
package me.bralazo.blockshuffle;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.UUID;

import me.bralazo.blockshuffle.Managers.GameManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Scoreboard;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GameTest extends ServerTest {

    @BeforeEach
    void reset() throws IOException {
        // Copying the files alone changes nothing until the reload rereads them; blocks.yml is not
        // restored because no test here edits it.
        run("blockshuffle stop", "tick 1");
        for (String file : List.of("config.yml", "lang.yml"))
            Files.copy(Path.of("target/classes", file), data(file), StandardCopyOption.REPLACE_EXISTING);
        run("blockshuffle reload");
        for (Player player : Bukkit.getOnlinePlayers())
            run("quit " + player.getName());
        // These maps are static, and a test may fill them with no game running, as
        // aPlayerWhoJoinsHoldingATargetGetsTheSidebar does, so they are emptied here rather than
        // left to the stop.
        GameManager.materialMap.clear();
        GameManager.playerScore.clear();
    }

    static UUID id(String player) {
        // Works only for a name the server has seen; tests that need a quit player's UUID read it
        // before the quit.
        return server.player(player).getUniqueId();
    }

    static void edit(String file, String from, String to) throws IOException {
        // A plain text replace: when from is not in the file, the file stays as it was without any
        // error, and tests follow an edit with blockshuffle reload so the plug-in reads it.
        Files.writeString(data(file), Files.readString(data(file)).replace(from, to));
    }

    static List<String> sidebar(String player) {
        Scoreboard board = server.player(player).getScoreboard();
        // Null means no objective sits in the sidebar slot; otherwise the entries are sorted so
        // board order does not matter, e.g. the empty entry comes before "Block: SAND".
        return board.getObjective(DisplaySlot.SIDEBAR) == null ? null
                : board.getEntries().stream().map(ChatColor::stripColor).sorted().toList();
    }

    @Test
    void startDealsOneBlockToEveryPlayer() {
        // Alice is made op so her start passes the permission check; both players must hold the
        // same target, and Bob's only two messages show it with underscores as spaces, e.g.
        // GRASS_BLOCK as GRASS BLOCK.
        run("join Alice", "join Bob", "op Alice", "as Alice blockshuffle start", "tick 1");
        Material block = GameManager.materialMap.get(id("Alice"));
        assertEquals(block, GameManager.materialMap.get(id("Bob")));
        assertEquals(List.of("[BlockShuffle] The game has started!", "[BlockShuffle] Stand on: " + block.name().replace('_', ' ')), sent("Bob"));
    }

    @Test
    void startNeedsThePermissionAndNoRunningGame() {
        // Bob is not op, so his start is refused and no task is made; Alice's second start finds
        // her first game still running.
        run("join Alice", "join Bob", "op Alice", "as Bob blockshuffle start");
        assertNull(GameManager.task);
        assertEquals("[BlockShuffle] You do not have permission to do that.", sent("Bob").get(0));
        run("as Alice blockshuffle start", "as Alice blockshuffle start");
        assertTrue(sent("Alice").contains("[BlockShuffle] A game is already running."));
    }

    @Test
    void aPlayerOnTheirBlockScoresAndWhenAllHaveFoundANewRoundIsDealt() {
        run("join Alice", "join Bob", "blockshuffle start", "tick 1");
        Material block = GameManager.materialMap.get(id("Alice"));
        // The target is placed at y 63, just under the spot Alice moves to at y 64, so she stands
        // on it; she then leaves materialMap with a score of 1 while Bob still searches.
        run("setblock 5 63 5 " + block, "move Alice 5.5 64 5.5", "tick 1");
        assertTrue(sent("Bob").contains("[BlockShuffle] Alice found their block!"));
        assertFalse(GameManager.materialMap.containsKey(id("Alice")));
        assertEquals(1, GameManager.playerScore.get(id("Alice")));

        // Bob already stands on the block: a move inside it is skipped, one onto it is not.
        run("setblock 0 63 0 " + block, "move Bob 0.7 64 0.2");
        assertTrue(GameManager.materialMap.containsKey(id("Bob")));
        // Stepping off to the block at z 1 and back onto 0,0 counts as a find, and once both have
        // found, a new round must have dealt targets to both players within the 40 ticks.
        run("move Bob 0.5 64 1.5", "move Bob 0.5 64 0.5", "tick 40");
        assertEquals(2, GameManager.materialMap.size());
    }

    @Test
    void theLastTenSecondsAreCountedAndAtZeroTheSearchersFail() {
        // At 20 ticks a second the default 300-second timer runs out at 6000 ticks, so one tick
        // more must already show all ten countdown lines and the failure line last.
        run("join Alice", "blockshuffle start", "tick 6001");
        List<String> got = sent("Alice");
        assertEquals(10, got.stream().filter(line -> line.endsWith("seconds left!")).count());
        assertTrue(got.contains("[BlockShuffle] 1 seconds left!"));
        assertEquals("[BlockShuffle] Alice did not find their block.", got.get(got.size() - 1));
        run("tick 20");
        // Index got.size() is the first message after the failure, and it must deal a new target
        // within the next second.
        assertTrue(sent("Alice").get(got.size()).contains("Stand on:"));
    }

    @Test
    void pauseFreezesTheCountdownUntilUnpaused() {
        // Paused at once, 200 ticks (ten seconds) must leave the action bar at the full 05:00; the
        // same pause command then resumes the game.
        run("join Alice", "blockshuffle start", "blockshuffle pause", "tick 200");
        assertTrue(sent("Alice").contains("[BlockShuffle] The game is paused."));
        assertEquals("Time Left: 05:00", ChatColor.stripColor(server.player("Alice").actionBar));
        run("blockshuffle pause", "tick 40");
        assertTrue(sent("Alice").contains("[BlockShuffle] The game goes on."));
        assertEquals("Time Left: 04:59", ChatColor.stripColor(server.player("Alice").actionBar));
    }

    @Test
    void stopShowsTheBestScoresFirstAndClearsTheGame() {
        run("join Alice", "join Bob", "join Carol", "join Dave", "blockshuffle start", "tick 1");
        // Scores are set directly after the start; Dave gets none, so he only reads the list.
        GameManager.playerScore.put(id("Alice"), 1);
        GameManager.playerScore.put(id("Bob"), 5);
        GameManager.playerScore.put(id("Carol"), 3);
        run("blockshuffle stop", "tick 1");
        List<String> got = sent("Dave");
        // The last eight lines are a blank, the heading, a blank, the scores from highest down, a
        // blank and the stop line; Dave has no score, so he is not listed.
        assertEquals(List.of("", "Top players", "", "1. Bob - 5", "2. Carol - 3", "3. Alice - 1", "", "[BlockShuffle] The game has stopped."),
                got.subList(got.size() - 8, got.size()));
        assertNull(GameManager.task);
        assertTrue(GameManager.playerScore.isEmpty());
        assertNull(sidebar("Dave"));
    }

    @Test
    void reloadReadsTheConfigAndTheLanguageAgain() throws IOException {
        edit("config.yml", "Timer: 300", "Timer: 60");
        edit("lang.yml", "The game has started!", "Go!");
        // Timer: 60 must read 01:00 in mm:ss form, and the reload reply must come before the
        // edited start line.
        run("join Alice", "op Alice", "as Alice blockshuffle reload", "blockshuffle start", "tick 1");
        assertEquals(List.of("[BlockShuffle] Files reloaded.", "[BlockShuffle] Go!"), sent("Alice").subList(0, 2));
        assertEquals("Time Left: 01:00", ChatColor.stripColor(server.player("Alice").actionBar));
    }

    @Test
    void helpSendsTheHelpLines() {
        run("join Alice", "op Alice", "as Alice blockshuffle help");
        assertEquals(6, sent("Alice").size());
        assertEquals("/blockshuffle start - starts a game", sent("Alice").get(1));
    }

    @Test
    void noOrAnUnknownArgumentGetsTheUsage() {
        // Both calls get the usage line from plugin.yml, which PluginCommand.execute sends when
        // the executor returns false.
        run("join Alice", "op Alice", "as Alice blockshuffle", "as Alice blockshuffle jump");
        String usage = "/blockshuffle <start|pause|stop|reload|help>";
        assertEquals(List.of(usage, usage), sent("Alice"));
    }

    @Test
    void randomTeleportMovesEveryPlayerOntoTheGround() throws IOException {
        edit("config.yml", "Random_Teleport: false", "Random_Teleport: true");
        run("join Alice", "join Bob", "blockshuffle reload", "blockshuffle start");
        for (String player : List.of("Alice", "Bob")) {
            Location at = server.player(player).getLocation();
            // findSafeLocation sets x to a block's x plus 0.5, so x cannot be 0, and y 64 means
            // the highest block found was at y 63; if the spawn's block z is 0, z lies between
            // -999.5 and 1000.5.
            assertTrue(at.getY() == 64 && at.getX() != 0 && Math.abs(at.getZ()) <= 1000.5);
        }
    }

    @Test
    void sidebarAndActionBarShowTheGameUnlessTurnedOff() throws IOException {
        run("join Alice", "blockshuffle start", "tick 2");
        String block = GameManager.materialMap.get(id("Alice")).name().replace('_', ' ');
        assertEquals(List.of("", "Block: " + block, "Players: 1", "Score: 0", "Timer: 05:00"), sidebar("Alice"));
        assertEquals("Time Left: 05:00", ChatColor.stripColor(server.player("Alice").actionBar));

        edit("config.yml", "ActionBar: true", "ActionBar: false");
        edit("config.yml", "Scoreboard: true", "Scoreboard: false");
        // Bob joins only after the reload, so what he sees comes from the second game alone: no
        // sidebar, and an action bar that stays empty text.
        run("blockshuffle stop", "blockshuffle reload", "join Bob", "blockshuffle start", "tick 2");
        assertNull(sidebar("Bob"));
        assertEquals("", server.player("Bob").actionBar);
    }

    @Test
    void aPlayerWhoQuitsLeavesTheRoundAndTheScores() {
        run("join Alice", "join Bob", "blockshuffle start", "tick 1");
        UUID bob = id("Bob");
        // Quitting must take Bob out of both maps while Alice keeps her target.
        run("quit Bob");
        assertFalse(GameManager.materialMap.containsKey(bob));
        assertFalse(GameManager.playerScore.containsKey(bob));
        assertTrue(GameManager.materialMap.containsKey(id("Alice")));
    }

    @Test
    void aPlayerWhoJoinsHoldingATargetGetsTheSidebar() {
        run("join Dave");
        // The UUID is read while Dave is online, and his target is then put in with no game
        // running; the test depends on his rejoining with the same UUID, and Erin, who has no
        // target, must get no sidebar.
        UUID dave = id("Dave");
        run("quit Dave");
        GameManager.materialMap.put(dave, Material.SAND);
        run("join Dave", "join Erin");
        assertTrue(sidebar("Dave").contains("Block: SAND"));
        assertNull(sidebar("Erin"));
    }
}
