/*
 * Describes one spell: its index in the plugin's spell table, the internal name used as scoreboard
 * tag and command argument, the coloured name, the material the flying snowball shows, and a
 * prebuilt menu icon.
 */
package de.lanveza.harrypotterspells.spells;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Spell {

    private final ItemStack icon;
    private final String name;
    private final Material displayMaterial;
    private final String displayName;
    private final int index;

    /**
     * iconName becomes both the icon's display name and displayName, so chat messages and the menu
     * show the same coloured text.
     */
    public Spell(int index, String iconName, Material iconMaterial, String name, Material displayItemMaterial) {
        this.index = index;
        icon = new ItemStack(iconMaterial);
        ItemMeta iconMeta = icon.getItemMeta();
        iconMeta.setDisplayName(iconName);
        icon.setItemMeta(iconMeta);
        this.name = name;
        this.displayMaterial = displayItemMaterial;
        this.displayName = iconName;
    }

    /**
     * 
     * @param isLocked whether or not the icon should be a locked spell
     * @return an ItemStack with the icon image and the locked/not-locked property
     */
    public ItemStack getIcon(boolean isLocked) {
        // A locked icon is built fresh on each call with the same type and name plus a lore line;
        // that lore makes it unequal to the unlocked icon, which is how the selector tells the two
        // apart.
        if(isLocked) {
            ItemStack lockedIcon = new ItemStack(icon.getType());
            ItemMeta lockedIconMeta = lockedIcon.getItemMeta();
            lockedIconMeta.setDisplayName(displayName);
            lockedIconMeta.setLore(Arrays.asList(" ", ChatColor.RED + "This spell is locked"));
            lockedIcon.setItemMeta(lockedIconMeta);
            return lockedIcon;
        } else {
            // The stored stack itself is returned, not a copy.
            return icon;
        }
    }
    
    public ItemStack getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public Material getDisplayMaterial() {
        return displayMaterial;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getIndex() {
        return index;
    }
}
