package me.bralazo.blockshuffle.Managers;

import java.io.File;

import me.bralazo.blockshuffle.BlockShuffle;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Holds lang.yml and blocks.yml. Its holders take it while BlockShuffle is still being built, so
 * the plugin is only looked up in setup().
 */
public class ConfigurationManager {

    private static final ConfigurationManager instance = new ConfigurationManager();

    private FileConfiguration lang;
    private FileConfiguration blocks;

    public static ConfigurationManager getInstance() {
        return instance;
    }

    /**
     * Writes lang.yml and blocks.yml from the jar when they are missing, then (re)loads both.
     */
    public void setup() {
        lang = load("lang.yml");
        blocks = load("blocks.yml");
    }

    private FileConfiguration load(String fileName) {
        BlockShuffle plugin = BlockShuffle.getInstance();
        File file = new File(plugin.getDataFolder(), fileName);

        if (!file.exists())
            plugin.saveResource(fileName, false);

        return YamlConfiguration.loadConfiguration(file);
    }

    public FileConfiguration getLang() {
        return lang;
    }

    public FileConfiguration getBlocks() {
        return blocks;
    }
}
