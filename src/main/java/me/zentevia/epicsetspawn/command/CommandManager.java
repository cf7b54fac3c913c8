/*
 * Dispatches the arguments of /epicsetspawn to one of five subcommand objects by comparing the
 * first argument with each sub() word, ignoring case, and offers the sub() words that begin with
 * the typed prefix for tab completion. Any failed match sends the COMMAND_NOT_FOUND message, with
 * placeholders filled for a player sender. This includes a call with no arguments.
 */
package me.zentevia.epicsetspawn.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.zentevia.epicsetspawn.command.commands.FirstSpawnCommmand;
import me.zentevia.epicsetspawn.command.commands.HelpCommand;
import me.zentevia.epicsetspawn.command.commands.ReloadCommand;
import me.zentevia.epicsetspawn.command.commands.RespawnCommand;
import me.zentevia.epicsetspawn.command.commands.SpawnCommand;
import me.zentevia.epicsetspawn.configuration.MessagesConfig;
import me.zentevia.epicsetspawn.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Executor and tab completer of /epicsetspawn: runs the subcommand whose sub() is the first
 * argument.
 */
public class CommandManager implements CommandExecutor, TabCompleter {

    /**
     * This is a fixed-size list from Arrays.asList. Its order decides which subcommand wins if two
     * sub() words match, and it is also the order of the tab offers.
     */
    private final List<me.zentevia.epicsetspawn.command.commands.Command> commands = Arrays.asList(
            new SpawnCommand(), new FirstSpawnCommmand(), new RespawnCommand(), new HelpCommand(), new ReloadCommand());

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length > 0) {
            for (me.zentevia.epicsetspawn.command.commands.Command subcommand : commands) {
                if (subcommand.sub().equalsIgnoreCase(args[0])) {
                    // The subcommand receives the whole args array, including the first word.
                    subcommand.execute(sender, args);
                    return true;
                }
            }
        }
        sender.sendMessage(Utils.setPlaceHolders(Utils.isPlayer(sender) ? (Player) sender : null, MessagesConfig.COMMAND_NOT_FOUND));
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Returning null for any later argument lets the server fall back to its default
        // completion.
        if (args.length != 1) return null;
        List<String> subargs = new ArrayList<>();
        for (me.zentevia.epicsetspawn.command.commands.Command subcommand : commands) {
            if (subcommand.sub().startsWith(args[0].toLowerCase())) subargs.add(subcommand.sub());
        }
        return subargs;
    }
}
