// Stand-in for the Bukkit server API: a block of a world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

public class Block {
    private final World world;
    private final Location location;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.location = new Location(x, y, z);
    }

    public World getWorld() {
        return world;
    }

    public Location getLocation() {
        return location;
    }
}
