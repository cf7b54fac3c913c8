/*
 * When a player who has an entry in cooldownplayers leaves, that entry is removed and their task
 * is stopped through TaskManager.
 */
package me.zentevia.epicsetspawn.listener;

import me.zentevia.epicsetspawn.EpicSetSpawn;
import me.zentevia.epicsetspawn.TaskManager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitEvent implements Listener {

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        Player p = e.getPlayer();

        // Players without an entry are left alone, so a normal quit does nothing here.
        if(EpicSetSpawn.getInstance().cooldownplayers.containsKey(p.getUniqueId())){
            EpicSetSpawn.getInstance().cooldownplayers.remove(p.getUniqueId());
            TaskManager.stop(p.getUniqueId());
        }
    }
}
