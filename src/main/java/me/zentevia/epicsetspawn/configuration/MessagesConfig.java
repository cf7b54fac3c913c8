/*
 * Loads the plugin's chat messages from messages.yml into static fields that the commands read
 * directly. create() copies the bundled messages.yml into the data folder when absent and then
 * calls load(). load() rereads the file and replaces every field with its colorized text, and
 * ReloadCommand calls load() again after the file is edited.
 */
package me.zentevia.epicsetspawn.configuration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.zentevia.epicsetspawn.EpicSetSpawn;
import me.zentevia.epicsetspawn.utils.Utils;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class MessagesConfig {

    public static File file;
    public static FileConfiguration yml;
    public static String NO_PERMISSION;
    public static String COMMAND_NOT_FOUND;
    public static String RELOAD_CONFIG;
    public static String SET_SPAWN;
    public static String SET_FIRSTSPAWN;
    public static String SET_RESPAWN;
    public static String SPAWN_NOT_FOUND;
    public static String CANT_SET_SPAWN;
    public static String CANT_SET_FIRSTSPAWN;
    public static String CANT_SET_RESPAWN;
    public static List<String> HELP;

    public static void create() {
        file = new File(EpicSetSpawn.getInstance().getDataFolder() + "/messages.yml");
        if (!file.exists()) {
            try {
                // saveResource copies the bundled default file, so the file already exists when
                // createNewFile runs. The load() here fills the fields before the shared load at
                // the end of create().
                EpicSetSpawn.getInstance().saveResource("messages.yml", false);
                file.createNewFile();
                load();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        yml = YamlConfiguration.loadConfiguration(file);
        try {
            yml.load(file);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
        load();
    }

    public static void save() {
        try {
            yml.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void load() {
       // Reading the file again makes load() pick up edits on disk, and it replaces the yml set by
       // create().
       yml = YamlConfiguration.loadConfiguration(file);
        // Each field holds text with colour codes already applied, so a sender only needs
        // placeholders set.
        NO_PERMISSION = Utils.colorize(yml.getString("no-permission"));
        COMMAND_NOT_FOUND = Utils.colorize(yml.getString("command-not-found"));
        RELOAD_CONFIG = Utils.colorize(yml.getString("reload-config"));
        SET_SPAWN = Utils.colorize(yml.getString("set-spawn"));
        SET_FIRSTSPAWN = Utils.colorize(yml.getString("set-firstspawn"));
        SET_RESPAWN = Utils.colorize(yml.getString("set-respawn"));
        SPAWN_NOT_FOUND = Utils.colorize(yml.getString("spawn-not-found"));
        CANT_SET_SPAWN = Utils.colorize(yml.getString("cant-set-spawn"));
        CANT_SET_FIRSTSPAWN = Utils.colorize(yml.getString("cant-set-firstspawn"));
        CANT_SET_RESPAWN = Utils.colorize(yml.getString("cant-set-respawn"));

        // A new list is built and assigned at the end, so HELP is replaced whole rather than
        // changed in place. A missing help key gives an empty list, and /help then prints nothing.
        List<String> helpList = new ArrayList<>();
        for (int i = 0; i < yml.getStringList("help").size(); i++) {
            helpList.add(Utils.colorize(yml.getStringList("help").get(i)));
        }
        HELP = helpList;
    }



}
