// Stand-in for the Bukkit API: a plain replacement, not the real server.
package org.bukkit.potion;

public enum PotionEffectType {
    GLOWING, LEVITATION, SLOW
}
