// Stand-in for the Bukkit API: a plain replacement, not the real server.
package org.bukkit;

public enum Particle {
    REDSTONE;

    public record DustOptions(Color color, float size) {
    }
}
