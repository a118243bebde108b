// Stand-in for the Bukkit API: a plain replacement, not the real server.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Snowball extends Entity {
    private LivingEntity shooter;

    public Snowball(Location location) {
        super(location);
    }

    public void setShooter(LivingEntity shooter) {
        this.shooter = shooter;
    }

    public void setGravity(boolean gravity) {
    }

    public void setItem(ItemStack item) {
    }

    // Host:
    public LivingEntity getShooter() {
        return shooter;
    }
}
