// Stand-in (stubs/) for the PlaceholderAPI plug-in, which no registry here serves: it fills %player_name% only.
package me.clip.placeholderapi;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/** Present as the plug-in named PlaceholderAPI when the stand-in server is started with --placeholderapi. */
public class PlaceholderAPI implements Plugin {

    /**
     * Fills %player_name% (left as it is without a player) and, as EpicSetSpawn's callers expect
     * of it (they send its result without colourising it), turns '&' colour codes into colours.
     */
    public static String setPlaceholders(Player player, String text) {
        // Only %player_name% is filled, unlike PlaceholderAPI's registered expansions.
        return ChatColor.translateAlternateColorCodes('&', player == null ? text : text.replace("%player_name%", player.getName()));
    }

    @Override
    public String getName() {
        return "PlaceholderAPI";
    }

    @Override
    public void onDisable() {
    }
}
