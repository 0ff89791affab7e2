// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

    private PluginDescriptionFile description;
    private File dataFolder;
    private URLClassLoader loader;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;
    private boolean enabled;

    /** Called by the stand-in server once the plug-in is constructed. */
    public final void init(PluginDescriptionFile description, File dataFolder, URLClassLoader loader) {
        this.description = description;
        this.dataFolder = dataFolder;
        this.loader = loader;
        description.getCommands().forEach((name, values) ->
                commands.put(name, new PluginCommand(name, this, String.valueOf(values.getOrDefault("usage", "/<command>")))));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public final void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled)
                onEnable();
            else
                onDisable();
        }
    }

    public final boolean isEnabled() { return enabled; }

    public final String getName() { return description.getName(); }

    public final PluginDescriptionFile getDescription() { return description; }

    public final File getDataFolder() { return dataFolder; }

    public Logger getLogger() { return Logger.getLogger(getName()); }

    public PluginCommand getCommand(String name) { return commands.get(name); }

    public FileConfiguration getConfig() {
        if (config == null)
            reloadConfig();
        return config;
    }

    /**
     * No defaults are taken from the jar's config.yml, unlike Bukkit's reloadConfig.
     */
    public void reloadConfig() { config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml")); }

    public void saveDefaultConfig() { saveResource("config.yml", false); }

    /** Copies a file of the plug-in's jar into the data folder; an existing one stays unless replace. */
    public void saveResource(String path, boolean replace) {
        File file = new File(dataFolder, path);
        // An existing file is kept without the warning Bukkit logs.
        if (file.exists() && !replace)
            return;
        file.getParentFile().mkdirs();
        // A resource missing from the jar throws NullPointerException here; Bukkit throws
        // IllegalArgumentException.
        try (InputStream in = loader.findResource(path).openStream()) {
            Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
