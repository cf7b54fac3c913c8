// Stand-in (stubs/) for the Bukkit API, which no registry here serves: only what EpicSetSpawn calls.
package org.bukkit.scheduler;

public interface BukkitTask {
    void cancel();
}
