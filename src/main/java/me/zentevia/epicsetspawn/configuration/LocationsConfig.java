/*
 * Keeps three named positions, spawn, first-join spawn and respawn, in location.yml inside the
 * plugin's data folder. create() must run before any getter or setter, because it fills the shared
 * static file and yml fields they all use. Each setter writes the world name, coordinates, pitch
 * and yaw under its own section and saves the file at once. Each getter rebuilds a Location from
 * the same keys, or returns null when that section was never written.
 */
package me.zentevia.epicsetspawn.configuration;

import java.io.File;
import java.io.IOException;

import me.zentevia.epicsetspawn.EpicSetSpawn;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class LocationsConfig {

    public static File file;
    public static FileConfiguration yml;

    public static void create() {
        // If the file is absent it is created empty, so a fresh install starts with no stored
        // locations and every getter returns null.
        file = new File(EpicSetSpawn.getInstance().getDataFolder() + "/location.yml");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        yml = YamlConfiguration.loadConfiguration(file);
        try {
            // loadConfiguration has already read the file; errors from either step are only
            // printed and do not stop startup.
            yml.load(file);
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }

    public static void save() {
        try {
            // Writes the whole in-memory yml, all three sections, in one call; a failed write is
            // printed.
            yml.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public static Location getSpawn() {
        // Only a missing spawn section is caught here. A stored world name that matches no loaded
        // world gives a Location whose world is null.
        if(yml.get("spawn") == null){
            return null;
        }
        World world = Bukkit.getWorld(yml.getString("spawn.world"));
        double x = yml.getDouble("spawn.x");
        double y = yml.getDouble("spawn.y");
        double z = yml.getDouble("spawn.z");
        // Pitch and yaw are kept as doubles in the file and narrowed back to float. The Location
        // constructor takes yaw before pitch.
        float pitch = (float) yml.getDouble("spawn.pitch");
        float yaw = (float) yml.getDouble("spawn.yaw");
        return new Location(world, x, y, z, yaw, pitch);
    }

    public static Location getFirstSpawn() {
        if(yml.get("firstspawn") == null){
            return null;
        }
        World world = Bukkit.getWorld(yml.getString("firstspawn.world"));
        double x = yml.getDouble("firstspawn.x");
        double y = yml.getDouble("firstspawn.y");
        double z = yml.getDouble("firstspawn.z");
        float pitch = (float) yml.getDouble("firstspawn.pitch");
        float yaw = (float) yml.getDouble("firstspawn.yaw");
        return new Location(world, x, y, z, yaw, pitch);
    }

    public static Location getRespawn() {
        if(yml.get("respawn") == null){
            return null;
        }

        World world = Bukkit.getWorld(yml.getString("respawn.world"));
        double x = yml.getDouble("respawn.x");
        double y = yml.getDouble("respawn.y");
        double z = yml.getDouble("respawn.z");
        float pitch = (float) yml.getDouble("respawn.pitch");
        float yaw = (float) yml.getDouble("respawn.yaw");
        return new Location(world, x, y, z, yaw, pitch);
    }

    public static void setSpawn(Location location){
        // The world is stored by name, so the location passed in needs a non-null world.
        yml.set("spawn.world", location.getWorld().getName());
        yml.set("spawn.x", location.getX());
        yml.set("spawn.y", location.getY());
        yml.set("spawn.z", location.getZ());
        yml.set("spawn.pitch", location.getPitch());
        yml.set("spawn.yaw", location.getYaw());
        // Each set saves at once; for example, /setspawn at (100.5, 64.0, -20.3) writes spawn.x,
        // spawn.y and spawn.z with those values plus world, pitch and yaw, then writes the file.
        save();
    }

    public static void setFirstSpawn(Location location){
        yml.set("firstspawn.world", location.getWorld().getName());
        yml.set("firstspawn.x", location.getX());
        yml.set("firstspawn.y", location.getY());
        yml.set("firstspawn.z", location.getZ());
        yml.set("firstspawn.pitch", location.getPitch());
        yml.set("firstspawn.yaw", location.getYaw());
        save();
    }

    public static void setRespawn(Location location){
        yml.set("respawn.world", location.getWorld().getName());
        yml.set("respawn.x", location.getX());
        yml.set("respawn.y", location.getY());
        yml.set("respawn.z", location.getZ());
        yml.set("respawn.pitch", location.getPitch());
        yml.set("respawn.yaw", location.getYaw());
        save();
    }

}
