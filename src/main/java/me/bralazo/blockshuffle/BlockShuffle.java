/*
 * Bukkit plugin entry point. On enable it stores the static instance, writes the default config
 * and hooks up the command executor and six event listeners. It then loads the configuration
 * files, starts metrics and fills GameManager's block list from the "Blocks" entries. On disable
 * it stops the game and unregisters the listeners.
 */
package me.bralazo.blockshuffle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import me.bralazo.blockshuffle.Events.JoinEvent;
import me.bralazo.blockshuffle.Events.MoveEvent;
import me.bralazo.blockshuffle.Events.QuitEvent;
import me.bralazo.blockshuffle.Managers.BlockManager;
import me.bralazo.blockshuffle.Managers.CommandManager;
import me.bralazo.blockshuffle.Managers.ConfigurationManager;
import me.bralazo.blockshuffle.Managers.GameManager;
import me.bralazo.blockshuffle.Notifications.ConsoleMessage;
import me.bralazo.blockshuffle.Utils.RandomLocation;
import me.bralazo.blockshuffle.Utils.Utils;

import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class BlockShuffle extends JavaPlugin {

    private final ConsoleCommandSender commandSender = Bukkit.getConsoleSender();
    private final ConfigurationManager configurationManager = ConfigurationManager.getInstance();
    private final PluginManager pluginManager = Bukkit.getPluginManager();

    private static BlockShuffle instance;
    public void onEnable() {

        // Set first so that any class calling getInstance during the rest of enabling gets this
        // object rather than null.
        instance = this;

        saveDefaultConfig();
        registerCommands();
        registerEvents();

        configurationManager.setup();


        new Metrics(this, 11164);

        // These static collections are replaced on every enable, so a reload starts with an empty
        // block list and material map.
        GameManager.blockList = new ArrayList<>();
        GameManager.materialMap = new HashMap<>();
        BlockManager.random = new Random();

        List<String> blockNames = getBlocks().getStringList("Blocks");

        // Each name is upper-cased before lookup, so "stone" maps to STONE. A name that matches no
        // Material makes valueOf throw IllegalArgumentException, which leaves onEnable before the
        // update message is sent.
        for (String blockName : blockNames)
            GameManager.blockList.add(Material.valueOf(blockName.toUpperCase()));

        ConsoleMessage.updateMessage();
    }

    public void onDisable() {
        // Stops any running game before the listeners are unregistered.
        GameManager.stop();
        HandlerList.unregisterAll(this);

        commandSender.sendMessage(Utils.translateColor("[BlockShuffle] Plugin successfully disabled."));
    }



    // Register Events
    private void registerEvents() {
        pluginManager.registerEvents(new GameManager(), this);
        pluginManager.registerEvents(new BlockManager(), this);
        pluginManager.registerEvents(new RandomLocation(), this);
        pluginManager.registerEvents(new MoveEvent(), this);
        pluginManager.registerEvents(new QuitEvent(), this);
        pluginManager.registerEvents(new JoinEvent(), this);
    }


    /**
     * getCommand returns null unless "blockshuffle" is declared in plugin.yml, so that declaration
     * is required here.
     */
    private void registerCommands() {
        this.getCommand("blockshuffle").setExecutor(new CommandManager());
    }


    // Files

    public FileConfiguration getLang() {
        return configurationManager.getLang();
    }

    public FileConfiguration getBlocks() {
        return configurationManager.getBlocks();
    }


    // Instance
    public static BlockShuffle getInstance() {
        // Null until onEnable has run.
        return instance;
    }
}
