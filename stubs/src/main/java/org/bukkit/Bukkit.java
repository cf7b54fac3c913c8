// Stand-in (stubs/) for the Bukkit API, which no registry here serves: only what EpicSetSpawn calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.entity.Player;

public final class Bukkit {
    private static CraftServer server;

    private Bukkit() {
    }

    public static CraftServer getServer() {
        return server;
    }

    /**
     * This replaces the server freely, whereas Bukkit throws once one is set.
     */
    public static void setServer(CraftServer server) {
        Bukkit.server = server;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }
}
