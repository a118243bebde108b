/*
 * Turns wand left-clicks into spells and applies a spell's effect when its snowball lands. A cast
 * reads the spell tag the selector set on the player. Protego destroys nearby spell snowballs. Any
 * other spell launches a gravity-free snowball tagged spell plus the spell name and registers it
 * with the plugin, so the tick task draws its trail. On impact the same tags choose the effect,
 * split between hits on blocks or non-living entities and hits on living ones. At the end the
 * snowball is dropped from the tracked list.
 */
package de.lanveza.harrypotterspells.spells;

import de.lanveza.harrypotterspells.HarryPotterSpells;

import java.util.List;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class SpellHandler implements Listener {

    @EventHandler
    public void handleSpellCast(PlayerInteractEvent e) {
        if(e.getAction().equals(Action.LEFT_CLICK_AIR) || e.getAction().equals(Action.LEFT_CLICK_BLOCK)) {
            if (e.getItem() != null) {
                // Only a left click holding the exact wand stack casts; right clicks are left to
                // the selector.
                if (e.getItem().equals(HarryPotterSpells.getInstance().getWand())) {
                    final HarryPotterSpells instance = HarryPotterSpells.getInstance();
                    Spell[] spells = instance.getSpells();

                    Player p = e.getPlayer();
                    // Protego is checked first, by its tag directly, with its lock looked up at
                    // the fixed index 7 it holds in the spell table.
                    if (p.getScoreboardTags().contains("protego")) {
                        if(instance.isSpellLocked(7, p)) {
                            p.sendMessage(ChatColor.RED + "This spell is locked");
                        } else {
                            // Searches 5 blocks each way on every axis and removes any snowball
                            // tagged spell, including ones the caster fired.
                            List<Entity> nearbyEntities = p.getNearbyEntities(5, 5, 5);
                            p.sendMessage(ChatColor.GREEN + "Protego!");
                            for (Entity entity : nearbyEntities) {
                                if (entity instanceof Snowball) {
                                    if (entity.getScoreboardTags().contains("spell")) {
                                        p.getWorld().spawnParticle(Particle.REDSTONE, entity.getLocation(), 10, new Particle.DustOptions(Color.fromRGB(0, 255, 0), 2));
                                        entity.remove();
                                        instance.removeFromSnowballs((Snowball) entity);
                                    }
                                }
                            }
                        }
                    } else {
                        // Spells are tried in table order and the loop stops at the first tag the
                        // player carries, whether or not that spell turned out to be locked.
                        for (Spell s : spells) {
                            if (p.getScoreboardTags().contains(s.getName())) {
                                if(instance.isSpellLocked(s.getIndex(), p)) {
                                    p.sendMessage(ChatColor.RED + "This spell is locked");
                                } else {
                                    // Launched from eye height along the look direction at 1.5
                                    // times its unit vector, with gravity off so it flies
                                    // straight; the item set below only changes how the snowball
                                    // looks.
                                    Snowball snowball = p.getWorld().spawn(p.getEyeLocation(), Snowball.class);
                                    snowball.setShooter(p);
                                    snowball.setVelocity(p.getLocation().getDirection().multiply(1.5));
                                    snowball.setGravity(false);
                                    instance.addToSnowballs(snowball);
                                    snowball.setItem(new ItemStack(s.getDisplayMaterial()));
                                    // The spell tag marks it for handleSpellHit and Protego, and
                                    // the name tag picks the trail colour and the hit effect.
                                    snowball.addScoreboardTag("spell");
                                    snowball.addScoreboardTag(s.getName());
                                    p.sendMessage(s.getDisplayName() + "!");
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @EventHandler
    public void handleSpellHit(ProjectileHitEvent e) {
        if(e.getEntity() instanceof Snowball) {
            if(e.getEntity().getScoreboardTags().contains("spell")) {
                Snowball snowball = (Snowball) e.getEntity();
                Set<String> snowballTags = snowball.getScoreboardTags();
                // Covers block hits and hits on non-living entities; only Incendio and Bombarda
                // act here.
                if(!(e.getHitEntity() instanceof LivingEntity)) {
                    if(snowballTags.contains("incendio")) {
                        // No block is hit when the spell hits a non-living entity
                        if(e.getHitBlock() != null && e.getHitBlockFace() != null) {
                            // Fire goes in the block next to the struck face, so a hit on the top
                            // of a block lights the block above it.
                            e.getHitBlock().getRelative(e.getHitBlockFace()).setType(Material.FIRE);
                        }
                    } else if(snowballTags.contains("bombarda")) {
                        // Power 4 with fire turned off.
                        snowball.getWorld().createExplosion(snowball.getLocation(), 4f, false);
                    }
                } else {
                    LivingEntity entity = (LivingEntity) e.getHitEntity();
                    if (snowballTags.contains("wingardium_leviosa")) {
                        // Durations are in ticks, so 80 is four seconds at the normal 20 ticks per
                        // second; amplifier 1 is level II, and the three false flags turn off
                        // ambient, particles and icon.
                        entity.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 80, 1, false, false, false));
                        entity.addPotionEffect(new PotionEffect(PotionEffectType.LEVITATION, 80, 1, false, false, false));
                        e.setCancelled(true);
                        snowball.remove();
                    } else if (snowballTags.contains("incendio")) {
                        entity.setFireTicks(80);
                        entity.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 80, 1, false, false, false));
                        e.setCancelled(true);
                        snowball.remove();
                    } else if (snowballTags.contains("expelliarmus")) {
                        e.setCancelled(true);
                        // Only players lose their held item; for other living targets the hit is
                        // just cancelled.
                        if(!(entity instanceof Player)) return;
                        Player player = (Player) entity;
                        ItemStack heldItem = player.getItemInHand();
                        Item droppedItem = player.getWorld().dropItemNaturally(player.getLocation(), heldItem);
                        // The dropped item cannot be picked up for 40 ticks, two seconds.
                        droppedItem.setPickupDelay(40);
                        player.setItemInHand(null);
                        entity.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 40, 1, false, false, false));
                        snowball.remove();
                    } else if (snowballTags.contains("bombarda")) {
                        snowball.getWorld().createExplosion(snowball.getLocation(), 4f, false);
                        e.setCancelled(true);
                        snowball.remove();
                    } else if (snowballTags.contains("petrificus_totalus")) {
                        // An amplifier of 245 makes the slowness strong enough to hold the target
                        // still for the 80 ticks.
                        entity.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 80, 245, false, false, false));
                        entity.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 80, 1, false, false, false));
                        e.setCancelled(true);
                        snowball.remove();
                    } else if (snowballTags.contains("stupor")) {
                        // Deals 4 damage, two hearts, with a freeze and glow of 10 ticks, half a
                        // second.
                        entity.damage(4);
                        entity.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 10, 245, false, false, false));
                        entity.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 10, 1, false, false, false));
                    } else if (snowballTags.contains("flipendo")) {
                        // Horizontal speed is the snowball's times 1.5 and the vertical part gains
                        // 1.2, so a snowball moving at (1.5, 0, 0) throws the target at (2.25,
                        // 1.2, 0).
                        entity.setVelocity(new Vector(snowball.getVelocity().getX() * 1.5, snowball.getVelocity().getY() + 1.2, snowball.getVelocity().getZ() * 1.5));
                        entity.addPotionEffect(new PotionEffect(PotionEffectType.GLOWING, 20, 1, false, false, false));
                        e.setCancelled(true);
                        snowball.remove();
                    }
                }
                // Runs after the effect, so the tick task stops drawing a trail for this snowball.
                HarryPotterSpells.getInstance().removeFromSnowballs(snowball);
            }
        }
    }

}
