/*
 * Handles the "setfirstspawn" subcommand: a player holding the SETFIRSTSPAWN permission stores
 * where they stand as the first-join spawn through LocationsConfig, which writes it to
 * location.yml at once. Every reply is a cached MessagesConfig string with placeholders set for
 * that player.
 */
package me.zentevia.epicsetspawn.command.commands;

import me.zentevia.epicsetspawn.configuration.LocationsConfig;
import me.zentevia.epicsetspawn.configuration.MessagesConfig;
import me.zentevia.epicsetspawn.utils.Permissions;
import me.zentevia.epicsetspawn.utils.Utils;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class FirstSpawnCommmand implements Command {

    @Override
    public String sub() {
        return "setfirstspawn";
    }

    @Override
    public void execute(CommandSender sender, String[] args) {
        // Only a player has a place to store; another sender gets nothing, as with /spawn.
        if (!Utils.isPlayer(sender)) return;
        Player p = (Player) sender;
        if(sender.hasPermission(Permissions.SETFIRSTSPAWN)) {
            Location location = p.getLocation();
            // A height of zero or below is refused; for example, standing at y = -3.5 sends
            // CANT_SET_FIRSTSPAWN and nothing is stored.
            if(location.getY() <= 0.0){
                sender.sendMessage(Utils.setPlaceHolders(p, MessagesConfig.CANT_SET_FIRSTSPAWN));
                return;
            }
            LocationsConfig.setFirstSpawn(location);
            sender.sendMessage(Utils.setPlaceHolders(p, MessagesConfig.SET_FIRSTSPAWN));
            return;
        }
        sender.sendMessage(Utils.setPlaceHolders(p, MessagesConfig.NO_PERMISSION));

    }
}
