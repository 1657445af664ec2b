// Stand-in for the Minecraft server, not the real one; also its plug-in manager and scheduler.
// main loads the plug-in, then takes console lines: join NAME, quit NAME, op NAME, NAME /command, stop.
package org.bukkit;

import java.util.*;
import java.util.concurrent.*;

import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {

	private static Bukkit server;
	private final List<Listener> listeners = new ArrayList<>();
	private final ScheduledExecutorService tasks = Executors.newSingleThreadScheduledExecutor();

	public static Bukkit getServer() {
		return server;
	}

	/**
	 * Returns the stub server itself, whereas real Bukkit returns a separate BukkitScheduler.
	 */
	public static Bukkit getScheduler() {
		return server;
	}

	public static CommandSender getConsoleSender() {
		return System.out::println;
	}

	public Bukkit getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	// On another thread; a tick is 50 ms.
	public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		tasks.schedule(task, delay * 50, TimeUnit.MILLISECONDS);
	}

	private void callEvent(Object event) throws ReflectiveOperationException {
		for (Listener listener : listeners) {
			for (var method : listener.getClass().getMethods()) {
				// Only an exact parameter match is called, in registration order; EventPriority,
				// by which real Bukkit orders handlers, does not exist here.
				if (method.isAnnotationPresent(EventHandler.class) && Arrays.equals(method.getParameterTypes(), new Class<?>[] { event.getClass() })) {
					method.invoke(listener, event);
				}
			}
		}
		String message = event instanceof PlayerJoinEvent join ? join.getJoinMessage() : ((PlayerQuitEvent) event).getQuitMessage();
		if (message != null) {
			System.out.println(message);
		}
	}

	public static void main(String[] args) throws Exception {
		server = new Bukkit();
		Map<String, String> description = new Yaml().load(Bukkit.class.getClassLoader().getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.get("main")).getConstructor().newInstance();
		plugin.onEnable();
		Map<String, Player> players = new HashMap<>();
		Scanner console = new Scanner(System.in);
		String line;
		while (console.hasNextLine() && !(line = console.nextLine().trim()).equals("stop")) {
			String[] words = line.split(" +");
			if (words.length < 2) {
				continue;
			}
			Player player = players.computeIfAbsent(words[words[0].matches("join|quit|op") ? 1 : 0], Player::new);
			switch (words[0]) {
			case "join" -> server.callEvent(new PlayerJoinEvent(player, "§e" + words[1] + " joined the game"));
			case "quit" -> server.callEvent(new PlayerQuitEvent(player, "§e" + words[1] + " left the game"));
			case "op" -> player.setOp(true);
			default -> {
				String label = words[1].substring(1);
				Command command = plugin.getCommand(label);
				if (command != null) {
					command.execute(player, label, Arrays.copyOfRange(words, 2, words.length));
				}
			}
			}
		}
		plugin.onDisable();
		server.tasks.shutdown();
		server.tasks.awaitTermination(1, TimeUnit.MINUTES);
	}

}
