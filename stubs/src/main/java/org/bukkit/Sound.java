// Stand-in (stubs/) for the Bukkit API, which no registry here serves: only what EpicSetSpawn calls.
package org.bukkit;

/** The sounds that the default config.yml names. */
public enum Sound {
    /**
     * Bukkit defines many more.
     */
    ENTITY_ENDERMAN_TELEPORT, ENTITY_EXPERIENCE_ORB_PICKUP, ENTITY_PLAYER_LEVELUP, UI_TOAST_CHALLENGE_COMPLETE
}
