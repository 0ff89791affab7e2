package me.bralazo.blockshuffle.Utils;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public class RandomLocation implements Listener {

    private static final int RANGE = 1000;
    private static final Random random = new Random();

    /**
     * Draws x and z within RANGE blocks of the world's spawn until the highest block there is
     * neither water nor lava, and returns the spot standing on it.
     */
    public static Location findSafeLocation(Player player) {
        World world = player.getWorld();
        Location spawn = world.getSpawnLocation();
        Block block;

        do {
            int x = spawn.getBlockX() + random.nextInt(2 * RANGE + 1) - RANGE;
            int z = spawn.getBlockZ() + random.nextInt(2 * RANGE + 1) - RANGE;
            block = world.getHighestBlockAt(x, z);
        } while (block.getType() == Material.WATER || block.getType() == Material.LAVA);

        return new Location(world, block.getX() + 0.5, block.getY() + 1, block.getZ() + 0.5);
    }
}
