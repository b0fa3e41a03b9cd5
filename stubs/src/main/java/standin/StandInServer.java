/*
 * Stand-in for a Minecraft server (not a game, not the real Bukkit server): it loads the plug-ins
 * in ./plugins, runs their events, commands and scheduled tasks, and reads what players do from
 * its console, one command a line, until "stop" or the end of input.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler {

    private static final String USAGE = "Lines: join <name> [permission ...] | quit <name> | move <name> <x> <y> <z>"
            + " [ground= fall= yaw= pitch= sprint= flying= allowflight= mode=] | hit <attacker> <target> [times]"
            + " | interact <name> [times] [ACTION] | break <name> <MATERIAL> [times] | as <name> <command> | tab <name> <command>"
            + " | click <name> <slot> [left|right] | close <name> | show <name> | wait <ms> | stop | <console command>";

    private record Handler(Listener listener, Method method) {
    }

    private final World world = () -> "world";
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, List<String>> children = new HashMap<>();
    private final List<Plugin> plugins = new ArrayList<>();
    private final Queue<Runnable> mainThread = new ConcurrentLinkedQueue<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "Stand-in scheduler");
        thread.setDaemon(true);
        return thread;
    });
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            System.out.println("[console] " + org.bukkit.ChatColor.stripColor(message));
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    public StandInServer() {
        Bukkit.setServer(this);
    }

    /** Starts the server in the current folder and reads its console from standard input. */
    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        StandInServer server = new StandInServer();
        File folder = new File("plugins");
        File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader()),
                    folder);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.isBlank()) {
                server.run(line);
            }
        }
        server.stop();
    }

    /**
     * Loads the plug-in whose plugin.yml the class loader holds, with the data folder
     * pluginsFolder/name, and enables it.
     */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(ClassLoader loader, File pluginsFolder) throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        Map<String, PluginCommand> own = new HashMap<>();
        ((Map<String, Object>) description.getOrDefault("commands", Map.of()))
                .keySet().forEach(command -> own.put(command, new PluginCommand(command)));
        commands.putAll(own);
        ((Map<String, Map<String, Object>>) description.getOrDefault("permissions", Map.of()))
                .forEach((permission, node) -> ((Map<String, Boolean>) node.getOrDefault("children", Map.of()))
                        .forEach((child, given) -> {
                            if (given) {
                                children.computeIfAbsent(permission, key -> new ArrayList<>()).add(child);
                            }
                        }));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.init(name, new File(pluginsFolder, name), own);
        plugins.add(plugin);
        plugin.getLogger().info("Enabling " + name + " v" + description.get("version"));
        plugin.onEnable();
        return plugin;
    }

    /** Disables the plug-ins and stops the scheduler. */
    public void stop() {
        plugins.forEach(Plugin::onDisable);
        timer.shutdownNow();
    }

    /** Runs one console line, then a tick. */
    public void run(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "join" -> players.put(words[1].toLowerCase(), new StandInPlayer(this, words[1],
                        new Location(world, 0, 64, 0, 0, 0), new HashSet<>(Arrays.asList(words).subList(2, words.length))));
                case "quit" -> players.remove(player(words[1]).getName().toLowerCase());
                case "move" -> move(player(words[1]), words);
                case "hit" -> repeat(words, 3, new EntityDamageByEntityEvent(player(words[1]), player(words[2])));
                case "interact" -> repeat(words, 2, new PlayerInteractEvent(player(words[1]),
                        Action.valueOf(words.length > 3 ? words[3] : "LEFT_CLICK_AIR")));
                case "break" -> {
                    Material material = Material.valueOf(words[2]);
                    repeat(words, 3, new BlockBreakEvent(() -> material, player(words[1])));
                }
                case "as" -> dispatchCommand(player(words[1]), line.stripLeading().split(" ", 3)[2]);
                case "tab" -> System.out.println("[tab] " + String.join(", ",
                        tabComplete(player(words[1]), line.stripLeading().split(" ", 3)[2])));
                case "click" -> player(words[1]).click(Integer.parseInt(words[2]),
                        words.length < 4 || !words[3].equals("right"));
                case "close" -> player(words[1]).closeInventory();
                case "show" -> System.out.println("[inventory " + words[1] + "] "
                        + ((StandInInventory) player(words[1]).getOpenInventory().getTopInventory()).describe());
                case "wait" -> Thread.sleep(Long.parseLong(words[1]));
                default -> dispatchCommand(console, line.trim());
            }
        } catch (RuntimeException | InterruptedException e) {
            System.out.println("Cannot read \"" + line + "\" (" + e + "). " + USAGE);
        }
        tick();
    }

    private StandInPlayer player(String name) {
        StandInPlayer player = players.get(name.toLowerCase());
        if (player == null) {
            throw new IllegalArgumentException("no player " + name);
        }
        return player;
    }

    private void repeat(String[] words, int timesAt, Event event) {
        int times = words.length > timesAt ? Integer.parseInt(words[timesAt]) : 1;
        for (int i = 0; i < times; i++) {
            callEvent(event);
        }
    }

    private void move(StandInPlayer player, String[] words) {
        Location from = player.getLocation();
        float yaw = from.getYaw();
        float pitch = from.getPitch();
        for (int i = 5; i < words.length; i++) {
            String[] setting = words[i].split("=", 2);
            String value = setting[1];
            switch (setting[0]) {
                case "ground" -> player.onGround = Boolean.parseBoolean(value);
                case "fall" -> player.fallDistance = Float.parseFloat(value);
                case "yaw" -> yaw = Float.parseFloat(value);
                case "pitch" -> pitch = Float.parseFloat(value);
                case "sprint" -> player.sprinting = Boolean.parseBoolean(value);
                case "flying" -> player.flying = Boolean.parseBoolean(value);
                case "allowflight" -> player.allowFlight = Boolean.parseBoolean(value);
                case "mode" -> player.gameMode = GameMode.valueOf(value.toUpperCase());
                default -> throw new IllegalArgumentException("unknown setting " + setting[0]);
            }
        }
        Location to = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                Double.parseDouble(words[4]), yaw, pitch);
        callEvent(new PlayerMoveEvent(player, from, to));
        player.location = to;
    }

    /** The completions that the sender's command line ends with. */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ", -1);
        PluginCommand command = commands.get(words[0].toLowerCase());
        return command == null || words.length == 1 ? List.of()
                : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** True where the given permission is the asked one, or a child of it in a plugin.yml. */
    boolean grants(String given, String asked) {
        return given.equals(asked) || children.getOrDefault(given, List.of()).stream()
                .anyMatch(child -> grants(child, asked));
    }

    /** Runs the tasks queued for the main thread. */
    public void tick() {
        for (Runnable task = mainThread.poll(); task != null; task = mainThread.poll()) {
            task.run();
        }
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        // A queued task runs only when tick() drains the queue after each console line, so it can
        // wait for the next input line, unlike Bukkit, which runs it on the next server tick about
        // 50 ms later.
        mainThread.add(task);
        return () -> mainThread.remove(task);
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        Future<?> future = timer.scheduleAtFixedRate(task, delay * 50, period * 50, TimeUnit.MILLISECONDS);
        return () -> future.cancel(false);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                // Handlers are kept and called in registration order, and the priority and
                // ignoreCancelled settings of @EventHandler are ignored, unlike Bukkit, which
                // calls them by EventPriority and can skip cancelled events.
                handlers.add(new Handler(listener, method));
            }
        }
    }

    @Override
    public void callEvent(Event event) {
        for (Handler handler : handlers) {
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (ReflectiveOperationException e) {
                    new IllegalStateException("Could not pass " + event.getClass().getSimpleName(), e)
                            .printStackTrace();
                }
            }
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return List.copyOf(players.values());
    }

    @Override
    public Player getPlayer(String name) {
        // Only an exact, case-insensitive name finds a player in this stub, unlike Bukkit's
        // getPlayer, which also accepts the start of a name.
        return players.get(name.toLowerCase());
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /** Runs a plug-in command, or kick; prints the line and says so for an unknown one. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        System.out.println("[command] " + commandLine);
        String[] words = commandLine.split(" ", -1);
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command != null) {
            return command.execute(sender, words[0], args);
        }
        // Apart from plug-in commands, only kick is known here, so other built-in commands give
        // "Unknown command" and false, unlike Bukkit, which runs them.
        if (words[0].equals("kick") && args.length > 0 && players.containsKey(args[0].toLowerCase())) {
            Player kicked = players.remove(args[0].toLowerCase());
            String reason = args.length > 1 ? String.join(" ", Arrays.copyOfRange(args, 1, args.length))
                    : "Kicked by an operator";
            System.out.println(kicked.getName() + " was kicked: " + reason);
            return true;
        }
        System.out.println("Unknown command: " + words[0]);
        return false;
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // The owner argument is not passed on, unlike Bukkit, whose inventory keeps it as its
        // holder.
        return new StandInInventory(size, title);
    }

    @Override
    public String getVersion() {
        return "stand-in (MC: 1.20.4)";
    }
}
