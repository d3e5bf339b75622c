// Stand-in for Bukkit's JavaPlugin: data folder, logger, config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	public File dataFolder;
	FileConfiguration config;

	public Bukkit getServer() { return Bukkit.getServer(); }
	public File getDataFolder() { return dataFolder; }
	public Logger getLogger() { return Logger.getLogger(dataFolder.getName()); }

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	public void reloadConfig() {
		File file = new File(dataFolder, "config.yml");
		config = new FileConfiguration();
		// The bundled defaults are copied into the map itself, so saveConfig writes them too;
		// Bukkit keeps them as separate defaults and does not save them unless told to.
		config.putAll(new Yaml().load(getClass().getResourceAsStream("/config.yml")));
		if (file.exists()) config.putAll(io(() -> new Yaml().load(new String(Files.readAllBytes(file.toPath()), "UTF-8"))));
	}

	public void saveConfig() {
		io(() -> Files.write(new File(dataFolder, "config.yml").toPath(), new Yaml().dumpAsMap(config).getBytes("UTF-8")));
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (dataFolder.mkdirs() || !file.exists()) io(() -> Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath()));
	}

	static <T> T io(Callable<T> action) {
		try {
			return action.call();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void onEnable() {}
	public void onDisable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
