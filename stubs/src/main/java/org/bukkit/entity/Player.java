// Stand-in (stubs/) for the Bukkit API, which no registry here serves: only what EpicSetSpawn calls.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

/**
 * A player of the stand-in server. It prints each thing it receives as "[NAME] ..." and keeps it,
 * without colour codes, in received.
 */
public class Player implements CommandSender {
    public final List<String> received = new ArrayList<>();
    private final String name;
    private final boolean playedBefore;
    private final Set<String> permissions;
    private Location location;

    /** permissions holds the nodes granted to this name; "*" grants every one. */
    public Player(String name, boolean playedBefore, Set<String> permissions, Location location) {
        this.name = name;
        this.playedBefore = playedBefore;
        this.permissions = permissions;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        // The id comes from the bare name in this stub, unlike Bukkit, whose ids come from the
        // account or from "OfflinePlayer:" and the name.
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
    }

    public boolean hasPlayedBefore() {
        return playedBefore;
    }

    @Override
    public boolean hasPermission(String node) {
        return permissions.contains("*") || permissions.contains(node);
    }

    public Location getLocation() {
        return location;
    }

    /** Moves the player without a teleport, as walking or respawning does. */
    public void setLocation(Location location) {
        this.location = location;
    }

    public boolean teleport(Location location) {
        if (location == null || location.getWorld() == null) throw new IllegalArgumentException("location and its world cannot be null");
        this.location = location;
        receive("teleported to " + location);
        return true;
    }

    @Override
    public void sendMessage(String message) {
        receive(message);
    }

    public void sendTitle(String title, String subtitle) {
        receive("title: " + title + " | " + subtitle);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        receive("sound: " + sound);
    }

    public void setAllowFlight(boolean flight) {
        receive("allow flight: " + flight);
    }

    public void setFlying(boolean flying) {
        receive("flying: " + flying);
    }

    private void receive(String line) {
        line = ChatColor.stripColor(line);
        received.add(line);
        System.out.println("[" + name + "] " + line);
    }
}
