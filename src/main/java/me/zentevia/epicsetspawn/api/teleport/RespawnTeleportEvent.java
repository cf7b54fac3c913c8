/*
 * A Bukkit event that holds the respawned player, fixed once built, and a respawn location and
 * cancelled flag that listeners may change. Every listener gets the same object, so each reads
 * what earlier ones set. A null passed to setRespawn is stored as given.
 */
package me.zentevia.epicsetspawn.api.teleport;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Called before a respawned player is teleported to the respawn point. Listeners may replace the
 * location with setRespawn or cancel the event.
 */
public class RespawnTeleportEvent extends Event implements Cancellable {

    private final Player player;
    private static final HandlerList HANDLERS_LIST = new HandlerList();
    private Location respawn;
    /**
     * This starts false, so an event that no listener touches reports itself as not cancelled.
     */
    private boolean isCancelled = false;

    public RespawnTeleportEvent(Player player, Location spawn) {
        this.player = player;
        this.respawn = spawn;
    }

    public Player getPlayer() {
        return player;
    }

    public Location getRespawn() {
        return respawn;
    }

    public void setRespawn(Location spawn) {
        this.respawn = spawn;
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
