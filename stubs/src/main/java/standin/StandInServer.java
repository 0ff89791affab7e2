// Stand-in server: loads one plug-in and runs it on the console's commands, tick by tick.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class StandInServer implements Server, PluginManager, BukkitScheduler, ScoreboardManager {

    public final Console console = new Console();
    public final StandInWorld world = new StandInWorld();
    private final List<StandInPlayer> players = new ArrayList<>();
    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    private final File folder;
    private JavaPlugin plugin;
    private long currentTick;

    /** Usage: StandInServer PLUGIN_JAR; the data folders go under plugins/ in the working directory. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."));
        server.load(new File(args[0]));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            try {
                server.console(line);
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
        server.disablePlugin(server.plugin);
    }

    public StandInServer(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    /** Reads plugin.yml from a jar or a classes folder, creates the main class and enables it. */
    public JavaPlugin load(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(in);
        }
        plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(folder, "plugins/" + description.getName()), loader);
        enablePlugin(plugin);
        return plugin;
    }

    /** Runs one console line, as listed in the README. */
    public void console(String line) {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "": break;
            case "join": join(words[1]); break;
            case "quit": quit(player(words[1])); break;
            case "op": player(words[1]).op = true; break;
            case "setblock":
                world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]))
                        .setType(Material.valueOf(words[4].toUpperCase()));
                break;
            case "move":
                move(player(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                break;
            case "as": dispatchCommand(player(words[1]), String.join(" ", Arrays.copyOfRange(words, 2, words.length))); break;
            case "tick": tick(Integer.parseInt(words[1])); break;
            case "look": look(player(words[1])); break;
            default: dispatchCommand(console, String.join(" ", words));
        }
    }

    private void join(String name) {
        StandInPlayer player = new StandInPlayer(name, world.getSpawnLocation());
        players.add(player);
        callEvent(new PlayerJoinEvent(player));
    }

    private void quit(StandInPlayer player) {
        callEvent(new PlayerQuitEvent(player));
        players.remove(player);
    }

    /** A PlayerMoveEvent from where the player stands; then the player is there. */
    private void move(StandInPlayer player, double x, double y, double z) {
        Location to = new Location(world, x, y, z);
        callEvent(new PlayerMoveEvent(player, player.getLocation(), to));
        // The player is moved even when a listener cancels the event, unlike Bukkit, which sends
        // the player back.
        player.teleport(to);
    }

    /** Runs the given number of ticks; 20 ticks are one second. */
    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            currentTick++;
            for (Task task : tasks) {
                if (task.next > currentTick && !task.cancelled)
                    continue;
                try {
                    if (!task.cancelled)
                        task.runnable.run();
                } catch (RuntimeException e) {
                    System.out.println("Error in a task: " + e);
                }
                if (task.cancelled || task.period <= 0)
                    tasks.remove(task);
                else
                    task.next += task.period;
            }
        }
    }

    private void look(StandInPlayer player) {
        Scoreboard board = player.getScoreboard();
        Objective sidebar = board.getObjective(DisplaySlot.SIDEBAR);
        if (sidebar != null) {
            System.out.println(ChatColor.stripColor(sidebar.getDisplayName()));
            board.getEntries().stream()
                    .sorted((a, b) -> sidebar.getScore(b).getScore() - sidebar.getScore(a).getScore())
                    .forEach(entry -> System.out.println("  " + ChatColor.stripColor(entry)));
        }
        System.out.println("Action bar: " + ChatColor.stripColor(player.actionBar));
        Location at = player.getLocation();
        System.out.println("Location: " + at.getX() + " " + at.getY() + " " + at.getZ());
    }

    public StandInPlayer player(String name) {
        for (StandInPlayer player : players)
            if (player.getName().equals(name))
                return player;
        throw new IllegalArgumentException("No player " + name + " online");
    }

    @Override
    public String getName() { return "StandIn"; }

    @Override
    public String getVersion() { return "stand-in"; }

    @Override
    public boolean getOnlineMode() { return false; }

    @Override
    public Collection<? extends Player> getOnlinePlayers() { return new ArrayList<>(players); }

    @Override
    public Player getPlayer(UUID id) {
        return players.stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    /** Printed once, and kept by every player and the console. */
    @Override
    public int broadcastMessage(String message) {
        System.out.println("[broadcast] " + ChatColor.stripColor(message));
        players.forEach(player -> player.messages.add(message));
        console.messages.add(message);
        return players.size();
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = plugin == null ? null : plugin.getCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    @Override
    public ConsoleCommandSender getConsoleSender() { return console; }

    @Override
    public PluginManager getPluginManager() { return this; }

    @Override
    public BukkitScheduler getScheduler() { return this; }

    @Override
    public ScoreboardManager getScoreboardManager() { return this; }

    @Override
    public Scoreboard getNewScoreboard() { return new StandInScoreboard(); }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) { HandlerList.LISTENERS.put(listener, plugin); }

    /** Hands the event to each @EventHandler method of the registered listeners that takes it. */
    @Override
    public void callEvent(Event event) {
        // Handlers run in no priority order and a handler's exception is thrown to the caller,
        // unlike Bukkit, which sorts by EventPriority and logs failures.
        for (Listener listener : new ArrayList<>(HandlerList.LISTENERS.keySet()))
            for (Method method : listener.getClass().getMethods())
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e.getCause());
                    }
                }
    }

    @Override
    public void enablePlugin(Plugin plugin) { ((JavaPlugin) plugin).setEnabled(true); }

    /** Calls onDisable, then drops the plug-in's tasks and listeners. */
    @Override
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled())
            return;
        ((JavaPlugin) plugin).setEnabled(false);
        tasks.removeIf(task -> task.plugin == plugin);
        HandlerList.unregisterAll(plugin);
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) { return runTaskTimer(plugin, task, 0, 0); }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return runTaskTimer(plugin, task, delay, 0); }

    /** The first run is delay ticks from now, and never before the next tick; a period of 0 runs once. */
    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        // In Bukkit a period of 0 repeats every tick, but here 0 or a negative period runs the
        // task once.
        Task task = new Task(plugin, runnable, currentTick + Math.max(delay, 1), period);
        tasks.add(task);
        return task;
    }

    static class Task implements BukkitTask {

        final Plugin plugin;
        final Runnable runnable;
        final long period;
        long next;
        boolean cancelled;

        Task(Plugin plugin, Runnable runnable, long next, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }

        @Override
        public void cancel() { cancelled = true; }
    }

    public static class Console extends Recipient implements ConsoleCommandSender {

        Console() { super("CONSOLE", true); }
    }
}
