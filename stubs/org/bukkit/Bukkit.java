// Stand-in for Bukkit and the Minecraft server: loads the plugin, runs console lines.
package org.bukkit;

import com.vexsoftware.votifier.model.*;
import java.io.*;
import java.lang.reflect.Method;
import java.util.*;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
	static Bukkit server;
	/**
	 * With noeconomy set, getRegistration still returns a provider that holds null, where Bukkit
	 * would return no registration.
	 */
	final Economy economy = Boolean.getBoolean("noeconomy") ? null : new Economy();
	final Map<String, Player> players = new LinkedHashMap<>();
	final List<Listener> listeners = new ArrayList<>();
	final CommandSender console = new CommandSender("CONSOLE");
	Map<?, ?> commands;
	JavaPlugin plugin;

	public static Bukkit getServer() { return server; }
	public Bukkit getPluginManager() { return this; }
	public Bukkit getServicesManager() { return this; }
	/**
	 * Any name but Vault gives null, as if no other plugin were installed.
	 */
	public JavaPlugin getPlugin(String name) { return name.equals("Vault") ? new JavaPlugin() : null; }
	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) { return new RegisteredServiceProvider<T>(service.cast(economy)); }
	public Player getPlayerExact(String name) { return players.get(name); }
	public static void broadcastMessage(String message) { System.out.println("to everyone: " + message); }
	public static CommandSender getConsoleSender() { return server.console; }
	public static Collection<Player> getOnlinePlayers() { return server.players.values(); }

	public static boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		if (!server.commands.containsKey(words[0])) {
			System.out.println("Unknown command: " + line);
			return false;
		}
		return server.plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	void fire(Object event) throws ReflectiveOperationException {
		for (Listener listener : listeners)
			for (Method method : listener.getClass().getMethods())
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
					method.invoke(listener, event);
	}

	void start() throws Exception {
		Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<?, ?>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(System.getProperty("plugins", "plugins"), (String) description.get("name"));
		plugin.onEnable();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = input.readLine()) != null && !line.equals("stop"); ) {
			String[] words = line.trim().split(" +");
			if (words[0].equals("join")) {
				players.put(words[1], new Player(words[1]));
				fire(new PlayerJoinEvent(players.get(words[1])));
			} else if (words[0].equals("testvote"))
				fire(new VotifierEvent(new Vote(words[1], words[2])));
			else
				dispatchCommand(console, line);
		}
		plugin.onDisable();
	}

	public static void main(String[] args) throws Exception {
		System.setErr(System.out);
		server = new Bukkit();
		server.start();
	}
}
