package me.zentevia.epicsetspawn.utils;

import me.clip.placeholderapi.PlaceholderAPI;
import me.zentevia.epicsetspawn.EpicSetSpawn;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Utils {

    /**
     * @param s CommandSender being checked for
     * @return {@code boolean} true if the CommandSender object is a player and false if its not.
     */
    public static boolean isPlayer(CommandSender s) {
        // A non-player sender fails the cast with ClassCastException, caught below as false; a
        // null sender casts fine and returns false from the null check.
        try {
            Player player = (Player) s;
            if(player == null) return false;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Single teleport entry point used by /spawn and the join and respawn listeners.
     */
    public static void teleport(Player p, Location l) {
        p.teleport(l);
    }

    public static String colorize(String str) {
		// Turns '&' codes into colour codes, e.g. "&aHi" becomes green "Hi".
		return ChatColor.translateAlternateColorCodes('&', str);
	}

    public static String setPlaceHolders(Player p, String str) {
        // PlaceholderAPI is optional; without it the text is returned unchanged.
        Plugin papi = EpicSetSpawn.getInstance().getServer().getPluginManager().getPlugin("PlaceholderAPI");
        if (papi != null)
          return PlaceholderAPI.setPlaceholders(p, str); 
        return str;
      }
}
