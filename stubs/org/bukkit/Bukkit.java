// Stand-in for the Bukkit API: a plain replacement, not the real server.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static Player getPlayer(String name) {
        for (Player player : server.getOnlinePlayers()) {
            if (player.getName().equals(name)) {
                return player;
            }
        }
        return null;
    }

    public static Inventory createInventory(Object holder, int size, String title) {
        // Ignores holder, which Bukkit keeps as the new inventory's holder.
        return new Inventory(size, title);
    }
}
