/*
 * Bootstraps the spell plugin and holds the state that its listeners and commands share through
 * the static instance. That state is the wand item, the eight spells, a list per spell of the
 * players it is locked for, and the snowballs in flight. onEnable sets the instance first, then
 * registers listeners and commands, builds the spells and lock lists, and starts a task that runs
 * every tick. That task draws a coloured trail behind each tracked spell snowball and discards
 * snowballs no player is near. SpellHandler adds snowballs on casting and removes them on impact
 * or Protego. The spell command drives the lock methods, and the selector and cast handler consult
 * them.
 */
package de.lanveza.harrypotterspells;

import de.lanveza.harrypotterspells.commands.SpellCommand;
import de.lanveza.harrypotterspells.commands.SpellTabCompletion;
import de.lanveza.harrypotterspells.commands.WandCommand;
import de.lanveza.harrypotterspells.spells.Spell;
import de.lanveza.harrypotterspells.spells.SpellGUI;
import de.lanveza.harrypotterspells.spells.SpellHandler;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public final class HarryPotterSpells extends JavaPlugin {

    /**
     * Listeners and commands reach the shared state through getInstance, so it is null until
     * onEnable runs.
     */
    private static HarryPotterSpells instance;

    private ItemStack wand;
    /**
     * Each spell sits at the position equal to its own index, which getSpellIndex returns and
     * which the lock lists, the menu slots and the fixed Protego index 7 all rely on.
     */
    private final Spell[] spells = new Spell[8];
    /**
     * The outer position is a spell index and the inner list holds the players that spell is
     * locked for; with one list per spell, an index outside 0 to 7 throws in the lock methods.
     */
    private List<List<Player>> lockedSpells = new ArrayList<>();
    private List<Snowball> snowballs = new LinkedList<>();

    @Override
    public void onEnable() {

        // Assigned before the listeners are registered, since their handlers call getInstance.
        instance = this;

        final PluginManager pluginManager = Bukkit.getPluginManager();

        pluginManager.registerEvents(new SpellHandler(), this);                                     // Get spell events
        pluginManager.registerEvents(new SpellGUI(), this);                                         // Get spell selection GUI events

        getCommand("wand").setExecutor(new WandCommand());
        getCommand("spell").setExecutor(new SpellCommand());                                        // Get Spell commands
        getCommand("spell").setTabCompleter(new SpellTabCompletion());

        spells[0] = new Spell(0, ChatColor.WHITE + "Wingardium Leviosa", Material.FEATHER, "wingardium_leviosa", Material.WHITE_STAINED_GLASS);
        spells[1] = new Spell(1, ChatColor.GOLD + "Incendio", Material.BLAZE_POWDER, "incendio", Material.ORANGE_STAINED_GLASS);
        spells[2] = new Spell(2, ChatColor.RED + "Expelliarmus", Material.RED_DYE, "expelliarmus", Material.RED_STAINED_GLASS);
        spells[3] = new Spell(3, ChatColor.BLUE + "Bombarda", Material.TNT, "bombarda", Material.BLUE_STAINED_GLASS);
        spells[4] = new Spell(4, ChatColor.GRAY + "Petrificus Totalus", Material.STONE, "petrificus_totalus", Material.GRAY_STAINED_GLASS);
        spells[5] = new Spell(5, ChatColor.RED + "Stupor", Material.REDSTONE, "stupor", Material.RED_STAINED_GLASS);
        spells[6] = new Spell(6, ChatColor.AQUA + "Flipendo", Material.STRING, "flipendo", Material.LIGHT_BLUE_STAINED_GLASS);
        spells[7] = new Spell(7, ChatColor.GREEN + "Protego", Material.GREEN_STAINED_GLASS, "protego", Material.GREEN_STAINED_GLASS);

        // One empty lock list per spell slot keeps lockedSpells.get(index) valid for indexes 0 to
        // 7.
        for(int i = 0; i < spells.length; i++) {
            lockedSpells.add(i, new LinkedList<>());
        }

        // Casting and the selector recognise the wand by ItemStack equality, which compares type,
        // amount and meta, so only a single stick with exactly this display name matches.
        wand = new ItemStack(Material.STICK);
        ItemMeta wandMeta = wand.getItemMeta();
        wandMeta.setDisplayName(ChatColor.WHITE + "Wand");
        wand.setItemMeta(wandMeta);

        // Repeating task to update all fired Spells every tick
        BukkitScheduler bukkitScheduler = getServer().getScheduler();
        // Runs on the main thread with no delay and a period of one tick.
        bukkitScheduler.scheduleSyncRepeatingTask(this, new Runnable() {
            @Override
            public void run() {
                if(!snowballs.isEmpty()) {
                    List<Snowball> removeSnowballs = new LinkedList<>();
                    for(Snowball snowball : snowballs) {
                        // The search box reaches 40 blocks each way on every axis; a snowball with
                        // no player inside it is removed from the world and queued for removal
                        // from the list.
                        if (!containsPlayers(snowball.getNearbyEntities(40, 40, 40))) {
                            snowball.remove();
                            removeSnowballs.add(snowball);
                        } else {
                            Set<String> snowballTags = snowball.getScoreboardTags();

                            // The first matching spell tag picks the dust colour; Protego has no
                            // branch because casting it never launches a snowball.
                            if (snowballTags.contains("wingardium_leviosa")) {
                                snowball.getWorld().spawnParticle(Particle.REDSTONE, snowball.getLocation(), 10, new Particle.DustOptions(Color.fromRGB(255, 255, 255), 1f));
                            } else if (snowballTags.contains("incendio")) {
                                snowball.getWorld().spawnParticle(Particle.REDSTONE, snowball.getLocation(), 10, new Particle.DustOptions(Color.fromRGB(255, 165, 0), 1f));
                            } else if (snowballTags.contains("expelliarmus")) {
                                snowball.getWorld().spawnParticle(Particle.REDSTONE, snowball.getLocation(), 10, new Particle.DustOptions(Color.fromRGB(255, 0, 0), 1f));
                            } else if (snowballTags.contains("bombarda")) {
                                snowball.getWorld().spawnParticle(Particle.REDSTONE, snowball.getLocation(), 10, new Particle.DustOptions(Color.fromRGB(0, 0, 255), 1f));
                            } else if (snowballTags.contains("petrificus_totalus")) {
                                snowball.getWorld().spawnParticle(Particle.REDSTONE, snowball.getLocation(), 10, new Particle.DustOptions(Color.fromRGB(169, 169, 169), 1f));
                            } else if (snowballTags.contains("stupor")) {
                                snowball.getWorld().spawnParticle(Particle.REDSTONE, snowball.getLocation(), 10, new Particle.DustOptions(Color.fromRGB(255, 0, 0), 1f));
                            } else if (snowballTags.contains("flipendo")) {
                                snowball.getWorld().spawnParticle(Particle.REDSTONE, snowball.getLocation(), 10, new Particle.DustOptions(Color.fromRGB(0, 255, 255), 1f));
                            }
                        }
                    }
                    // Removal waits until after the loop because removing from the list inside the
                    // for-each over it would throw ConcurrentModificationException.
                    for(Snowball s : removeSnowballs) {
                        snowballs.remove(s);
                    }
                }
            }
        }, 0 , 1);

    }

    @Override
    public void onDisable() {

    }

    public ItemStack getWand() {
        return wand;
    }

    public Spell[] getSpells() {
        return spells;
    }

    public static HarryPotterSpells getInstance() {
        return instance;
    }

    public void addToSnowballs(Snowball snowball) {
        snowballs.add(snowball);
    }

    public void removeFromSnowballs(Snowball snowball) {
        snowballs.remove(snowball);
    }

    /**
     * Returns true at the first player found; an empty list gives false.
     */
    public boolean containsPlayers(List<Entity> list) {
        for(Entity e: list) {
            if(e instanceof Player) {
                return true;
            }
        }
        return false;
    }

    /**
     *
     * @param spellName The name of the spell
     * @return The index of the spell, or -1 if there is no spell with that name
     */
    public int getSpellIndex(String spellName) {
        // Compares against the internal name such as incendio, not the coloured display name, and
        // the comparison is case-sensitive.
        for(Spell spell: spells) {
            if(spell.getName().equals(spellName)) {
                return spell.getIndex();
            }
        }
        return -1;
    }

    /**
     *
     * @param spellIndex the index of the spell to lock for the player
     * @param player the player the spell should be locked for
     * @return true if the spell wasn't locked for this player before, false otherwise
     */
    public boolean lockSpell(int spellIndex, Player player) {
        // The contains check keeps each player at most once per spell, so a repeated lock reports
        // false instead of adding a duplicate.
        if(!lockedSpells.get(spellIndex).contains(player)) {
            lockedSpells.get(spellIndex).add(player);
            return true;
        } else {
            return false;
        }
    }
    /**
     * Mirror of lockSpell: true only if the player was in the spell's lock list and has now been
     * removed, false if the spell was not locked for them.
     */
    public boolean unlockSpell(int spellIndex, Player player) {
        if(lockedSpells.get(spellIndex).contains(player)) {
            lockedSpells.get(spellIndex).remove(player);
            return true;
        } else {
            return false;
        }
    }

    public boolean isSpellLocked(int spellIndex, Player player) {
        return lockedSpells.get(spellIndex).contains(player);
    }

}
