// Stand-in server: a flat world, stone below y=63 and grass at y=63, where any block can be set.
package standin;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public class StandInWorld implements World {

    private final Map<List<Integer>, Material> placed = new HashMap<>();

    @Override
    public Block getBlockAt(int x, int y, int z) { return new StandInBlock(x, y, z); }

    @Override
    public Block getHighestBlockAt(int x, int z) {
        int y = 255;
        while (y > 0 && getBlockAt(x, y, z).getType() == Material.AIR)
            y--;
        return getBlockAt(x, y, z);
    }

    @Override
    public Location getSpawnLocation() { return new Location(this, 0, 64, 0); }

    class StandInBlock implements Block {

        private final List<Integer> position;

        StandInBlock(int x, int y, int z) { position = Arrays.asList(x, y, z); }

        @Override
        public Material getType() {
            return placed.getOrDefault(position, getY() < 63 ? Material.STONE : getY() == 63 ? Material.GRASS_BLOCK : Material.AIR);
        }

        /**
         * Any Material is stored here, items included, whereas Bukkit rejects a material that is
         * not a block.
         */
        @Override
        public void setType(Material type) { placed.put(position, type); }

        @Override
        public Block getRelative(BlockFace face) {
            return getBlockAt(getX() + face.getModX(), getY() + face.getModY(), getZ() + face.getModZ());
        }

        @Override
        public int getX() { return position.get(0); }

        @Override
        public int getY() { return position.get(1); }

        @Override
        public int getZ() { return position.get(2); }

        /** Equal when the world and the coordinates are. */
        @Override
        public boolean equals(Object other) {
            return other instanceof StandInBlock && ((StandInBlock) other).world() == world() && ((StandInBlock) other).position.equals(position);
        }

        @Override
        public int hashCode() { return position.hashCode(); }

        private StandInWorld world() { return StandInWorld.this; }
    }
}
