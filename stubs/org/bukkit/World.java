// Stand-in for the Bukkit API: a plain replacement, not the real server.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
    private final List<Entity> entities = new ArrayList<>();
    private final Map<List<Integer>, Block> blocks = new HashMap<>();

    public <T extends Entity> T spawn(Location location, Class<T> type) {
        try {
            T entity = type.getConstructor(Location.class).newInstance(location);
            System.out.println("spawned " + entity + " at " + location);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(List.of(x, y, z), key -> new Block(this, x, y, z));
    }

    public <T> void spawnParticle(Particle particle, Location location, int count, T data) {
        System.out.println("particle " + particle + " x" + count + " at " + location + " " + data);
    }

    public void createExplosion(Location location, float power, boolean setFire) {
        // Only prints; a Bukkit explosion would also break blocks and damage entities nearby.
        System.out.println("explosion of power " + power + " at " + location + (setFire ? " with fire" : ""));
    }

    public Item dropItemNaturally(Location location, ItemStack item) {
        // Drops at the exact location, without the random offset Bukkit adds.
        Item dropped = new Item(location, item);
        System.out.println("dropped " + item + " at " + location);
        return dropped;
    }

    // Host:
    public List<Entity> getEntities() {
        return entities;
    }
}
