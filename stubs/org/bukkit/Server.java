// Stand-in for the Bukkit API: a plain replacement, not the real server.
package org.bukkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.util.Vector;

public class Server {
    private static final String USAGE = "usage: join NAME X Y Z YAW | NAME /COMMAND ARGS | NAME tab /COMMAND ARGS | NAME right|left"
            + " | NAME click SLOT | NAME hit TARGET | NAME hit X Y Z FACE | tick [N]";

    private final World world = new World();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final List<Player> onlinePlayers = new ArrayList<>();
    private final Map<String, Command> commands = new HashMap<>();

    public Server() {
        // Each new Server replaces the static one, where Bukkit throws if its server is set twice;
        // this lets every test build its own.
        Bukkit.server = this;
        String main = null;
        boolean inCommands = false;
        try (BufferedReader yml = new BufferedReader(new InputStreamReader(
                Server.class.getResourceAsStream("/plugin.yml"), StandardCharsets.UTF_8))) {
            for (String line; (line = yml.readLine()) != null; ) {
                if (line.startsWith("main:")) {
                    main = line.substring(5).trim();
                }
                if (!line.startsWith(" ")) {
                    inCommands = line.equals("commands:");
                } else if (inCommands && line.matches("  \\S+:\\s*")) {
                    commands.put(line.trim().replace(":", ""), new Command());
                }
            }
            JavaPlugin plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
            // Calls onEnable right after construction, without the onLoad call a real server makes
            // first.
            plugin.onEnable();
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load the plugin from plugin.yml", e);
        }
    }

    public List<Player> getOnlinePlayers() {
        return onlinePlayers;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Command getPluginCommand(String name) {
        return commands.get(name);
    }

    // Host:
    public World getWorld() {
        return world;
    }

    public Player join(String name, double x, double y, double z, float yaw) {
        Player player = new Player(name, new Location(world, x, y, z, yaw, 0));
        onlinePlayers.add(player);
        System.out.println(name + " joined at " + player.getLocation());
        return player;
    }

    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        Command command = commands.get(words[0]);
        if (command == null) {
            System.out.println("Unknown command");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public void tick() {
        for (Entity entity : new ArrayList<>(world.getEntities())) {
            if (entity instanceof Snowball) {
                Location at = entity.getLocation();
                Vector velocity = entity.getVelocity();
                // Moves each snowball by its whole velocity every tick, with none of the gravity
                // or drag real snowballs have, and zeroes its yaw and pitch.
                entity.location = new Location(world, at.getX() + velocity.getX(), at.getY() + velocity.getY(), at.getZ() + velocity.getZ(), 0, 0);
            }
        }
        scheduler.tick();
    }

    public static void main(String[] args) throws IOException {
        Server server = new Server();
        CommandSender console = message -> System.out.println("[console] " + message);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (System.console() == null) {
                System.out.println("> " + line);
            }
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            try {
                server.play(line.split(" ", -1), line, console);
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                System.out.println(USAGE);
            }
        }
    }

    private void play(String[] words, String line, CommandSender console) {
        if (words[0].equals("tick")) {
            for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                tick();
            }
            return;
        }
        if (words[0].equals("join")) {
            join(words[1], Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), Float.parseFloat(words[5]));
            return;
        }
        Player player = Bukkit.getPlayer(words[0]);
        CommandSender sender = words[0].equals("console") ? console : player;
        if (sender == null) {
            throw new IllegalArgumentException("no such player");
        }
        String rest = line.substring(words[0].length() + 1);
        if (rest.startsWith("/")) {
            dispatchCommand(sender, rest.substring(1));
        } else if (rest.startsWith("tab /")) {
            String[] tabWords = rest.substring(5).split(" ", -1);
            Command command = commands.get(tabWords[0]);
            System.out.println(command == null ? "Unknown command"
                    : "completions: " + command.tabComplete(sender, tabWords[0], Arrays.copyOfRange(tabWords, 1, tabWords.length)));
        } else if (player == null) {
            throw new IllegalArgumentException("the console can only send commands");
        } else if (rest.equals("right") || rest.equals("left")) {
            Action action = rest.equals("right") ? Action.RIGHT_CLICK_AIR : Action.LEFT_CLICK_AIR;
            pluginManager.callEvent(new PlayerInteractEvent(player, action, player.getInventory().getItem(0)));
        } else if (words[1].equals("click")) {
            pluginManager.callEvent(new InventoryClickEvent(player, Integer.parseInt(words[2])));
        } else if (words[1].equals("hit")) {
            hit(player, words);
        } else {
            throw new IllegalArgumentException(line);
        }
    }

    private void hit(Player shooter, String[] words) {
        Snowball snowball = null;
        for (Entity entity : world.getEntities()) {
            if (entity instanceof Snowball ball && ball.getShooter() == shooter) {
                snowball = ball;
            }
        }
        if (snowball == null) {
            System.out.println(shooter.getName() + " has no flying snowball");
            return;
        }
        ProjectileHitEvent event;
        if (words.length == 3) {
            Player target = Bukkit.getPlayer(words[2]);
            if (target == null) {
                throw new IllegalArgumentException("no such player");
            }
            // Teleports the snowball onto the target and removes it unless the event is cancelled;
            // a real server finds hits from the flight path.
            snowball.location = target.getLocation().clone();
            event = new ProjectileHitEvent(snowball, target, null, null);
        } else {
            int x = Integer.parseInt(words[2]), y = Integer.parseInt(words[3]), z = Integer.parseInt(words[4]);
            snowball.location = new Location(world, x, y, z, 0, 0);
            event = new ProjectileHitEvent(snowball, null, world.getBlockAt(x, y, z), BlockFace.valueOf(words[5]));
        }
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            snowball.remove();
        }
    }
}
