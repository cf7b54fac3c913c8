/*
 * Maps each setting of the plugin's main config to its dotted YAML path and reads it when asked. A
 * caller picks a constant, calls parse() to get a small reader bound to that path, then a typed
 * method such as parseBoolean, parseString or parseSound. Every read goes to EpicSetSpawn's
 * current getConfig(), so values follow a reloadConfig with no caching here. The constants fall
 * into groups for join spawn, first-join spawn, respawn, the spawn teleport and its cooldown, most
 * with toggle, message, title and sound keys.
 */
package me.zentevia.epicsetspawn.configuration;

import com.cryptomorin.xseries.XSound;
import me.zentevia.epicsetspawn.EpicSetSpawn;
import me.zentevia.epicsetspawn.utils.Utils;

import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public enum ConfigValues {

    JOIN_SPAWN_ENABLE("Join-Spawn.enable"),
    JOIN_SPAWN_ENABLE_MESSAGE("Join-Spawn.enable-message"),
    JOIN_SPAWN_MESSAGE("Join-Spawn.message"),
    JOIN_SPAWN_ENABLE_TITLE("Join-Spawn.title.enable"),
    JOIN_SPAWN_TITLE_TITLE("Join-Spawn.title.title"),
    JOIN_SPAWN_TITLE_SUBTITLE("Join-Spawn.title.subtitle"),
    JOIN_SPAWN_ENABLE_SOUND("Join-Spawn.enable-sound"),
    JOIN_SPAWN_SOUND("Join-Spawn.sound"),

    JOIN_FIRSTSPAWN_ENABLE("Join-FirstSpawn.enable"),
    JOIN_FIRSTSPAWN_ENABLE_MESSAGE("Join-FirstSpawn.enable-message"),
    JOIN_FIRSTSPAWN_MESSAGE("Join-FirstSpawn.message"),
    JOIN_FIRSTSPAWN_ENABLE_TITLE("Join-FirstSpawn.title.enable"),
    JOIN_FIRSTSPAWN_TITLE_TITLE("Join-FirstSpawn.title.title"),
    JOIN_FIRSTSPAWN_TITLE_SUBTITLE("Join-FirstSpawn.title.subtitle"),
    JOIN_FIRSTSPAWN_ENABLE_SOUND("Join-FirstSpawn.enable-sound"),
    JOIN_FIRSTSPAWN_SOUND("Join-FirstSpawn.sound"),

    RESPAWN_ENABLE("Respawn.enable"),
    RESPAWN_ENABLE_MESSAGE("Respawn.enable-message"),
    RESPAWN_MESSAGE("Respawn.message"),
    RESPAWN_ENABLE_TITLE("Respawn.title.enable"),
    RESPAWN_TITLE_TITLE("Respawn.title.title"),
    RESPAWN_TITLE_SUBTITLE("Respawn.title.subtitle"),
    RESPAWN_ENABLE_SOUND("Respawn.enable-sound"),
    RESPAWN_SOUND("Respawn.sound"),

    TELEPORT_SPAWN_ENABLE("Teleport-Spawn.enable"),
    TELEPORT_SPAWN_ENABLE_MESSAGE("Teleport-Spawn.enable-message"),
    TELEPORT_SPAWN_MESSAGE("Teleport-Spawn.message"),
    TELEPORT_SPAWN_ENABLE_TITLE("Teleport-Spawn.title.enable"),
    TELEPORT_SPAWN_TITLE_TITLE("Teleport-Spawn.title.title"),
    TELEPORT_SPAWN_TITLE_SUBTITLE("Teleport-Spawn.title.subtitle"),
    TELEPORT_SPAWN_ENABLE_SOUND("Teleport-Spawn.enable-sound"),
    TELEPORT_SPAWN_SOUND("Teleport-Spawn.sound"),
    TELEPORT_SPAWN_CHECK_FLY("Teleport-Spawn.check-fly"),

    COOLDOWN_ENABLE("Cooldown.enable"),
    COOLDOWN_ENABLE_MESSAGE("Cooldown.enable-message"),
    COOLDOWN_MESSAGE("Cooldown.message"),
    COOLDOWN_SECOND("Cooldown.second"),
    COOLDOWN_MOVE_EVENT_CANCEL_TELEPORT_ENABLE("Cooldown.move-event-cancel-teleport.enable"),
    COOLDOWN_MOVE_EVENT_CANCEL_TELEPORT_ENABLE_MESSAGE("Cooldown.move-event-cancel-teleport.enable-message"),
    COOLDOWN_MOVE_EVENT_CANCEL_TELEPORT_MESSAGE("Cooldown.move-event-cancel-teleport.message")
    ;

    /**
     * Dotted path into the config; for example, "Join-Spawn.title.enable" reaches the enable key
     * under title under Join-Spawn.
     */
    private final String pathstring;

    ConfigValues(String pathstring) {
        this.pathstring = pathstring;
    }

    /**
     * A new reader is built on each call; it holds only the path, so it never holds a stale value.
     */
    public parse parse(){
        return new parse(pathstring);
    }

    public static class parse {

        private String pathconfig;

        public parse(String pathconfig) {
            this.pathconfig = pathconfig;
        }

        /**
         * A missing key reads as false, following FileConfiguration.getBoolean, and the boxed
         * result is never null.
         */
        public Boolean parseBoolean(){
            return config().getBoolean(pathconfig);
        }

        public Sound parseSound(){
            // The configured name is parsed through XSound, and the parsed result's XSound is then
            // turned into this server's own Sound constant.
            return XSound.parse(config().getString(pathconfig)).sound.parseSound();
        }

        public String parseString(){
            return Utils.colorize(config().getString(pathconfig));
        }

        /**
         * When PlaceholderAPI is loaded, the raw string goes to Utils.setPlaceHolders with the
         * player instead of being colorized here. Otherwise it uses the colorized string from
         * parseString() with no placeholders.
         */
        public String parseString(Player p){
            if(EpicSetSpawn.getInstance().getServer().getPluginManager().getPlugin("PlaceholderAPI") != null){
                return Utils.setPlaceHolders(p, config().getString(pathconfig));
            }
            return parseString();
        }

        /**
         * A missing or non-numeric key reads as 0; for example, an absent Cooldown.second gives 0.
         */
        public int parseInteger(){
            return config().getInt(pathconfig);
        }

        private static FileConfiguration config(){
            return EpicSetSpawn.getInstance().getConfig();
        }
    }
}
