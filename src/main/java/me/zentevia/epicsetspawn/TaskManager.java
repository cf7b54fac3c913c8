/*
 * Static registry of scheduled tasks keyed by player UUID and shared across the plugin; the
 * delayed /spawn task adds itself here and removes its own entry when it ends.
 */
package me.zentevia.epicsetspawn;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.scheduler.BukkitTask;

public class TaskManager {

    private static final HashMap<UUID, BukkitTask> tasks = new HashMap<>();

    public static void add(UUID uuid, BukkitTask task) {
        tasks.put(uuid, task);
    }

    public static BukkitTask get(UUID uuid) {
        return tasks.get(uuid);
    }

    public static void stop(UUID uuid) {
        tasks.get(uuid).cancel();
    }

    public static HashMap<UUID, BukkitTask> getTasks() {
        return tasks;
    }
}
