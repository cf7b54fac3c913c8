/*
 * Cancellable Bukkit event carrying a player and the location meant for their first-join teleport;
 * listeners can cancel it or replace the location through setFirstspawn.
 */
package me.zentevia.epicsetspawn.api.teleport;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class FirstJoinTeleportEvent extends Event implements Cancellable {

    private final Player player;
    /**
     * Bukkit needs the instance getHandlers and the static getHandlerList to return this same list
     * so that listeners for this event can be registered and called.
     */
    private static final HandlerList HANDLERS_LIST = new HandlerList();
    /**
     * Not final, so listeners can change the destination after the event is constructed.
     */
    private Location firstspawn;
    private boolean isCancelled = false;

    public FirstJoinTeleportEvent(Player player, Location spawn) {
        this.player = player;
        this.firstspawn = spawn;
    }

    public Player getPlayer() {
        return player;
    }

    public Location getFirstspawn() {
        return firstspawn;
    }

    public void setFirstspawn(Location spawn) {
        this.firstspawn = spawn;
    }

    @Override
    public boolean isCancelled() {
        return isCancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        isCancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS_LIST;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS_LIST;
    }
}
