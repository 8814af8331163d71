// Stand-in for the Minecraft server that hosts Bukkit plugins (none can be had here): it loads
// plugin jars through their plugin.yml, then turns console lines into players, their commands and
// StrikePractice and Bukkit game actions. Commands, events and delayed tasks all run on its one
// main thread. Start: java -jar stubs/target/stubs.jar [--placeholderapi] <plugin jar>...
package standin;

import ga.strikepractice.StrikePractice;
import ga.strikepractice.api.StrikePracticeAPI;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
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
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Loads plugin jars through one shared class loader and enables each on a single-threaded executor
 * that plays the server's main thread. Each console line then runs on that thread while main waits
 * for it, and becomes a player joining or quitting, a command, a StrikePractice action or a Bukkit
 * event. Delayed tasks queue on the same executor, so stop() lets the ones still due finish before
 * it calls onDisable and clears all handler lists.
 */
public class StandInServer implements Server, PluginManager, BukkitScheduler, ConsoleCommandSender {
	private final File folder;
	private final PrintStream out;
	private final ScheduledExecutorService mainThread = Executors.newSingleThreadScheduledExecutor(task -> {
		Thread thread = new Thread(task, "Server thread");
		thread.setDaemon(true);
		return thread;
	});
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
	private final StrikePracticeAPI practice = new StrikePracticeAPI();
	private int joined;
	private int tasks;

	/** A server in that folder; plugins keep their data in plugins/<name>/ under it. */
	public StandInServer(File folder, PrintStream out, boolean placeholderApi) {
		this.folder = folder;
		this.out = out;
		Bukkit.setServer(this);
		StrikePractice.setAPI(practice);
		if (placeholderApi) {
			// This PlaceholderAPI entry is only a name: getPlugin finds it, but it is not a
			// JavaPlugin, loads no classes and is never enabled or disabled.
			plugins.put("PlaceholderAPI", () -> "PlaceholderAPI");
		}
	}

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		List<String> jars = new ArrayList<>(Arrays.asList(args));
		StandInServer server = new StandInServer(new File("."), out, jars.remove("--placeholderapi"));
		server.load(jars.toArray(new String[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			if (!line.trim().isEmpty()) {
				server.console(line);
			}
		}
		server.stop();
	}

	/** Loads and enables each plugin jar (or classes folder) in turn, all through one class loader. */
	public void load(String... paths) throws Exception {
		URL[] urls = new URL[paths.length];
		for (int i = 0; i < paths.length; i++) {
			urls[i] = new File(paths[i]).toURI().toURL();
		}
		ClassLoader loader = new URLClassLoader(urls, getClass().getClassLoader());
		for (URL url : urls) {
			Map<String, Object> description;
			try (URLClassLoader own = new URLClassLoader(new URL[] {url}, null);
					InputStream in = own.getResourceAsStream("plugin.yml")) {
				if (in == null) {
					throw new IllegalArgumentException("No plugin.yml in " + url);
				}
				description = new Yaml().load(in);
			}
			onMainThread(() -> enable(loader, description));
		}
	}

	@SuppressWarnings("unchecked")
	private Object enable(ClassLoader loader, Map<String, Object> description) throws Exception {
		String name = (String) description.get("name");
		JavaPlugin plugin = JavaPlugin.create(loader.loadClass((String) description.get("main")), name,
				new File(folder, "plugins" + File.separator + name));
		plugins.put(name, plugin);
		Map<String, Map<String, Object>> declared =
				(Map<String, Map<String, Object>>) description.getOrDefault("commands", Collections.emptyMap());
		for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
			String usage = command.getValue() == null ? null : (String) command.getValue().get("usage");
			commands.put(command.getKey().toLowerCase(), new PluginCommand(command.getKey(), usage, plugin));
		}
		plugin.onEnable();
		return null;
	}

	/** Runs one console line on the main thread and waits for it. */
	public void console(String line) throws Exception {
		onMainThread(() -> {
			handle(line.trim().split("\\s+"));
			return null;
		});
	}

	/** Runs the delayed tasks still due, then disables the plugins. */
	public void stop() throws Exception {
		mainThread.shutdown();
		mainThread.awaitTermination(1, TimeUnit.MINUTES);
		for (Plugin plugin : plugins.values()) {
			if (plugin instanceof JavaPlugin) {
				((JavaPlugin) plugin).onDisable();
			}
		}
		HandlerList.unregisterAll();
	}

	private void onMainThread(Callable<Object> task) throws InterruptedException {
		try {
			mainThread.submit(task).get();
		} catch (ExecutionException e) {
			out.println("Error: " + e.getCause());
			e.getCause().printStackTrace();
		}
	}

	private void handle(String[] words) {
		switch (words[0]) {
		case "join":
			OnlinePlayer joining = new OnlinePlayer(words[1], Arrays.asList(words).subList(2, words.length));
			players.put(words[1].toLowerCase(), joining);
			callEvent(new PlayerJoinEvent(joining));
			break;
		case "quit":
			callEvent(new PlayerQuitEvent(player(words[1])));
			players.remove(words[1].toLowerCase());
			break;
		case "fight":
			practice.startFight(player(words[1]), player(words[2]));
			break;
		case "endfight":
			practice.endFight(player(words[1]));
			break;
		case "spectate":
			practice.addSpectator(player(words[1]), player(words[2]));
			break;
		case "unspectate":
			practice.stopSpectating(player(words[1]));
			break;
		case "party":
			practice.createParty(player(words[1]));
			break;
		case "disband":
			practice.disbandParty(player(words[1]));
			break;
		case "kill":
		case "die":
			OnlinePlayer victim = player(words[words.length - 1]);
			victim.killer = words[0].equals("kill") ? player(words[1]) : null;
			callEvent(new PlayerDeathEvent(victim));
			break;
		case "queue":
		case "kit":
		case "event":
			out.println(words[1] + " " + words[0] + ": " + (practice.toggle(words[0], player(words[1])) ? "on" : "off"));
			break;
		default:
			if (words[0].startsWith("/")) {
				command(this, words, 0);
			} else if (words.length > 1 && words[1].startsWith("/")) {
				command(player(words[0]), words, 1);
			} else {
				out.println("Unknown line: " + String.join(" ", words));
			}
		}
	}

	private void command(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		PluginCommand command = getPluginCommand(label);
		if (command == null) {
			sender.sendMessage("Unknown command: " + label);
		} else {
			command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
		}
	}

	private OnlinePlayer player(String name) {
		OnlinePlayer player = players.get(name.toLowerCase());
		if (player == null) {
			throw new IllegalArgumentException("No player " + name + " online");
		}
		return player;
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return this;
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
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	@Override
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods are scanned here (getMethods), while Bukkit also registers
		// @EventHandler methods that the listener class declares itself with any access, so a
		// private handler runs on a real server but is silently skipped here.
		for (Method method : listener.getClass().getMethods()) {
			EventHandler handler = method.getAnnotation(EventHandler.class);
			if (handler == null) {
				continue;
			}
			Class<?> type = method.getParameterTypes()[0];
			try {
				Method getHandlerList = type.getMethod("getHandlerList");
				if (!Modifier.isStatic(getHandlerList.getModifiers())) {
					throw new NoSuchMethodException("getHandlerList() is not static");
				}
				((HandlerList) getHandlerList.invoke(null)).register(handler.priority(), listener, method);
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException("Unable to find the handler list of " + type.getName() + ": " + e.getMessage());
			}
		}
	}

	@Override
	public void callEvent(Event event) {
		event.getHandlers().call(event);
	}

	@Override
	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	@Override
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		// Ticks become wall time with no tick loop behind them: a delay of 20 waits 20 * 50 = 1000
		// ms, however busy the thread is, where a lagging Bukkit server would take longer.
		mainThread.schedule(() -> {
			try {
				task.run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}, delay * 50, TimeUnit.MILLISECONDS);
		return ++tasks;
	}

	@Override
	public String getName() {
		return "CONSOLE";
	}

	@Override
	public void sendMessage(String message) {
		out.println(message);
	}

	@Override
	public boolean hasPermission(String name) {
		return true;
	}

	private class OnlinePlayer implements Player {
		private final String name;
		private final UUID id = UUID.randomUUID();
		private final Set<String> permissions = new HashSet<>();
		private Location location = new Location("lobby", 2 * joined++, 64, 0);
		private Player killer;

		OnlinePlayer(String name, List<String> permissions) {
			this.name = name;
			for (String permission : permissions) {
				this.permissions.add(permission.toLowerCase());
			}
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public UUID getUniqueId() {
			return id;
		}

		@Override
		public Location getLocation() {
			return location;
		}

		@Override
		public boolean teleport(Location to) {
			location = to;
			out.println(name + " teleported to " + to);
			return true;
		}

		@Override
		public Player getKiller() {
			return killer;
		}

		@Override
		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}

		@Override
		public boolean hasPermission(String permission) {
			return permissions.contains(permission.toLowerCase());
		}
	}
}
