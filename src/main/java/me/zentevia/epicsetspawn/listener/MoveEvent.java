/*
 * When a player who has an entry in the plugin's cooldownplayers map changes block, and move
 * cancellation is enabled in the config, their pending teleport is called off. The entry is
 * dropped, the player's task is stopped and removed through TaskManager, and an optional
 * configured message is sent.
 */
package me.zentevia.epicsetspawn.listener;

import me.zentevia.epicsetspawn.EpicSetSpawn;
import me.zentevia.epicsetspawn.TaskManager;
import me.zentevia.epicsetspawn.configuration.ConfigValues;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class MoveEvent implements Listener {
    
    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        Player p = e.getPlayer();

        if(EpicSetSpawn.getInstance().cooldownplayers.containsKey(p.getUniqueId()) 
        && ConfigValues.COOLDOWN_MOVE_EVENT_CANCEL_TELEPORT_ENABLE.parse().parseBoolean()) {
            Location from = e.getFrom();
			Location to = e.getTo();
			// Whole block coordinates are compared, not exact positions, so turning the head or
			// moving within one block (x 10.2 to 10.8, both block 10) does not cancel.
			if (from.getBlockX() != to.getBlockX() || from.getBlockY() != to.getBlockY() || from.getBlockZ()
					!= to.getBlockZ()) {
                // Dropping the map entry first means later move events fail the containsKey check
                // and skip all of this.
                EpicSetSpawn.getInstance().cooldownplayers.remove(p.getUniqueId());
                TaskManager.stop(p.getUniqueId());
                TaskManager.getTasks().remove(p.getUniqueId());

                if(ConfigValues.COOLDOWN_MOVE_EVENT_CANCEL_TELEPORT_ENABLE_MESSAGE.parse().parseBoolean()) {
                    p.sendMessage(ConfigValues.COOLDOWN_MOVE_EVENT_CANCEL_TELEPORT_MESSAGE.parse().parseString(p));
                }
            }
        }
    }
}
