/*
 * Sets up the test environment once per test class. An update API answers from the versions map,
 * and system properties point UpdateChecker at it. The plug-in is then loaded from target/classes
 * into a server rooted in a new temporary folder. The fields are static, so every test in a class
 * shares one server and plug-in. run, sent and data let subclasses send console commands, read
 * messages without colour and reach files in the plug-in's data folder.
 */
package me.bralazo.blockshuffle;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.jupiter.api.BeforeAll;

import standin.Recipient;
import standin.StandInServer;
import standin.UpdateApi;

/** The plug-in enabled in the stand-in server, once per test class, with the update API stand-in. */
abstract class ServerTest {

    static final Map<String, String> versions = new ConcurrentHashMap<>();
    static Path folder;
    static StandInServer server;
    static BlockShuffle plugin;
    static List<String> enableLog;

    @BeforeAll
    static void enable() throws Exception {
        // The API reports plugin.yml's own version, so the check at enable finds nothing new.
        versions.put("81598", version());
        var api = UpdateApi.start(0, versions);
        // Set before loading because the update check runs at enable; checkForUpdates appends
        // ?resource= and the id to this address.
        System.setProperty("blockshuffle.update-url", "http://127.0.0.1:" + api.getAddress().getPort() + "/");
        System.setProperty("bstats.relocatecheck", "false");
        // A fresh folder means enable starts with no data files and has to write them.
        folder = Files.createTempDirectory("blockshuffle");
        server = new StandInServer(folder.toFile());
        plugin = (BlockShuffle) server.load(new File("target/classes"));
        enableLog = sent(server.console);
    }

    static String version() throws IOException {
        try (InputStream in = new FileInputStream("target/classes/plugin.yml")) {
            return new PluginDescriptionFile(in).getVersion();
        }
    }

    static void run(String... lines) {
        for (String line : lines)
            server.console(line);
    }

    /** What the player or console was sent, without colours. */
    static List<String> sent(Recipient recipient) {
        return recipient.messages.stream().map(ChatColor::stripColor).toList();
    }

    static List<String> sent(String player) {
        return sent(server.player(player));
    }

    static Path data(String file) {
        return folder.resolve("plugins/BlockShuffle/" + file);
    }
}
