// Stand-in for the Bukkit API: a plain replacement, not the real server.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {
    private final World world;
    private final int x, y, z;
    /**
     * Every block starts as air; nothing here generates terrain.
     */
    private Material type = Material.AIR;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Block getRelative(BlockFace face) {
        return world.getBlockAt(x + face.dx, y + face.dy, z + face.dz);
    }

    public void setType(Material type) {
        this.type = type;
        System.out.println("block (" + x + ", " + y + ", " + z + ") set to " + type);
    }

    public Material getType() {
        return type;
    }
}
