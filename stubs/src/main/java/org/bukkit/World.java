// Stand-in (stubs/) for the Bukkit API, which no registry here serves: only what EpicSetSpawn calls.
package org.bukkit;

/**
 * An interface in Bukkit.
 */
public class World {
    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
