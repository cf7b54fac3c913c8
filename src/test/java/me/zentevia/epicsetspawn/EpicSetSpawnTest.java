/*
 * JUnit tests that run the plug-in inside a CraftServer console and compare, line for line, the
 * messages that players and the console receive. Before each test a fresh server gets a temporary
 * folder and opped Steve joins; only then is the plug-in loaded from target/classes, so onEnable
 * finds him online. The type helper clears a player's received list before sending a line, so its
 * result holds only that line's replies. Tests that read received directly also see whatever
 * earlier calls left there. After editing files in plugins/EpicSetSpawn, a test types a reload
 * before relying on the edit.
 */
package me.zentevia.epicsetspawn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;
import me.zentevia.epicsetspawn.api.teleport.FirstJoinTeleportEvent;
import me.zentevia.epicsetspawn.api.teleport.JoinTeleportEvent;
import me.zentevia.epicsetspawn.api.teleport.RespawnTeleportEvent;
import me.zentevia.epicsetspawn.api.teleport.TeleportSpawnEvent;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each job of the plug-in as the stand-in server runs it: plugin.yml, onEnable, the lines a
 * person types at its console, and what the players receive.
 */
class EpicSetSpawnTest {

    /**
     * This is the Location.toString form: the world name, then x y z printed as doubles, so a y of
     * 70 appears as 70.0.
     */
    private static final String SPAWN = "world 10.5 70.0 -3.25";
    /**
     * These are the replies to one /spawn, in order: the teleport, the message with %player_name%
     * left unfilled because PlaceholderAPI is absent, the title, the sound, and then the two
     * flight settings.
     */
    private static final List<String> TELEPORTED = Arrays.asList("teleported to " + SPAWN, "Teleported to the spawn, %player_name%.",
            "title: Spawn | Welcome to the spawn", "sound: ENTITY_ENDERMAN_TELEPORT", "allow flight: false", "flying: false");

    @TempDir
    File folder;
    private CraftServer server;
    private File data;
    private Player steve;

    @BeforeEach
    void start() throws Exception {
        // The server is built first because its constructor registers it through Bukkit.setServer.
        server = new CraftServer(folder);
        data = new File(folder, "plugins/EpicSetSpawn");
        // Steve is opped and joins before the load, so the first test can check that enabling sent
        // him nothing.
        server.handle("op Steve");
        steve = server.join("Steve");
        server.load(new File("target/classes"));
    }

    private List<String> type(String name, String line) {
        Player player = server.getPlayer(name);
        // Clearing first, and returning a copy, keeps the result limited to this line's replies,
        // so later messages cannot change it.
        player.received.clear();
        // handle reads "name /..." as a command typed by that player.
        server.handle(name + " " + line);
        return new ArrayList<>(player.received);
    }

    /** Runs a command line as the server's console types it, and returns what the console receives. */
    private List<String> console(String commandLine) {
        List<String> received = new ArrayList<>();
        server.command(new CommandSender() {
            @Override
            public void sendMessage(String message) {
                received.add(ChatColor.stripColor(message));
            }

            @Override
            public boolean hasPermission(String node) {
                // Every permission is granted, as the server's own console does.
                return true;
            }
        }, commandLine);
        return received;
    }

    private List<String> setSpawnHere(String subcommand) {
        // The move goes through handle, so a PlayerMoveEvent fires before Steve stands at 10.5 70
        // -3.25.
        server.handle("move Steve 10.5 70 -3.25");
        return type("Steve", "/epicsetspawn " + subcommand);
    }

    private FileConfiguration file(String name) {
        // The file is loaded afresh on each call, so it shows what the plug-in has saved so far. A
        // missing file gives an empty configuration.
        return YamlConfiguration.loadConfiguration(new File(data, name));
    }

    private void edit(String name, String path, Object value) throws Exception {
        FileConfiguration yml = file(name);
        yml.set(path, value);
        yml.save(new File(data, name));
    }

    @Test
    void enableCopiesTheFilesLeavesFlightAndAnswersBothCommands() {
        assertTrue(steve.received.isEmpty());
        // onEnable is expected to have copied all three files into plugins/EpicSetSpawn.
        for (String name : new String[] {"config.yml", "messages.yml", "location.yml"}) assertTrue(new File(data, name).isFile(), name);
        assertEquals(Collections.singletonList("The spawn is not set."), type("Steve", "/spawn"));
        // No arguments at all counts as an unknown subcommand.
        assertEquals(Collections.singletonList("Unknown subcommand. Type /epicsetspawn help."), type("Steve", "/epicsetspawn"));
    }

    private void assertSetsAPoint(String subcommand, String section, String set, String cannot) {
        assertEquals(Collections.singletonList(set), setSpawnHere(subcommand));
        FileConfiguration yml = file("location.yml");
        assertEquals("world", yml.getString(section + ".world"));
        assertEquals(Arrays.asList(10.5, 70.0, -3.25), Arrays.asList(yml.getDouble(section + ".x"), yml.getDouble(section + ".y"), yml.getDouble(section + ".z")));
        assertTrue(yml.get(section + ".yaw") != null && yml.get(section + ".pitch") != null);

        // A y of 0 is not above zero, so this place is refused and the stored y must stay 70.0.
        server.handle("move Steve 4 0 4");
        assertEquals(Collections.singletonList(cannot), type("Steve", "/epicsetspawn " + subcommand));
        assertEquals(70.0, file("location.yml").getDouble(section + ".y"));
        // The console is not a player, so it gets no reply and nothing is stored.
        assertTrue(console("epicsetspawn " + subcommand).isEmpty());
        assertEquals(70.0, file("location.yml").getDouble(section + ".y"));
    }

    @Test
    void setspawnStoresThePlaceAboveZero() {
        assertSetsAPoint("setspawn", "spawn", "The spawn is set, %player_name%.", "The spawn cannot be set here.");
    }

    @Test
    void setfirstspawnStoresThePlaceAboveZero() {
        assertSetsAPoint("setfirstspawn", "firstspawn", "The first spawn is set.", "The first spawn cannot be set here.");
    }

    @Test
    void setrespawnStoresThePlaceAboveZero() {
        assertSetsAPoint("setrespawn", "respawn", "The respawn point is set.", "The respawn point cannot be set here.");
    }

    @Test
    void everyCommandRefusesAPlayerWithoutItsPermission() {
        server.join("Alex");
        // These are the five subcommands. Alex holds no permissions, unlike Steve, who holds "*".
        for (String line : new String[] {"setspawn", "setfirstspawn", "setrespawn", "help", "reload"}) {
            assertEquals(Collections.singletonList("You do not have permission to do that."), type("Alex", "/epicsetspawn " + line), line);
        }
        assertEquals(Collections.singletonList("You do not have permission to do that."), type("Alex", "/spawn"));
        assertEquals(Collections.singletonList("You do not have permission to do that."), type("Alex", "/spawn all"));
        // None of the refused commands wrote a spawn section.
        assertTrue(file("location.yml").get("spawn") == null);
    }

    @Test
    void helpSendsEachLineOfTheList() {
        List<String> help = type("Steve", "/epicsetspawn help");
        // One message is sent for each entry of the help list in messages.yml.
        assertEquals(file("messages.yml").getStringList("help").size(), help.size());
        assertEquals("EpicSetSpawn commands:", help.get(0));
        assertEquals("/epicsetspawn help - shows this help", help.get(help.size() - 1));
        assertEquals(help, console("epicsetspawn help"));
    }

    @Test
    void reloadPutsTheEditedFilesInForce() throws Exception {
        setSpawnHere("setspawn");
        // The reload message comes from messages.yml and the /spawn message from config.yml, and
        // both must take effect through a single reload.
        edit("messages.yml", "reload-config", "&bReloaded anew.");
        edit("config.yml", "Teleport-Spawn.message", "&bOff to the spawn.");
        assertEquals(Collections.singletonList("Reloaded anew."), type("Steve", "/epicsetspawn reload"));
        // Index 1 is the message that follows the teleport line.
        assertEquals("Off to the spawn.", type("Steve", "/spawn").get(1));
        edit("messages.yml", "reload-config", "Reloaded from the console.");
        assertEquals(Collections.singletonList("Reloaded from the console."), console("epicsetspawn reload"));
    }

    @Test
    void subcommandsAreFoundByTheirWordAndOfferedByTab() {
        assertEquals(Collections.singletonList("Unknown subcommand. Type /epicsetspawn help."), type("Steve", "/epicsetspawn nope"));
        // Matching ignores case.
        assertEquals(Collections.singletonList("The first spawn is set."), type("Steve", "/epicsetspawn SetFirstSpawn"));
        // Only the three words starting with s are offered, in the order of the subcommand list.
        assertEquals(Arrays.asList("setspawn", "setfirstspawn", "setrespawn"), server.tabComplete(steve, "epicsetspawn s"));
        assertEquals(Collections.singletonList("/spawn [all]"), type("Steve", "/spawn nope"));
    }

    @Test
    void spawnTeleportsWithMessageTitleSoundAndFlightOff() {
        setSpawnHere("setspawn");
        // Moving away first lets the teleport visibly change the location.
        server.handle("move Steve 0 64 0");
        assertEquals(TELEPORTED, type("Steve", "/spawn"));
        assertEquals(SPAWN, steve.getLocation().toString());
    }

    @Test
    void spawnWithADelayWaitsAndIsCancelledByMovingOrQuitting() throws Exception {
        // Two seconds is 40 ticks at 20 ticks per second, and the reload puts the cooldown in
        // force.
        edit("config.yml", "Cooldown.enable", true);
        edit("config.yml", "Cooldown.second", 2);
        type("Steve", "/epicsetspawn reload");
        // Alex gets only the spawn permission, so he is not opped like Steve.
        server.handle("perm Alex epicsetspawn.spawn");
        Player alex = server.join("Alex");
        String waiting = "Teleporting to the spawn in 2 seconds, do not move.";

        assertEquals(Collections.singletonList(waiting), type("Alex", "/spawn"));
        server.tick(40);
        // The spawn is not set yet, so the 40-tick wait ends in the not-set message. received is
        // read without clearing, so it holds both lines.
        assertEquals(Arrays.asList(waiting, "The spawn is not set."), alex.received);

        setSpawnHere("setspawn");
        assertEquals(Collections.singletonList(waiting), type("Alex", "/spawn"));
        // A second /spawn in the same tick gets no reply, and the asserts below see only one
        // teleport follow.
        assertTrue(type("Alex", "/spawn").isEmpty());
        // After 39 ticks nothing has arrived; the 40th tick delivers the teleport.
        server.tick(39);
        assertTrue(alex.received.isEmpty());
        server.tick(1);
        assertEquals(TELEPORTED, alex.received);

        type("Alex", "/spawn");
        // This move, from 10.5 70 -3.25 to 10.9 70.5 -3.9, changes each axis by less than one and
        // stays in block 10 70 -4, so it does not cancel the wait. The move to 12 70 -3 below does
        // cancel it.
        server.handle("move Alex 10.9 70.5 -3.9");
        assertTrue(alex.received.size() == 1);
        server.handle("move Alex 12 70 -3");
        assertEquals("You moved, the teleport is cancelled.", alex.received.get(1));
        // The cancelled wait sends nothing more after the full 40 ticks.
        server.tick(40);
        assertEquals(2, alex.received.size());

        type("Alex", "/spawn");
        // Quitting drops the wait: no teleport line arrives. The old Player object still holds
        // only the waiting line.
        server.handle("quit Alex");
        server.tick(40);
        assertEquals(Collections.singletonList(waiting), alex.received);
        // Rejoining gives a new Player object, and the new /spawn starts a fresh wait.
        server.join("Alex");
        assertEquals(Collections.singletonList(waiting), type("Alex", "/spawn"));

        // Steve, who is opped, is teleported at once even with the delay on.
        assertEquals(TELEPORTED, type("Steve", "/spawn"));
    }

    @Test
    void spawnAllTeleportsEveryoneOnline() {
        setSpawnHere("setspawn");
        Player alex = server.join("Alex");
        alex.received.clear();
        // /spawn all sends each player only the teleport and flight lines, with no message, title
        // or sound.
        assertEquals(Arrays.asList("teleported to " + SPAWN, "allow flight: false", "flying: false"), type("Steve", "/spawn all"));
        assertEquals(Arrays.asList("teleported to " + SPAWN, "allow flight: false", "flying: false"), alex.received);
        assertEquals(Collections.singletonList("all"), server.tabComplete(steve, "spawn a"));
        server.handle("move Alex 5 64 5");
        // From the console it also brings Alex back, and the console gets no reply.
        assertTrue(console("spawn all").isEmpty());
        assertEquals(SPAWN, alex.getLocation().toString());
    }

    @Test
    void joinGoesToTheFirstSpawnOnceThenToTheSpawn() throws Exception {
        // The first spawn is stored at SPAWN, and then the spawn is stored at 20 80 20.
        setSpawnHere("setfirstspawn");
        server.handle("move Steve 20 80 20");
        type("Steve", "/epicsetspawn setspawn");

        Player alex = server.join("Alex");
        assertEquals(Arrays.asList("teleported to " + SPAWN, "Welcome to the server, %player_name%!", "title: Welcome | Enjoy your stay",
                "sound: UI_TOAST_CHALLENGE_COMPLETE"), alex.received);
        server.handle("quit Alex");
        // With Join-Spawn not yet enabled, a returning player's join sends nothing.
        assertTrue(server.join("Alex").received.isEmpty());
        server.handle("quit Alex");

        edit("config.yml", "Join-Spawn.enable", true);
        type("Steve", "/epicsetspawn reload");
        assertEquals(Arrays.asList("teleported to world 20.0 80.0 20.0", "Welcome back, %player_name%!", "title: Welcome back | %player_name%",
                "sound: ENTITY_PLAYER_LEVELUP"), server.join("Alex").received);
        // Once Join-Spawn is on, the new player Bob is expected at the spawn, not the first spawn,
        // with no messages.
        assertEquals(Collections.singletonList("teleported to world 20.0 80.0 20.0"), server.join("Bob").received);
    }

    @Test
    void respawnTeleportsOneTickLater() {
        setSpawnHere("setrespawn");
        steve.received.clear();
        server.handle("die Steve");
        // On death the server puts the player at its own spawn point, 0.5 64 0.5, at once. The
        // plug-in's teleport arrives only after one more tick.
        assertEquals("world 0.5 64.0 0.5", steve.getLocation().toString());
        server.tick(1);
        assertEquals(Arrays.asList("teleported to " + SPAWN, "You are back at the respawn point.", "title: You died | Back at the respawn point",
                "sound: ENTITY_EXPERIENCE_ORB_PICKUP"), steve.received);
    }

    /** Cancels every teleport of Alex and sends everyone else to 1 100 1. */
    public static class Redirect implements Listener {
        /**
         * The world is kept, so the result prints as world 1.0 100.0 1.0.
         */
        private static Location elsewhere(Location spawn) {
            return new Location(spawn.getWorld(), 1, 100, 1);
        }

        @EventHandler
        public void onSpawn(TeleportSpawnEvent e) {
            // Alex's event is cancelled but still gets a new location, so the cancel must outweigh
            // the redirect.
            e.setCancelled(e.getPlayer().getName().equals("Alex"));
            e.setSpawn(elsewhere(e.getSpawn()));
        }

        @EventHandler
        public void onJoin(JoinTeleportEvent e) {
            e.setCancelled(e.getPlayer().getName().equals("Alex"));
            e.setSpawn(elsewhere(e.getSpawn()));
        }

        @EventHandler
        public void onFirstJoin(FirstJoinTeleportEvent e) {
            e.setCancelled(e.getPlayer().getName().equals("Alex"));
            e.setFirstspawn(elsewhere(e.getFirstspawn()));
        }

        @EventHandler
        public void onRespawn(RespawnTeleportEvent e) {
            e.setCancelled(e.getPlayer().getName().equals("Alex"));
            e.setRespawn(elsewhere(e.getRespawn()));
        }
    }

    @Test
    void listenersCancelOrRedirectEachTeleport() throws Exception {
        for (String subcommand : new String[] {"setspawn", "setfirstspawn", "setrespawn"}) setSpawnHere(subcommand);
        // The listener is registered after the three points are set, so only later teleports pass
        // through Redirect.
        server.getPluginManager().registerEvents(new Redirect(), EpicSetSpawn.getInstance());
        String elsewhere = "world 1.0 100.0 1.0";

        Player alex = server.join("Alex");
        // Alex's join teleport is cancelled, so he stays at the server's spawn point.
        assertEquals("world 0.5 64.0 0.5", alex.getLocation().toString());
        Player bob = server.join("Bob");
        assertEquals(elsewhere, bob.getLocation().toString());

        // Bob is moved off first, so his position after /spawn all shows a new teleport.
        server.handle("move Bob 5 64 5");
        type("Steve", "/spawn all");
        assertEquals("world 0.5 64.0 0.5", alex.getLocation().toString());
        assertEquals(elsewhere, steve.getLocation().toString());
        assertEquals(elsewhere, bob.getLocation().toString());

        server.handle("die Steve");
        server.handle("die Alex");
        // The respawn teleport runs one tick after death. Alex's is cancelled, leaving him where
        // the server put him.
        server.tick(1);
        assertEquals(elsewhere, steve.getLocation().toString());
        assertEquals("world 0.5 64.0 0.5", alex.getLocation().toString());

        edit("config.yml", "Join-Spawn.enable", true);
        type("Steve", "/epicsetspawn reload");
        server.handle("quit Bob");
        server.handle("quit Alex");
        assertEquals(elsewhere, server.join("Bob").getLocation().toString());
        // Alex's rejoin teleport is cancelled, so none of his messages starts with "teleported".
        assertFalse(server.join("Alex").received.stream().anyMatch(line -> line.startsWith("teleported")));
    }

    @Test
    void placeholdersAreFilledOnlyWithPlaceholderAPI() {
        setSpawnHere("setspawn");
        // Without PlaceholderAPI the placeholder stays literal.
        assertEquals("Teleported to the spawn, %player_name%.", type("Steve", "/spawn").get(1));

        // The plug-in is added after enable, and the test expects the very next messages to be
        // filled.
        server.getPluginManager().addPlugin(new PlaceholderAPI());
        assertEquals("Teleported to the spawn, Steve.", type("Steve", "/spawn").get(1));
        assertEquals(Collections.singletonList("The spawn is set, Steve."), type("Steve", "/epicsetspawn setspawn"));
    }
}
