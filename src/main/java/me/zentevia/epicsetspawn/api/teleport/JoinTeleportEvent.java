/*
 * A Bukkit event that holds the joining player, fixed once built, and a target location and
 * cancelled flag that listeners may change. All listeners get the same object, so each one sees
 * what earlier ones set.
 */
package me.zentevia.epicsetspawn.api.teleport;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Called before a joining player is teleported to the spawn. Listeners may replace the
 * location with setSpawn or cancel the event.
 */
public class JoinTeleportEvent extends Event implements Cancellable {

    private final Player player;
    /**
     * This is static so that getHandlerList, which Bukkit calls on the class, and getHandlers on
     * an instance both return this one list.
     */
    private static final HandlerList HANDLERS_LIST = new HandlerList();
    private Location spawn;
    private boolean isCancelled = false;

    public JoinTeleportEvent(Player player, Location spawn) {
        this.player = player;
        this.spawn = spawn;
    }

    public Player getPlayer() {
        return player;
    }

    public Location getSpawn() {
        return spawn;
    }

    public void setSpawn(Location spawn) {
        this.spawn = spawn;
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
