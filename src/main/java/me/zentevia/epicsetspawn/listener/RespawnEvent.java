/*
 * When respawn teleporting is enabled in the config, a task is scheduled to run one tick after the
 * respawn. It fires a cancellable RespawnTeleportEvent holding the configured respawn location
 * and, unless that event is cancelled, teleports the player to the location it returns. A message,
 * title and sound then follow, each behind its own config flag.
 */
package me.zentevia.epicsetspawn.listener;

import me.zentevia.epicsetspawn.EpicSetSpawn;
import me.zentevia.epicsetspawn.api.teleport.RespawnTeleportEvent;
import me.zentevia.epicsetspawn.configuration.ConfigValues;
import me.zentevia.epicsetspawn.configuration.LocationsConfig;
import me.zentevia.epicsetspawn.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class RespawnEvent implements Listener {

    @EventHandler
    public void onRespawn(PlayerRespawnEvent e) {

        // Checked before scheduling, so with the feature off no task is created.
        if(!ConfigValues.RESPAWN_ENABLE.parse().parseBoolean()) {
            return;
        }

        Player p = e.getPlayer();
        // Teleport one tick later, after the respawn itself has completed.
      
        new BukkitRunnable(){

            @Override
            public void run() {
                try {
                
                // The respawn location is read when the task runs, not when the respawn event
                // fired.
                RespawnTeleportEvent respawnTeleportEvent = new RespawnTeleportEvent(p, LocationsConfig.getRespawn()); 
                Bukkit.getServer().getPluginManager().callEvent(respawnTeleportEvent);

                // Once cancelled, nothing after this runs: no teleport, message, title or sound.
                if(respawnTeleportEvent.isCancelled()) {
                    return;
                }

                Utils.teleport(p, respawnTeleportEvent.getRespawn());

                if(ConfigValues.RESPAWN_ENABLE_MESSAGE.parse().parseBoolean()) {
                    p.sendMessage(ConfigValues.RESPAWN_MESSAGE.parse().parseString(p));
                }

                if(ConfigValues.RESPAWN_ENABLE_TITLE.parse().parseBoolean()) {
                    p.sendTitle(ConfigValues.RESPAWN_TITLE_TITLE.parse().parseString(p), ConfigValues.RESPAWN_TITLE_SUBTITLE.parse().parseString(p));
                }

                if(ConfigValues.RESPAWN_ENABLE_SOUND.parse().parseBoolean()) {
                    // The location is read after the teleport, so the sound plays where the player
                    // landed, at volume 1 and pitch 1.
                    p.playSound(p.getLocation(), ConfigValues.RESPAWN_SOUND.parse().parseSound(), 1, 1);
                }
                
                } catch(NullPointerException | IllegalArgumentException exception) {
                    // Either exception ends the task quietly at the step that threw, so later
                    // steps are skipped; if the teleport throws, no message is sent.
                    return;
                }

           
            } 
            
        }.runTaskLater(EpicSetSpawn.getInstance(), 1);

    }
    
}
