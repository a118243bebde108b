/*
 * Hands a player who runs the command the plugin's wand item through inventory addItem; any other
 * sender gets a red refusal, and the command returns false for it.
 */
package de.lanveza.harrypotterspells.commands;

import de.lanveza.harrypotterspells.HarryPotterSpells;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WandCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String s, String[] args) {
        if(!(commandSender instanceof Player)) {
            commandSender.sendMessage(ChatColor.RED + "Only players can get a wand");
            return false;
        }
        ((Player) commandSender).getInventory().addItem(HarryPotterSpells.getInstance().getWand());
        return true;
    }
}
