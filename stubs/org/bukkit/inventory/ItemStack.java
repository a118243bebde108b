// Stand-in for the Bukkit API: a plain replacement, not the real server.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private ItemMeta itemMeta = new ItemMeta();

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    /**
     * Hands back the stack's own meta object, so edits show without setItemMeta; Bukkit returns a
     * copy.
     */
    public ItemMeta getItemMeta() {
        return itemMeta;
    }

    public void setItemMeta(ItemMeta itemMeta) {
        this.itemMeta = itemMeta;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemStack stack && type == stack.type && itemMeta.equals(stack.itemMeta);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, itemMeta);
    }

    @Override
    public String toString() {
        return type + (itemMeta.getDisplayName() == null ? "" : " '" + itemMeta.getDisplayName() + "'")
                + (itemMeta.getLore() == null ? "" : " " + itemMeta.getLore());
    }
}
