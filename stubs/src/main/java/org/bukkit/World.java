// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.block.Block;

public interface World {

    Block getBlockAt(int x, int y, int z);

    Block getHighestBlockAt(int x, int z);

    Location getSpawnLocation();
}
