package me.zentevia.epicsetspawn.utils;

/**
 * Permission node strings checked against command senders; changing a value changes what servers
 * must grant.
 */
public class Permissions {
    /** 
     * The {@code SETSPAWN} {@link String} stores the permission node
     * used for checking if the sender has permission to set the spawn.
     */
    public static final String SETSPAWN = "epicsetspawn.setspawn";

    /**
     * The {@code SETRESPAWN} {@link String} stores the permission node
     * used for checking if the sender has permission to set the respawn.
     */
    public static final String SETRESPAWN = "epicsetspawn.setrespawn";

    /**
     * The {@code SETFIRSTSPAWN} {@link String} stores the permission node
     * used for checking if the sender has permission to set the first spawn.
     */
    public static final String SETFIRSTSPAWN = "epicsetspawn.setfirstspawn";

    /**
     * The {@code HELP} {@link String} stores the permission node
     * used for checking if the sender has permission to view the help.
     */
    public static final String HELP = "epicsetspawn.help";

    /**
     * The {@code RELOAD} {@link String} stores the permission node
     * used for checking if the sender has permission to reload the plugin.
     */
    public static final String RELOAD = "epicsetspawn.reload";

    /**
     * The {@code SPAWN} {@link String} stores the permission node
     * used for checking if the sender has permission to teleport to the spawn.
     */
    public static final String SPAWN = "epicsetspawn.spawn";

    /**
     * The {@code TELEPORT_ALL_SPAWN} {@link String} stores the permission node
     * used for checking if the sender has permission to teleport all players to the spawn.
     */
    public static final String TELEPORT_ALL_SPAWN = "epicsetspawn.teleport.all.spawn";

    /**
     * The {@code BYPASS} {@link String} stores the permission node
     * used for checking if the sender has permission to bypass the spawn cooldown
     */
    public static final String BYPASS = "epicsetspawn.bypass.cooldown";
}
