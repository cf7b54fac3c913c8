// Stand-in (stubs/) for a Minecraft server, which no registry here serves: it loads plug-in jars and is played from its console.
package org.bukkit.craftbukkit.v1_16_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

/**
 * The stand-in server: one world, plug-ins loaded from their jars through plugin.yml, a scheduler
 * driven by "tick" lines and a console that takes one line at a time (README.md). Its package
 * names the Minecraft version, which plug-ins read from it.
 */
public class CraftServer {
    private final File folder;
    private final World world = new World("world");
    private final Location spawnPoint = new Location(world, 0.5, 64, 0.5);
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, Set<String>> permissions = new HashMap<>();
    private final Set<String> played = new HashSet<>();
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private String loadingName;
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println(ChatColor.stripColor(message));
        }

        @Override
        public boolean hasPermission(String node) {
            return true;
        }
    };

    /** A server whose plugins/ folder lies in folder. */
    public CraftServer(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    public File getFolder() {
        return folder;
    }

    /** The name in plugin.yml of the plug-in whose main class is being created. */
    public String getLoadingName() {
        return loadingName;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Collection<Player> getOnlinePlayers() {
        // Returns a snapshot copy in this stub, unlike CraftBukkit, whose getOnlinePlayers gives
        // an unmodifiable live view of the players.
        return new ArrayList<>(players.values());
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    public World getWorld(String name) {
        // Matches the name exactly in this stub, unlike CraftBukkit, which looks up worlds without
        // regard to case.
        return world.getName().equals(name) ? world : null;
    }

    public PluginCommand getCommand(String name) {
        // Is case-sensitive in this stub, unlike CraftBukkit, whose command map lowercases the
        // name.
        return commands.get(name);
    }

    /** Loads a plug-in from its jar or classes folder as a server does, and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        loadingName = (String) description.get("name");
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Collections.emptyMap());
        for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
            Object usage = command.getValue() == null ? null : command.getValue().get("usage");
            commands.put(command.getKey(), new PluginCommand(usage == null ? "/<command>" : usage.toString()));
        }
        console.sendMessage("[" + loadingName + "] Enabling " + loadingName + " v" + description.get("version"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
        pluginManager.addPlugin(plugin);
        plugin.onEnable();
        return plugin;
    }

    /** Does what one console line says; false for "stop". */
    public boolean handle(String line) {
        String[] words = line.trim().split("\\s+");
        boolean typed = words.length > 1 && words[1].startsWith("/");
        boolean tab = words[0].equals("tab") && words.length > 2 && words[2].startsWith("/");
        String verb = typed ? "/" : tab ? "tab" : words[0] + " " + words.length;
        String name = typed ? words[0] : words.length > 1 ? words[1] : "";
        Player player = players.get(name);
        CommandSender sender = typed && name.equals("console") ? console : player;
        String commandLine = line.substring(line.indexOf('/') + 1);
        if (sender == null && (typed || verb.matches("(quit|die) 2|move 5|tab"))) {
            console.sendMessage(name + " is not online");
            return true;
        }
        try {
            switch (verb) {
                case " 1": return true; // a blank line
                case "stop 1": return false;
                case "join 2": join(name); return true;
                case "op 2": permissionsOf(name).add("*"); return true;
                case "perm 3": permissionsOf(name).add(words[2]); return true;
                case "tick 2": tick(Integer.parseInt(name)); return true;
                case "quit 2": quit(player); return true;
                case "die 2": die(player); return true;
                case "move 5": move(player, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])); return true;
                case "/": command(sender, commandLine); return true;
                case "tab": console.sendMessage("tab: " + String.join(" ", tabComplete(player, commandLine))); return true;
                default: break;
            }
        } catch (NumberFormatException e) {
            // an unknown line, told below
        }
        console.sendMessage("Unknown console line: " + line);
        return true;
    }

    private Set<String> permissionsOf(String name) {
        return permissions.computeIfAbsent(name, key -> new HashSet<>());
    }

    public Player join(String name) {
        if (players.containsKey(name)) return players.get(name);
        Player player = new Player(name, !played.add(name), permissionsOf(name), spawnPoint);
        players.put(name, player);
        console.sendMessage(name + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player.getName());
        console.sendMessage(player.getName() + " left the game");
    }

    public void move(Player player, double x, double y, double z) {
        Location from = player.getLocation();
        PlayerMoveEvent event = new PlayerMoveEvent(player, from, new Location(from.getWorld(), x, y, z, from.getYaw(), from.getPitch()));
        pluginManager.callEvent(event);
        if (!event.isCancelled()) player.setLocation(event.getTo());
    }

    public void die(Player player) {
        console.sendMessage(player.getName() + " died");
        player.setLocation(spawnPoint);
        pluginManager.callEvent(new PlayerRespawnEvent(player));
    }

    /** Runs a command line, without its slash, as the player or the console types it. */
    public void command(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return;
        }
        try {
            if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
                sender.sendMessage(command.getUsage().replace("<command>", words[0]));
            }
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            e.printStackTrace(System.out);
        }
    }

    /** What the command offers to complete the last word of a command line without its slash. */
    public List<String> tabComplete(Player player, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        PluginCommand command = commands.get(words[0].toLowerCase());
        String[] args = words.length > 1 ? Arrays.copyOfRange(words, 1, words.length) : new String[] {""};
        List<String> offers = command == null || command.getTabCompleter() == null ? null
                : command.getTabCompleter().onTabComplete(player, command, words[0], args);
        if (offers != null) return offers;
        offers = new ArrayList<>();
        for (String name : players.keySet()) {
            if (name.toLowerCase().startsWith(args[args.length - 1].toLowerCase())) offers.add(name);
        }
        return offers;
    }

    /** Lets ticks pass, running each task that comes due. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.due > currentTick || !tasks.remove(task)) continue;
                try {
                    task.runnable.run();
                } catch (RuntimeException e) {
                    e.printStackTrace(System.out);
                }
            }
        }
    }

    public BukkitTask schedule(Runnable runnable, long delay) {
        Task task = new Task(runnable, currentTick + Math.max(0, delay));
        tasks.add(task);
        return task;
    }

    public void stop() {
        pluginManager.disablePlugins();
        console.sendMessage("Server stopped");
    }

    /**
     * Starts a server in this folder with the plug-in jars named, and PlaceholderAPI when
     * --placeholderapi is given, then reads console lines until "stop" or the end of input.
     */
    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new File("."));
        List<String> jars = new ArrayList<>(Arrays.asList(args));
        if (jars.remove("--placeholderapi")) server.pluginManager.addPlugin(new PlaceholderAPI());
        for (String jar : jars) server.load(new File(jar));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && server.handle(line); line = in.readLine()) {
            // each line is done in handle
        }
        server.stop();
    }

    private final class Task implements BukkitTask {
        private final Runnable runnable;
        private final long due;

        private Task(Runnable runnable, long due) {
            this.runnable = runnable;
            this.due = due;
        }

        @Override
        public void cancel() {
            tasks.remove(this);
        }
    }
}
