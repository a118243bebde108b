// Stand-in for the Bukkit API: a plain replacement, not the real server.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
    private static int lastId;
    private final int id = ++lastId;
    public Location location;
    private Vector velocity = new Vector(0, 0, 0);
    private final Set<String> scoreboardTags = new LinkedHashSet<>();

    public Entity(Location location) {
        this.location = location;
        // Adds itself to its world when constructed, so even a new Item is listed.
        getWorld().getEntities().add(this);
    }

    public Set<String> getScoreboardTags() {
        return scoreboardTags;
    }

    public boolean addScoreboardTag(String tag) {
        return scoreboardTags.add(tag);
    }

    public boolean removeScoreboardTag(String tag) {
        return scoreboardTags.remove(tag);
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public List<Entity> getNearbyEntities(double x, double y, double z) {
        List<Entity> nearby = new ArrayList<>();
        for (Entity other : getWorld().getEntities()) {
            Location at = other.getLocation();
            // Compares positions only, where Bukkit grows the entity's bounding box, so size is
            // ignored.
            if (other != this && Math.abs(at.getX() - location.getX()) <= x && Math.abs(at.getY() - location.getY()) <= y
                    && Math.abs(at.getZ() - location.getZ()) <= z) {
                nearby.add(other);
            }
        }
        return nearby;
    }

    public void remove() {
        if (getWorld().getEntities().remove(this)) {
            System.out.println("removed " + this);
        }
    }

    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
        System.out.println(this + " velocity set to " + velocity);
    }

    public Vector getVelocity() {
        return velocity;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "#" + id;
    }
}
