/*
 * Handles the "help" subcommand by sending each line of MessagesConfig.HELP, in order, to any
 * sender with the HELP permission.
 */
package me.zentevia.epicsetspawn.command.commands;

import me.zentevia.epicsetspawn.configuration.MessagesConfig;
import me.zentevia.epicsetspawn.utils.Permissions;
import me.zentevia.epicsetspawn.utils.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HelpCommand implements Command {
    @Override
    public String sub() {
        return "help";
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // The console has no player, so it passes null to setPlaceHolders for both the denial and
        // the help lines.
        Player p = Utils.isPlayer(sender) ? (Player) sender : null;
        if (!sender.hasPermission(Permissions.HELP)) {
            sender.sendMessage(Utils.setPlaceHolders(p, MessagesConfig.NO_PERMISSION));
            return;
        }
        // An empty help list sends nothing at all.
        for (int i = 0; i < MessagesConfig.HELP.size(); i++) {
            sender.sendMessage(Utils.setPlaceHolders(p, MessagesConfig.HELP.get(i)));
        }

    }
}
