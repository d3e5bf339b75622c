// Stand-in for Bukkit's ChatColor.
package org.bukkit;

/**
 * Has only five of Bukkit's colors and formats.
 */
public enum ChatColor {
	BLACK('0'), GOLD('6'), WHITE('f'), BOLD('l'), RESET('r');

	final char code;

	ChatColor(char code) { this.code = code; }
	public String toString() { return "§" + code; }
}
