/*
 * Plugin entry point that, when enabled, checks the server's minor version, registers the command
 * handlers and listeners, and creates the location and message configs; it also handles the /spawn
 * command itself. With no arguments, /spawn sends the player to the configured spawn through a
 * cancellable TeleportSpawnEvent. The teleport happens at once, or after a delayed task when the
 * cooldown is on and the sender lacks the bypass permission. A pending delay is tracked under the
 * player's UUID in both cooldownplayers and TaskManager, and each exit path of the delayed task
 * clears both. The "all" argument sends every online player to spawn.
 */
package me.zentevia.epicsetspawn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.zentevia.epicsetspawn.api.teleport.TeleportSpawnEvent;
import me.zentevia.epicsetspawn.command.CommandManager;
import me.zentevia.epicsetspawn.configuration.ConfigValues;
import me.zentevia.epicsetspawn.configuration.LocationsConfig;
import me.zentevia.epicsetspawn.configuration.MessagesConfig;
import me.zentevia.epicsetspawn.listener.JoinEvent;
import me.zentevia.epicsetspawn.listener.MoveEvent;
import me.zentevia.epicsetspawn.listener.QuitEvent;
import me.zentevia.epicsetspawn.listener.RespawnEvent;
import me.zentevia.epicsetspawn.utils.Permissions;
import me.zentevia.epicsetspawn.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public final class EpicSetSpawn extends JavaPlugin implements CommandExecutor, TabCompleter {

    /**
     * Set in onEnable only after the version check passes, so getInstance returns null before
     * enabling or after the plugin disables itself.
     */
    private static EpicSetSpawn instance = null;

    /**
     * Minor version read from the server implementation's package name at construction: splitting
     * "org.bukkit.craftbukkit.v1_8_R3" on underscores gives ["org.bukkit.craftbukkit.v1", "8",
     * "R3"], and index 1 yields 8.
     */
    private final int version = Integer.parseInt(getServer().getClass().getPackage().getName().split("_")[1]);
    /**
     * Players with a delayed /spawn pending, mapped to their position when they ran the command;
     * while a key is present, further requests from that player are ignored until the task removes
     * it.
     */
    public final HashMap<UUID, Vector> cooldownplayers = new HashMap<>();

    @Override
    public void onEnable() {
        long start = System.currentTimeMillis();
        // Below 7 (for example 1.6), the plugin disables itself and returns before instance is set
        // or anything is registered.
        if (version < 7) {
            getServer().getConsoleSender().sendMessage("plugin is not support version 1." + version + "MC.");
            getServer().getConsoleSender().sendMessage("plugin has disabling...");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }

        instance = this;

        registers();

        long end = System.currentTimeMillis();
        getServer().getConsoleSender().sendMessage("[EpicSetSpawn]" + Utils.colorize(" &aplugin is enabled version &b1." + version + "MC. &e(" + (end - start) + "ms)"));
    }

    @Override
    public void onDisable() {
    }

    /**
     * saveDefaultConfig writes the bundled config.yml only if none exists yet. The epicsetspawn
     * command gets separate CommandManager objects as its executor and tab completer, while spawn
     * uses this class for both.
     */
    public void registers() {
        saveDefaultConfig();
        getCommand("epicsetspawn").setExecutor(new CommandManager());
        getCommand("epicsetspawn").setTabCompleter(new CommandManager());

        getCommand("spawn").setExecutor(this);
        getCommand("spawn").setTabCompleter(this);

        getServer().getPluginManager().registerEvents(new JoinEvent(), this);
        getServer().getPluginManager().registerEvents(new MoveEvent(), this);
        getServer().getPluginManager().registerEvents(new QuitEvent(), this);
        getServer().getPluginManager().registerEvents(new RespawnEvent(), this);
        LocationsConfig.create();
        MessagesConfig.create();
    }

    public static EpicSetSpawn getInstance() {
        return instance;
    }

    /**
     * With no arguments it teleports the sending player, and with "all" it teleports everyone
     * online; any other first argument returns false, so Bukkit shows the command's usage text.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            // A non-player sender with no arguments gets no reply and still returns true.
            if (Utils.isPlayer(sender)) {
                Player p = (Player) sender;
                if (sender.hasPermission(Permissions.SPAWN)) {
                    // Any NullPointerException or IllegalArgumentException thrown while reading
                    // config values or the spawn, or while teleporting, is reported to the sender
                    // as the spawn-not-found message.
                    try {
                        if (ConfigValues.COOLDOWN_ENABLE.parse().parseBoolean()) {
                            // Bypass holders skip the delay and get the same immediate teleport as
                            // when the cooldown is disabled.
                            if (sender.hasPermission(Permissions.BYPASS)) {
                                // Listeners may cancel the event or replace its destination, so
                                // the teleport uses getSpawn from the event rather than the
                                // location passed in.
                                TeleportSpawnEvent teleportSpawnEvent = new TeleportSpawnEvent(p, LocationsConfig.getSpawn());
                                Bukkit.getServer().getPluginManager().callEvent(teleportSpawnEvent);
                                if (teleportSpawnEvent.isCancelled()) {
                                    return true;
                                }
                                Utils.teleport(p, teleportSpawnEvent.getSpawn());
                                if (ConfigValues.TELEPORT_SPAWN_ENABLE_MESSAGE.parse().parseBoolean()) sender.sendMessage(ConfigValues.TELEPORT_SPAWN_MESSAGE.parse().parseString(p));
                                if (ConfigValues.TELEPORT_SPAWN_ENABLE_TITLE.parse().parseBoolean()) p.sendTitle(ConfigValues.TELEPORT_SPAWN_TITLE_TITLE.parse().parseString(p), ConfigValues.TELEPORT_SPAWN_TITLE_SUBTITLE.parse().parseString(p));
                                if (ConfigValues.TELEPORT_SPAWN_ENABLE_SOUND.parse().parseBoolean()) p.playSound(p.getLocation(), ConfigValues.TELEPORT_SPAWN_SOUND.parse().parseSound(), 1, 1);
                                // When enabled, flight is both disallowed and stopped, so the
                                // player cannot stay airborne at spawn.
                                if (ConfigValues.TELEPORT_SPAWN_CHECK_FLY.parse().parseBoolean()) {
                                    p.setAllowFlight(false);
                                    p.setFlying(false);
                                }
                                return true;
                            }
                            // A repeated /spawn during an active countdown is silently ignored
                            // instead of scheduling a second task.
                            if (cooldownplayers.containsKey(p.getUniqueId())) return true;
                            cooldownplayers.put(p.getUniqueId(), p.getLocation().toVector());
                            // {second} is replaced with the configured delay; a delay of 5 gives
                            // "5".
                            if (ConfigValues.COOLDOWN_ENABLE_MESSAGE.parse().parseBoolean()) sender.sendMessage(ConfigValues.COOLDOWN_MESSAGE.parse().parseString(p).replace("{second}", ConfigValues.COOLDOWN_SECOND.parse().parseInteger() + ""));
                            // The BukkitTask returned by runTaskLater is stored under the player's
                            // UUID, so it can be looked up or cancelled before it fires.
                            TaskManager.add(p.getUniqueId(), new BukkitRunnable() {
                                @Override
                                public void run() {
                                    // Runs once on the server thread after the delay. Every branch
                                    // removes the cooldown entry, cancels the task and drops its
                                    // TaskManager entry, so the player can use /spawn again.
                                    try {
                                        // The spawn is read when the task fires, so a spawn
                                        // changed during the countdown is the one used.
                                        TeleportSpawnEvent teleportSpawnEvent = new TeleportSpawnEvent(p, LocationsConfig.getSpawn());
                                        Bukkit.getServer().getPluginManager().callEvent(teleportSpawnEvent);
                                        if (teleportSpawnEvent.isCancelled()) {
                                            cooldownplayers.remove(p.getUniqueId());
                                            cancel();
                                            TaskManager.getTasks().remove(p.getUniqueId());
                                            return;
                                        }
                                        Utils.teleport(p, teleportSpawnEvent.getSpawn());
                                        if (ConfigValues.TELEPORT_SPAWN_ENABLE_MESSAGE.parse().parseBoolean()) sender.sendMessage(ConfigValues.TELEPORT_SPAWN_MESSAGE.parse().parseString(p));
                                        if (ConfigValues.TELEPORT_SPAWN_ENABLE_TITLE.parse().parseBoolean()) p.sendTitle(ConfigValues.TELEPORT_SPAWN_TITLE_TITLE.parse().parseString(p), ConfigValues.TELEPORT_SPAWN_TITLE_SUBTITLE.parse().parseString(p));
                                        if (ConfigValues.TELEPORT_SPAWN_ENABLE_SOUND.parse().parseBoolean()) p.playSound(p.getLocation(), ConfigValues.TELEPORT_SPAWN_SOUND.parse().parseSound(), 1, 1);
                                        if (ConfigValues.TELEPORT_SPAWN_CHECK_FLY.parse().parseBoolean()) {
                                            p.setAllowFlight(false);
                                            p.setFlying(false);
                                        }
                                        cooldownplayers.remove(p.getUniqueId());
                                        cancel();
                                        TaskManager.getTasks().remove(p.getUniqueId());
                                    } catch (NullPointerException | IllegalArgumentException ep) {
                                        sender.sendMessage(Utils.setPlaceHolders(p, MessagesConfig.SPAWN_NOT_FOUND));
                                        cooldownplayers.remove(p.getUniqueId());
                                        cancel();
                                        TaskManager.getTasks().remove(p.getUniqueId());
                                    }
                                }
                            }.runTaskLater(getInstance(), 20L * ConfigValues.COOLDOWN_SECOND.parse().parseInteger()));
                            return true;
                        }
                        // With the cooldown disabled, the teleport follows the same steps as the
                        // bypass branch.
                        TeleportSpawnEvent teleportSpawnEvent = new TeleportSpawnEvent(p, LocationsConfig.getSpawn());
                        Bukkit.getServer().getPluginManager().callEvent(teleportSpawnEvent);
                        if (teleportSpawnEvent.isCancelled()) {
                            return true;
                        }
                        Utils.teleport(p, teleportSpawnEvent.getSpawn());
                        if (ConfigValues.TELEPORT_SPAWN_ENABLE_MESSAGE.parse().parseBoolean()) sender.sendMessage(ConfigValues.TELEPORT_SPAWN_MESSAGE.parse().parseString(p));
                        if (ConfigValues.TELEPORT_SPAWN_ENABLE_TITLE.parse().parseBoolean()) p.sendTitle(ConfigValues.TELEPORT_SPAWN_TITLE_TITLE.parse().parseString(p), ConfigValues.TELEPORT_SPAWN_TITLE_SUBTITLE.parse().parseString(p));
                        if (ConfigValues.TELEPORT_SPAWN_ENABLE_SOUND.parse().parseBoolean()) p.playSound(p.getLocation(), ConfigValues.TELEPORT_SPAWN_SOUND.parse().parseSound(), 1, 1);
                        if (ConfigValues.TELEPORT_SPAWN_CHECK_FLY.parse().parseBoolean()) {
                            p.setAllowFlight(false);
                            p.setFlying(false);
                        }
                        return true;
                    } catch (NullPointerException | IllegalArgumentException e) {
                        sender.sendMessage(Utils.setPlaceHolders(p, MessagesConfig.SPAWN_NOT_FOUND));
                        return true;
                    }
                }
                // Players without the spawn permission get the no-permission message with their
                // placeholders filled in.
                sender.sendMessage(Utils.setPlaceHolders(p, MessagesConfig.NO_PERMISSION));
            }
            return true;
        }
        // "all" is matched in any letter case; it is the only argument recognised.
        if (args[0].equalsIgnoreCase("all")) {
            // The console or a command block may run this too; it has no player for placeholders.
            Player p = Utils.isPlayer(sender) ? (Player) sender : null;
            if (sender.hasPermission(Permissions.TELEPORT_ALL_SPAWN)) {
                try {
                    // The spawn is fetched again for each player. If an exception is thrown
                    // partway through, players already moved stay moved, the rest are skipped, and
                    // the sender gets spawn-not-found. Unlike the single-player path, this loop
                    // sends no message, title or sound.
                    for (Player player : Bukkit.getOnlinePlayers()) {
                        TeleportSpawnEvent teleportSpawnEvent = new TeleportSpawnEvent(player, LocationsConfig.getSpawn());
                        Bukkit.getServer().getPluginManager().callEvent(teleportSpawnEvent);
                        // A cancelled event skips only that player.
                        if (teleportSpawnEvent.isCancelled()) {
                            continue;
                        }
                        Utils.teleport(player, teleportSpawnEvent.getSpawn());
                        if (ConfigValues.TELEPORT_SPAWN_CHECK_FLY.parse().parseBoolean()) {
                            player.setAllowFlight(false);
                            player.setFlying(false);
                        }
                    }
                    // Returns true even when nobody is online.
                    return true;
                } catch (NullPointerException | IllegalArgumentException e) {
                    sender.sendMessage(Utils.setPlaceHolders(p, MessagesConfig.SPAWN_NOT_FOUND));
                    return true;
                }
            }
            sender.sendMessage(Utils.setPlaceHolders(p, MessagesConfig.NO_PERMISSION));
            return true;
        }
        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // "all" is offered only for the first argument and only to senders allowed to use it.
        // Returning null otherwise lets Bukkit fall back to its default completion of online
        // player names.
        if (args.length == 1 && sender.hasPermission(Permissions.TELEPORT_ALL_SPAWN)) {
            List<String> subargs = new ArrayList<>();
            subargs.add("all");
            return subargs;
        }
        return null;
    }
}
