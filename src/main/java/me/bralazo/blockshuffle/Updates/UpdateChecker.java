package me.bralazo.blockshuffle.Updates;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import me.bralazo.blockshuffle.BlockShuffle;

public class UpdateChecker {

    private final BlockShuffle plugin;
    private final int resourceId;

    public UpdateChecker(BlockShuffle plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    /**
     * Asks the update API for the resource's latest version, and is true when it differs from
     * plugin.yml's. The system property blockshuffle.update-url replaces the API's address.
     */
    public boolean checkForUpdates() throws IOException {
        String address = System.getProperty("blockshuffle.update-url", "https://api.spigotmc.org/legacy/update.php");
        URL url = new URL(address + "?resource=" + resourceId);

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()))) {
            return !plugin.getDescription().getVersion().equals(reader.readLine());
        }
    }
}
