/*
 * Shows the spell selector and applies the player's choice. Right-clicking with the wand opens an
 * 18-slot menu whose first row holds each spell's icon, locked or not, and whose second row is
 * filler with a close button. Clicks in any view with the selector's title are cancelled and
 * matched against the icons. Picking an unlocked spell replaces the player's spell scoreboard tag,
 * which the cast handler reads. openSpellGUI fills the spells and closeButton fields, and the
 * click handler reads them.
 */
package de.lanveza.harrypotterspells.spells;

import de.lanveza.harrypotterspells.HarryPotterSpells;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SpellGUI implements Listener {

    private final String GUI_NAME = ChatColor.DARK_GRAY + "Spell Selector";
    private Spell[] spells;
    private ItemStack closeButton;

    public void openSpellGUI(Player player) {
        final HarryPotterSpells instance = HarryPotterSpells.getInstance();
        spells = instance.getSpells();

        // Two rows of nine: slots 0 to 7 take the eight spells, slot 8 stays empty, and slots 9 to
        // 17 get filler, with the close button overwriting slot 13.
        Inventory inventory = Bukkit.createInventory(null, 18, GUI_NAME);

        ItemStack placeHolder = new ItemStack(Material.BLACK_STAINED_GLASS_PANE);
        ItemMeta placeHolderMeta = placeHolder.getItemMeta();
        placeHolderMeta.setDisplayName(" ");
        placeHolder.setItemMeta(placeHolderMeta);

        closeButton = new ItemStack(Material.BARRIER);
        ItemMeta closeButtonMeta = closeButton.getItemMeta();
        closeButtonMeta.setDisplayName(ChatColor.RED + "Close");
        closeButton.setItemMeta(closeButtonMeta);

        for(int i = 0; i < spells.length; i++) {
            if(instance.isSpellLocked(i, player)) {
                inventory.setItem(i, spells[i].getIcon(true));
            } else {
                inventory.setItem(i, spells[i].getIcon(false));
            }
        }
        for(int j = 9; j < 18; j++) { inventory.setItem(j, placeHolder); }
        inventory.setItem(13, closeButton);
        player.openInventory(inventory);
    }

    @EventHandler
    public void handleSpellGUIClick(InventoryClickEvent e) {
        if(e.getWhoClicked() instanceof Player) {
            // The menu is recognised only by its title, so any inventory view with this exact
            // title is treated as the selector.
            if(e.getView().getTitle().equals(GUI_NAME)) {
                if(e.getCurrentItem() != null) {
                    ItemStack currentItem = e.getCurrentItem();
                    Player p = (Player) e.getWhoClicked();

                    // Cancelling keeps players from taking or moving menu items.
                    e.setCancelled(true);

                    if (currentItem.equals(closeButton)) {
                        p.closeInventory();
                    } else {
                        for (Spell s : spells) {
                            // An unlocked slot holds exactly the spell's stored icon while a
                            // locked slot carries the extra lore line, so equality tells which
                            // case was clicked; filler matches no spell and does nothing.
                            if (currentItem.equals(s.getIcon(false)) && (!currentItem.equals(s.getIcon(true)))) {
                                changeActiveSpell(p, s);
                                p.sendMessage(ChatColor.YELLOW + "Your active Spell was changed to " + s.getIcon(false).getItemMeta().getDisplayName());
                                p.closeInventory();
                                break;
                            } else if (currentItem.equals(s.getIcon(true))) {
                                p.sendMessage(ChatColor.RED + "This spell is locked!");
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @EventHandler
    public void handleSpellGUIOpenClick(PlayerInteractEvent e) {
        if(e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
            if(e.getItem() != null) {
                if(e.getItem().equals(HarryPotterSpells.getInstance().getWand())) {
                    openSpellGUI(e.getPlayer());
                }
            }
        }
    }

    public void changeActiveSpell(Player p, Spell spell) {
        // Every spell name tag is removed first, so afterwards the chosen spell's name is the only
        // spell tag the player carries.
        for(Spell s: spells) {
            p.removeScoreboardTag(s.getName());
        }
        p.addScoreboardTag(spell.getName());

    }

}
