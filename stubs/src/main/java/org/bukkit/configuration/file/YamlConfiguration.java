// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public YamlConfigurationOptions options() { return options; }

    /** A missing or unreadable file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try (InputStream in = new FileInputStream(file)) {
            // Malformed YAML throws here, unlike Bukkit, which logs it and returns an empty
            // configuration.
            Map<String, Object> loaded = new Yaml().load(in);
            if (loaded != null)
                config.values = loaded;
        } catch (IOException e) {
            // nothing to read
        }
        return config;
    }

    public void save(File file) throws IOException {
        if (options.copyDefaults)
            defaults.forEach(values::putIfAbsent);
        String header = options.header == null ? "" : "# " + options.header.replace("\n", "\n# ") + "\n";
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), (header + new Yaml().dump(values)).getBytes(StandardCharsets.UTF_8));
    }
}
