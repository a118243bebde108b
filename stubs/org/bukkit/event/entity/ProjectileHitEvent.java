// Stand-in for the Bukkit API: a plain replacement, not the real server.
package org.bukkit.event.entity;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;

public class ProjectileHitEvent {
    private final Entity entity;
    private final Entity hitEntity;
    private final Block hitBlock;
    private final BlockFace hitBlockFace;
    private boolean cancelled;

    public ProjectileHitEvent(Entity entity, Entity hitEntity, Block hitBlock, BlockFace hitBlockFace) {
        this.entity = entity;
        this.hitEntity = hitEntity;
        this.hitBlock = hitBlock;
        this.hitBlockFace = hitBlockFace;
    }

    /**
     * Typed as a plain Entity in this stub; in Bukkit, getEntity on this event returns the
     * Projectile.
     */
    public Entity getEntity() {
        return entity;
    }

    public Entity getHitEntity() {
        return hitEntity;
    }

    public Block getHitBlock() {
        return hitBlock;
    }

    public BlockFace getHitBlockFace() {
        return hitBlockFace;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
