package me.zentevia.epicsetspawn.command.commands;

import org.bukkit.command.CommandSender;

/**
 * A subcommand of the plugin; sub() gives the word that selects it and execute runs it.
 */
public interface Command {
    String sub();
    void execute(CommandSender sender, String[] args);
}
