// Stand-in for the Bukkit API.
package org.bukkit.event;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class HandlerList {

    /** Each registered listener, with the plug-in that registered it. */
    public static final Map<Listener, Plugin> LISTENERS = new LinkedHashMap<>();

    public static void unregisterAll(Plugin plugin) {
        LISTENERS.values().removeIf(plugin::equals);
    }
}
