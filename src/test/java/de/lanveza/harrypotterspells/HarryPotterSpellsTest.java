/*
 * Drives the plugin end to end on the stub server: each test builds a new Server, which loads the
 * plugin named in plugin.yml, then joins Steve at (0, 64, 0) facing +z and Alex at (0, 64, 10)
 * facing back, and gives Steve a wand. Helpers raise interact, click and projectile-hit events
 * through the plugin manager, run ticks, and capture System.out, where the stubs print particles,
 * explosions and other effects.
 */
package de.lanveza.harrypotterspells;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HarryPotterSpellsTest {
    private Server server;
    private Player steve, alex;
    private final List<String> consoleMessages = new ArrayList<>();
    /**
     * The stub CommandSender has one method, so a method reference serves as the console and keeps
     * its messages for the assertions.
     */
    private final CommandSender console = consoleMessages::add;

    @BeforeEach
    void start() {
        server = new Server();
        steve = server.join("Steve", 0, 64, 0, 0);
        alex = server.join("Alex", 0, 64, 10, 180);
        // Every test starts with a wand in Steve's slot 0, which the stub treats as his hand.
        server.dispatchCommand(steve, "wand");
    }

    private static String last(List<String> messages) {
        return messages.get(messages.size() - 1);
    }

    private boolean locked(String spell, Player player) {
        HarryPotterSpells plugin = HarryPotterSpells.getInstance();
        return plugin.isSpellLocked(plugin.getSpellIndex(spell), player);
    }

    private void interact(Player player, Action action) {
        server.getPluginManager().callEvent(new PlayerInteractEvent(player, action, player.getInventory().getItem(0)));
    }

    private InventoryClickEvent click(Player player, int slot) {
        InventoryClickEvent event = new InventoryClickEvent(player, slot);
        server.getPluginManager().callEvent(event);
        return event;
    }

    private Snowball cast(Player player, int slot) {
        // A cast is the player's full sequence: right-click opens the selector, clicking the slot
        // picks the spell, and left-click fires it.
        interact(player, Action.RIGHT_CLICK_AIR);
        click(player, slot);
        interact(player, Action.LEFT_CLICK_AIR);
        Snowball newest = null;
        // Entities are appended as they spawn, so the last Snowball listed is the newest; if the
        // cast launched nothing, an older snowball or null comes back, which
        // lockedSpellsCannotBeChosenOrCast relies on.
        for (Entity entity : server.getWorld().getEntities()) {
            newest = entity instanceof Snowball snowball ? snowball : newest;
        }
        return newest;
    }

    private void hit(Snowball snowball, Entity target, BlockFace face) {
        // A null face means an entity hit with no block; otherwise the block is always (0, 64,
        // 20), so UP points at (0, 65, 20). Unlike the stub server's own hit, the snowball is
        // neither moved nor removed.
        server.getPluginManager().callEvent(new ProjectileHitEvent(snowball, target, face == null ? null : server.getWorld().getBlockAt(0, 64, 20), face));
    }

    private List<String> complete(String... args) {
        return server.getPluginCommand("spell").tabComplete(steve, "spell", args);
    }

    private String printed(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    private String ticks(int count) {
        return printed(() -> {
            for (int i = 0; i < count; i++) {
                server.tick();
            }
        });
    }

    @Test
    void wandCommandGivesTheWand() {
        assertEquals(HarryPotterSpells.getInstance().getWand(), steve.getItemInHand());
    }

    @Test
    void lockAndUnlockForOneself() {
        server.dispatchCommand(steve, "spell lock incendio");
        assertTrue(locked("incendio", steve));
        assertTrue(last(steve.getMessages()).contains("Locked spell"));
        server.dispatchCommand(steve, "spell unlock incendio");
        assertFalse(locked("incendio", steve));
    }

    @Test
    void lockAndUnlockForAnotherPlayer() {
        server.dispatchCommand(console, "spell lock stupor Alex");
        assertTrue(locked("stupor", alex));
        server.dispatchCommand(steve, "spell unlock stupor Alex");
        assertFalse(locked("stupor", alex));
        assertTrue(last(steve.getMessages()).contains("Unlocked spell"));
    }

    @Test
    void tabCompletionAtEachWord() {
        assertEquals(List.of("lock"), complete("l"));
        assertEquals(List.of("incendio"), complete("lock", "in"));
        // Names come in join order, and the empty last word matches every name.
        assertEquals(List.of("Steve", "Alex"), complete("lock", "stupor", ""));
        assertEquals(List.of(), complete("lock", "stupor", "Alex", ""));
    }

    @Test
    void rightClickWithTheWandOpensTheSelector() {
        server.dispatchCommand(steve, "spell lock stupor");
        interact(steve, Action.RIGHT_CLICK_AIR);
        assertTrue(steve.getOpenInventory().getTitle().endsWith("Spell Selector"));
        // Slot 1 holds incendio, which is unlocked and so has no lore; slot 5 holds stupor, locked
        // above, and its second lore line says so.
        assertNull(steve.getOpenInventory().getItem(1).getItemMeta().getLore());
        assertTrue(steve.getOpenInventory().getItem(5).getItemMeta().getLore().get(1).contains("locked"));
        assertEquals(Material.BLACK_STAINED_GLASS_PANE, steve.getOpenInventory().getItem(9).getType());
        assertEquals(Material.BARRIER, steve.getOpenInventory().getItem(13).getType());
    }

    @Test
    void clickInTheSelectorChoosesTheSpellOrCloses() {
        cast(steve, 1);
        // The chosen spell becomes a scoreboard tag on Steve, and choosing closes the menu, so the
        // open inventory falls back to his own.
        assertTrue(steve.getScoreboardTags().contains("incendio"));
        assertSame(steve.getInventory(), steve.getOpenInventory());
        interact(steve, Action.RIGHT_CLICK_AIR);
        click(steve, 13);
        assertSame(steve.getInventory(), steve.getOpenInventory());
    }

    @Test
    void leftClickCastsTheActiveSpell() {
        Snowball snowball = cast(steve, 1);
        assertEquals(List.of("spell", "incendio"), List.copyOf(snowball.getScoreboardTags()));
        // Yaw 0 gives the direction (0, 0, 1), so all of the 1.5 speed lands on z.
        assertEquals(1.5, snowball.getVelocity().getZ(), 1e-9);
        assertEquals(0, snowball.getVelocity().getX(), 1e-9);
    }

    @Test
    void ticksDrawTheTrailAndDropFarSpells() {
        Snowball snowball = cast(steve, 1);
        // One tick moves the snowball from eye height, 64 + 1.62, at z = 0 to z = 1.5, where the
        // orange trail is drawn.
        assertTrue(ticks(1).contains("particle REDSTONE x10 at (0.00, 65.62, 1.50) DustOptions[color=Color[red=255, green=165, blue=0]"));
        // 33 ticks in all leave it at z = 49.5, still present; the 34th moves it to z = 51, where
        // it is removed and its trail stops.
        ticks(32);
        assertTrue(server.getWorld().getEntities().contains(snowball));
        ticks(1);
        assertFalse(server.getWorld().getEntities().contains(snowball));
        assertEquals("", ticks(1));
    }

    @Test
    void hitsHaveTheSpellsEffects() {
        // Two wands fill Alex's slots 0 and 1, so the slot 2 spell shows that it takes only the
        // held one.
        server.dispatchCommand(alex, "wand");
        server.dispatchCommand(alex, "wand");
        hit(cast(steve, 0), alex, null);
        assertTrue(alex.getActivePotionEffects().contains(new PotionEffect(PotionEffectType.LEVITATION, 80, 1, false, false, false)));
        hit(cast(steve, 1), alex, null);
        assertEquals(80, alex.getFireTicks());
        hit(cast(steve, 1), null, BlockFace.UP);
        assertEquals(Material.FIRE, server.getWorld().getBlockAt(0, 65, 20).getType());
        hit(cast(steve, 2), alex, null);
        assertNull(alex.getInventory().getItem(0));
        assertEquals(HarryPotterSpells.getInstance().getWand(), alex.getInventory().getItem(1));
        assertTrue(server.getWorld().getEntities().stream().anyMatch(e -> e instanceof Item item && item.getItemStack().getType() == Material.STICK));
        Snowball bombarda = cast(steve, 3);
        // Explosions only print in the stub, so power 4.0 is checked in captured output, for an
        // entity hit and a block hit alike.
        assertTrue(printed(() -> hit(bombarda, alex, null)).contains("explosion of power 4.0"));
        Snowball onBlock = cast(steve, 3);
        assertTrue(printed(() -> hit(onBlock, null, BlockFace.UP)).contains("explosion of power 4.0"));
        hit(cast(steve, 4), alex, null);
        assertTrue(alex.getActivePotionEffects().contains(new PotionEffect(PotionEffectType.SLOW, 80, 245, false, false, false)));
        hit(cast(steve, 5), alex, null);
        // Stub health starts at 20, so 16 means 4 damage.
        assertEquals(16, alex.getHealth());
        hit(cast(steve, 6), alex, null);
        // Steve shot along +z, so Alex is pushed away and up.
        assertEquals(1.2, alex.getVelocity().getY(), 1e-9);
        assertEquals(2.25, alex.getVelocity().getZ(), 1e-9);
    }

    @Test
    void protegoDestroysNearbySpellsAndTheirTrails() {
        Snowball snowball = cast(steve, 1);
        // Four ticks put the snowball at z = 6, four blocks short of Alex, with its trail drawn.
        assertTrue(ticks(4).contains("particle"));
        server.dispatchCommand(alex, "wand");
        cast(alex, 7);
        // Alex's protego removes the nearby snowball; three silent ticks show that its trail task
        // ended too.
        assertFalse(server.getWorld().getEntities().contains(snowball));
        assertEquals("", ticks(3));
    }

    @Test
    void commandErrors() {
        server.dispatchCommand(steve, "spell lock incendio");
        server.dispatchCommand(steve, "spell lock incendio");
        assertTrue(last(steve.getMessages()).contains("already locked for you"));
        server.dispatchCommand(steve, "spell unlock flipendo Steve");
        assertTrue(last(steve.getMessages()).contains("already unlocked for that player"));
        server.dispatchCommand(steve, "spell lock alohomora");
        assertTrue(last(steve.getMessages()).contains("no spell with that name"));
        server.dispatchCommand(console, "spell lock incendio Bob");
        assertTrue(last(consoleMessages).contains("no online player"));
        // An unknown subcommand from the console and a missing spell name from Steve each get a
        // usage message, checked together on the next line.
        server.dispatchCommand(console, "spell open incendio Alex");
        server.dispatchCommand(steve, "spell lock");
        assertTrue(last(consoleMessages).contains("Usage") && last(steve.getMessages()).contains("Usage"));
        server.dispatchCommand(console, "spell lock incendio");
        assertTrue(last(consoleMessages).contains("only lock/unlock spells for players"));
        server.dispatchCommand(console, "wand");
        assertTrue(last(consoleMessages).startsWith("\u00a7c"));
    }

    @Test
    void lockedSpellsCannotBeChosenOrCast() {
        Snowball first = cast(steve, 1);
        server.dispatchCommand(steve, "spell lock incendio");
        // With incendio locked nothing new launches, so cast finds the first snowball again.
        assertSame(first, cast(steve, 1));
        assertTrue(last(steve.getMessages()).contains("This spell is locked"));
        server.dispatchCommand(steve, "spell lock stupor");
        interact(steve, Action.RIGHT_CLICK_AIR);
        click(steve, 5);
        assertFalse(steve.getScoreboardTags().contains("stupor"));
        click(steve, 7);
        server.dispatchCommand(steve, "spell lock protego");
        steve.getMessages().clear();
        interact(steve, Action.LEFT_CLICK_AIR);
        assertEquals(List.of("\u00a7cThis spell is locked"), steve.getMessages());
    }

    @Test
    void clicksThatDoNothing() {
        interact(steve, Action.RIGHT_CLICK_AIR);
        assertTrue(click(steve, 9).isCancelled());
        assertTrue(steve.getScoreboardTags().isEmpty());
        click(steve, 13);
        assertFalse(click(steve, 0).isCancelled());
        interact(steve, Action.LEFT_CLICK_AIR);
        // Alex holds no wand, so neither click opens a menu or casts.
        interact(alex, Action.RIGHT_CLICK_AIR);
        interact(alex, Action.LEFT_CLICK_AIR);
        assertSame(alex.getInventory(), alex.getOpenInventory());
        // Only the two players exist, so nothing was spawned.
        assertEquals(List.of(steve, alex), server.getWorld().getEntities());
    }
}
