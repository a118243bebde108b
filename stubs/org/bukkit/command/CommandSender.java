// Stand-in for the Bukkit API: a plain replacement, not the real server.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
