/*
 * Handles /spell lock|unlock, where two arguments change a spell's lock for the sender and three
 * change it for a named online player. Each branch checks the action word and resolves the spell
 * by its internal name through getSpellIndex. It then calls lockSpell or unlockSpell and reports
 * the outcome. The method returns true only when a lock actually changed. Every other path sends
 * its own message and returns false, which also makes Bukkit print the command's configured usage.
 */
package de.lanveza.harrypotterspells.commands;

import de.lanveza.harrypotterspells.HarryPotterSpells;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SpellCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String s, String[] args) {
        // The two-argument form targets the sender, so it needs a player; the console is refused
        // before the action word is even checked.
        if(args.length == 2) {
            if(!(commandSender instanceof Player)) {
                commandSender.sendMessage(ChatColor.RED + "You can only lock/unlock spells for players");
            } else {
                Player player = (Player) commandSender;
                // Only the exact lowercase words lock and unlock are accepted.
                if(!(args[0].equals("lock")||args[0].equals("unlock"))) {
                    commandSender.sendMessage(ChatColor.RED + "Usage: /spell <lock|unlock> <Spell> <Player>");
                } else {
                    HarryPotterSpells instance = HarryPotterSpells.getInstance();
                    int spellIndex = instance.getSpellIndex(args[1]);
                    // getSpellIndex gives -1 for an unknown name, so /spell lock Incendio fails
                    // because the stored name is incendio.
                    if(spellIndex != -1) {
                        if(args[0].equals("lock")) {
                            // lockSpell returns false when the player is already in the lock list,
                            // so running the same lock twice locks once and then reports it was
                            // already locked.
                            if(instance.lockSpell(spellIndex, player)) {
                                commandSender.sendMessage(ChatColor.GREEN + "Locked spell " + instance.getSpells()[spellIndex].getDisplayName() + ChatColor.GREEN + " for " + player.getDisplayName());
                                return true;
                            } else {
                                commandSender.sendMessage(ChatColor.RED + "This spell was already locked for you");
                            }
                        } else {
                            if(instance.unlockSpell(spellIndex, player)) {
                                commandSender.sendMessage(ChatColor.GREEN + "Unlocked spell " + instance.getSpells()[spellIndex].getDisplayName() + ChatColor.GREEN + " for " + player.getDisplayName());
                                return true;
                            } else {
                                commandSender.sendMessage(ChatColor.RED + "This spell was already unlocked for you");
                            }
                        }
                    } else {
                        player.sendMessage(ChatColor.RED + "There is no spell with that name");
                    }
                }
            }
        } else if(args.length == 3) {
            if(!(args[0].equals("lock")||args[0].equals("unlock"))) {
                commandSender.sendMessage(ChatColor.RED + "Usage: /spell <lock|unlock> <Spell> <Player>");
            } else {
                HarryPotterSpells instance = HarryPotterSpells.getInstance();
                int spellIndex = instance.getSpellIndex(args[1]);
                if(spellIndex != -1) {
                    // Bukkit.getPlayer yields null when no online player matches, and the online
                    // list never contains null, so an unmatched name falls through to the error
                    // message.
                    if(Bukkit.getServer().getOnlinePlayers().contains(Bukkit.getPlayer(args[2]))) {
                        if(args[0].equals("lock")) {
                            if(instance.lockSpell(spellIndex, Bukkit.getPlayer(args[2]))) {
                                commandSender.sendMessage(ChatColor.GREEN + "Locked spell " + instance.getSpells()[spellIndex].getDisplayName() + ChatColor.GREEN + " for " + Bukkit.getPlayer(args[2]).getDisplayName());
                                return true;
                            } else {
                                commandSender.sendMessage(ChatColor.RED + "This spell was already locked for that player");
                            }
                        } else {
                            if(instance.unlockSpell(spellIndex, Bukkit.getPlayer(args[2]))) {
                                commandSender.sendMessage(ChatColor.GREEN + "Unlocked spell " + instance.getSpells()[spellIndex].getDisplayName() + ChatColor.GREEN + " for " + Bukkit.getPlayer(args[2]).getDisplayName());
                                return true;
                            } else {
                                commandSender.sendMessage(ChatColor.RED + "This spell was already unlocked for that player");
                            }
                        }
                    } else {
                        commandSender.sendMessage(ChatColor.RED + "There is no online player with that name");
                    }
                } else {
                    commandSender.sendMessage(ChatColor.RED + "There is no spell with that name");
                }
            }
        } else {
            // Any argument count other than two or three ends here.
            commandSender.sendMessage(ChatColor.RED + "Usage: /spell <lock|unlock> <Spell> <Player>");
        }
        return false;
    }
}
