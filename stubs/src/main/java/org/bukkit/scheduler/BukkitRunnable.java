// Stand-in (stubs/) for the Bukkit API, which no registry here serves: only what EpicSetSpawn calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    private BukkitTask task;

    /** Runs this after that many ticks of the server. */
    public BukkitTask runTaskLater(Plugin plugin, long delay) {
        // The plugin is ignored, and a second call reschedules where Bukkit throws.
        task = Bukkit.getServer().schedule(this, delay);
        return task;
    }

    public void cancel() {
        if (task == null) throw new IllegalStateException("Not scheduled yet");
        task.cancel();
    }
}
