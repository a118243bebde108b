/*
 * Suggests words for the spell command by position: lock or unlock first, then every spell name
 * from the plugin instance, then online player names, and nothing for any later word. Only
 * candidates that start with the word being typed are kept.
 */
package de.lanveza.harrypotterspells.commands;

import de.lanveza.harrypotterspells.HarryPotterSpells;
import de.lanveza.harrypotterspells.spells.Spell;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class SpellTabCompletion implements TabCompleter {
    @Override
    public List<String> onTabComplete(CommandSender commandSender, Command command, String s, String[] args) {
        List<String> completions = new ArrayList<>();
        if(args.length == 1) {
            completions.add("lock");
            completions.add("unlock");
        } else if(args.length == 2) {
            for(Spell spell : HarryPotterSpells.getInstance().getSpells()) {
                completions.add(spell.getName());
            }
        } else if(args.length == 3) {
            for(Player player : Bukkit.getServer().getOnlinePlayers()) {
                completions.add(player.getName());
            }
        }
        // startsWith is case-sensitive, and an empty last word keeps every candidate.
        completions.removeIf(completion -> !completion.startsWith(args[args.length - 1]));
        return completions;
    }
}
