// Stand-in for the Bukkit API: a plain replacement, not the real server.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Player extends LivingEntity implements CommandSender {
    private final String name;
    private final Inventory inventory;
    private Inventory openInventory;
    private final List<String> messages = new ArrayList<>();

    public Player(String name, Location location) {
        super(location);
        this.name = name;
        inventory = new Inventory(36, "inventory of " + name);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        // Always uses slot 0; Bukkit reads the player's selected hotbar slot.
        ItemStack hand = inventory.getItem(0);
        return hand == null ? new ItemStack(Material.AIR) : hand;
    }

    public void setItemInHand(ItemStack item) {
        inventory.setItem(0, item);
        System.out.println(name + " holds " + getItemInHand());
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        System.out.println(name + " sees " + inventory);
    }

    public void closeInventory() {
        if (openInventory != null) {
            System.out.println(name + " closed " + openInventory.getTitle());
            openInventory = null;
        }
    }

    // Host:
    public Inventory getOpenInventory() {
        // With nothing open this gives the player's own inventory; Bukkit returns an
        // InventoryView, not an Inventory.
        return openInventory == null ? inventory : openInventory;
    }

    public List<String> getMessages() {
        return messages;
    }

    @Override
    public String toString() {
        return name;
    }
}
