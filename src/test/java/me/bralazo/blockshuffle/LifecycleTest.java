/*
 * Checks what enabling and disabling the plug-in do: the data files, the block list, bStats, the
 * update check and ending a running game. The class has no per-test reset, so each test puts back
 * what it changes: the versions entry, the plug-in's enabled state and the players it joined.
 */
package me.bralazo.blockshuffle;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;

import me.bralazo.blockshuffle.Managers.GameManager;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

class LifecycleTest extends ServerTest {

    /** Disables and enables the plug-in again; gives what the console was sent meanwhile. */
    static List<String> reenable() {
        // Messages before this index come from earlier enables, so only what this disable and
        // enable sent is returned.
        int from = server.console.messages.size();
        server.disablePlugin(plugin);
        server.enablePlugin(plugin);
        return sent(server.console).subList(from, server.console.messages.size());
    }

    @Test
    void enableWritesTheFilesReadsTheBlocksStartsBStatsAndChecksForUpdates() {
        for (String file : List.of("config.yml", "lang.yml", "blocks.yml"))
            assertTrue(Files.exists(data(file)), file);
        // Six blocks, with SAND sixth, must be read from the blocks.yml that enabling writes.
        assertEquals(6, GameManager.blockList.size());
        assertEquals(Material.SAND, GameManager.blockList.get(5));
        assertTrue(Files.exists(folder.resolve("plugins/bStats/config.yml")));
        assertTrue(enableLog.contains("  |   BlockShuffle  |"));
        assertTrue(enableLog.contains("  No new version available. You are using the latest version."));
    }

    @Test
    void anotherVersionOfTheUpdateApiIsANewOne() throws Exception {
        // 0.1 differs from plugin.yml's version, so checkForUpdates returns true; the entry is put
        // back before the assertions, so a failed assertion still leaves the map as later tests
        // need it.
        versions.put("81598", "0.1");
        List<String> log = reenable();
        versions.put("81598", version());
        assertTrue(log.contains("  A new version is available. Download at: https://www.spigotmc.org/resources/81598/"));
        assertTrue(plugin.isEnabled());
    }

    @Test
    void aFailedUpdateCheckDisablesThePlugin() throws Exception {
        // With no version for resource 81598, the test expects the check to fail and the plug-in
        // to disable itself; it is enabled again at the end for later tests.
        versions.remove("81598");
        List<String> log = reenable();
        versions.put("81598", version());
        assertTrue(log.contains("Could not proceed update-checking, plugin disabled!"));
        assertFalse(plugin.isEnabled());
        server.enablePlugin(plugin);
    }

    @Test
    void disableStopsTheRunningGame() {
        run("join Alice", "blockshuffle start", "tick 1");
        // Disabling mid-game must end the game as a stop does; Alice is quit at the end because
        // this class has no reset.
        server.disablePlugin(plugin);
        assertNull(GameManager.task);
        assertTrue(sent("Alice").contains("Top players"));
        assertEquals("[BlockShuffle] Plugin successfully disabled.", sent(server.console).get(server.console.messages.size() - 1));
        server.enablePlugin(plugin);
        run("quit Alice");
    }
}
