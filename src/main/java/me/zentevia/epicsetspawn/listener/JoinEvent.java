package me.zentevia.epicsetspawn.listener;

import me.zentevia.epicsetspawn.api.teleport.FirstJoinTeleportEvent;
import me.zentevia.epicsetspawn.api.teleport.JoinTeleportEvent;
import me.zentevia.epicsetspawn.configuration.ConfigValues;
import me.zentevia.epicsetspawn.configuration.LocationsConfig;
import me.zentevia.epicsetspawn.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Listener that moves a player on join; returning players use the spawn location, new players use
 * the first spawn unless join teleport is enabled.
 */
public class JoinEvent implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {

        Player p = e.getPlayer();

        try {


            /*
             * If player has played before checks if jointp is enabled
             * in the config if it gets executed and
             * the ways the teleport can be seen are disabled and or enabled or not
             */

            if(p.hasPlayedBefore()) {

                // Returning players are left where they logged out when join teleport is off.
                if(!ConfigValues.JOIN_SPAWN_ENABLE.parse().parseBoolean()) {
                    return;
                }

                JoinTeleportEvent joinTeleportEvent = new JoinTeleportEvent(p, LocationsConfig.getSpawn());

                // Other plugins may cancel the event or change its spawn, so the teleport reads
                // the location back from the event afterwards.
                Bukkit.getServer().getPluginManager().callEvent(joinTeleportEvent);

                if(joinTeleportEvent.isCancelled()) {
                    return;
                }

                // Message, title and sound follow only a teleport that actually happened; a cancel
                // returns before them.
                Utils.teleport(p, joinTeleportEvent.getSpawn());

            if(ConfigValues.JOIN_SPAWN_ENABLE_MESSAGE.parse().parseBoolean()) {
                p.sendMessage(ConfigValues.JOIN_SPAWN_MESSAGE.parse().parseString(p));
            }

            if(ConfigValues.JOIN_SPAWN_ENABLE_TITLE.parse().parseBoolean()) {
                p.sendTitle(ConfigValues.JOIN_SPAWN_TITLE_TITLE.parse().parseString(), ConfigValues.JOIN_SPAWN_TITLE_SUBTITLE.parse().parseString(p));
            }

            if(ConfigValues.JOIN_SPAWN_ENABLE_SOUND.parse().parseBoolean()) {
                p.playSound(p.getLocation(), ConfigValues.JOIN_SPAWN_SOUND.parse().parseSound(), 1, 1);
            }

            } else {
                /*
                * If player hasn't played before checks if first spawn
                * on first connection is enabled in the config.yml
                * and then checks if the teleport can be seen is enabled or not
                * 
                * If jointp is enabled the player gets teleported to the jointp 
                * and not to the first connection location
                */

                if(!ConfigValues.JOIN_FIRSTSPAWN_ENABLE.parse().parseBoolean()) {
                    return;
                }

                // With join teleport on, a new player goes to the normal spawn instead of the
                // first spawn and gets none of the first-join message, title or sound.
                if(ConfigValues.JOIN_SPAWN_ENABLE.parse().parseBoolean()) {
                    JoinTeleportEvent joinTeleportEvent = new JoinTeleportEvent(p, LocationsConfig.getSpawn());

                    Bukkit.getServer().getPluginManager().callEvent(joinTeleportEvent);
                    if(joinTeleportEvent.isCancelled()) {
                        return;
                    }
                    Utils.teleport(p, joinTeleportEvent.getSpawn());
                    return;
                }
                
                // Built only when join teleport is off; the first-spawn branch is reached after
                // the return above.
                FirstJoinTeleportEvent firstJoinTeleportEvent = new FirstJoinTeleportEvent(p, LocationsConfig.getFirstSpawn());

                Bukkit.getServer().getPluginManager().callEvent(firstJoinTeleportEvent);
                if(firstJoinTeleportEvent.isCancelled()) {
                    return;
                }


                // The location comes from the event so listeners can redirect it.
                Utils.teleport(p, firstJoinTeleportEvent.getFirstspawn());

                if(ConfigValues.JOIN_FIRSTSPAWN_ENABLE_MESSAGE.parse().parseBoolean()) {
                    p.sendMessage(ConfigValues.JOIN_FIRSTSPAWN_MESSAGE.parse().parseString(p));
                }

                if(ConfigValues.JOIN_FIRSTSPAWN_ENABLE_TITLE.parse().parseBoolean()) {
                    p.sendTitle(
                        ConfigValues.JOIN_FIRSTSPAWN_TITLE_TITLE.parse().parseString(p), 
                        ConfigValues.JOIN_FIRSTSPAWN_TITLE_SUBTITLE.parse().parseString(p));
                }

                // Any exception in this handler is swallowed, so a failing config value skips the
                // rest of the join effects silently.
                if(ConfigValues.JOIN_FIRSTSPAWN_ENABLE_SOUND.parse().parseBoolean()) {
                    p.playSound(p.getLocation(), ConfigValues.JOIN_FIRSTSPAWN_SOUND.parse().parseSound(), 1, 1);
                }

            }
        } catch(Exception e1) {
        }
    }

}
