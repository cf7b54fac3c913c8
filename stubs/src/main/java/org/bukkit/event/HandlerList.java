// Stand-in (stubs/) for the Bukkit API, which no registry here serves: only what EpicSetSpawn calls.
package org.bukkit.event;

/** The stand-in PluginManager finds listeners by their @EventHandler methods, so this list holds nothing. */
public class HandlerList {
}
