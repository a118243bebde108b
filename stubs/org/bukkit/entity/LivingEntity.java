// Stand-in for the Bukkit API: a plain replacement, not the real server.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;

public class LivingEntity extends Entity {
    private final List<PotionEffect> activePotionEffects = new ArrayList<>();
    private int fireTicks;
    private double health = 20;

    public LivingEntity(Location location) {
        super(location);
    }

    public void addPotionEffect(PotionEffect effect) {
        activePotionEffects.add(effect);
        System.out.println(this + " gets " + effect);
    }

    public void setFireTicks(int ticks) {
        fireTicks = ticks;
        System.out.println(this + " is on fire for " + ticks + " ticks");
    }

    public void damage(double amount) {
        health = Math.max(0, health - amount);
        System.out.println(this + " takes " + amount + " damage, health " + health);
    }

    public Location getEyeLocation() {
        Location at = getLocation();
        // Zeroes yaw and pitch, which Bukkit keeps, and always adds 1.62 for eye height.
        return new Location(at.getWorld(), at.getX(), at.getY() + 1.62, at.getZ(), 0, 0);
    }

    // Host:
    public List<PotionEffect> getActivePotionEffects() {
        return activePotionEffects;
    }

    public int getFireTicks() {
        return fireTicks;
    }

    public double getHealth() {
        return health;
    }
}
