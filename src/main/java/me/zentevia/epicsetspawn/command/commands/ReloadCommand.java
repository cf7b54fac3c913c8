/*
 * Handles the "reload" subcommand: with the RELOAD permission it rereads the plugin's main config
 * and then messages.yml, so ConfigValues lookups and the cached message strings both see the
 * edited files.
 */
package me.zentevia.epicsetspawn.command.commands;

import me.zentevia.epicsetspawn.EpicSetSpawn;
import me.zentevia.epicsetspawn.configuration.MessagesConfig;
import me.zentevia.epicsetspawn.utils.Permissions;
import me.zentevia.epicsetspawn.utils.Utils;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReloadCommand implements Command{

    @Override
    public String sub() {
        return "reload";
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // The console may reload too; it has no player for placeholders.
        Player p = Utils.isPlayer(sender) ? (Player) sender : null;
        if(sender.hasPermission(Permissions.RELOAD)){
            EpicSetSpawn.getInstance().reloadConfig();
            // MessagesConfig keeps colorized strings in static fields, so they would keep the old
            // text without this call. It runs before the reply below, so the confirmation already
            // uses the new RELOAD_CONFIG text.
            MessagesConfig.load();
            sender.sendMessage(Utils.setPlaceHolders(p, MessagesConfig.RELOAD_CONFIG));
            return;
        }
        sender.sendMessage(Utils.setPlaceHolders(p, MessagesConfig.NO_PERMISSION));

    }
}
