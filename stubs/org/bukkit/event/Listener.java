// Stand-in for the Bukkit API: a plain replacement, not the real server.
package org.bukkit.event;

public interface Listener {
}
