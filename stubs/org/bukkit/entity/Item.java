// Stand-in for the Bukkit API: a plain replacement, not the real server.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
    private final ItemStack itemStack;

    public Item(Location location, ItemStack itemStack) {
        super(location);
        this.itemStack = itemStack;
    }

    public void setPickupDelay(int ticks) {
    }

    // Host:
    public ItemStack getItemStack() {
        return itemStack;
    }
}
