// Stand-in for Bukkit's Player, its own inventory and location; prints what it gets.
package org.bukkit.entity;

import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender {
	public Player(String name) { super(name); }
	public Player getInventory() { return this; }
	public Player getLocation() { return this; }
	/**
	 * Returns nothing, where Bukkit returns the items that did not fit.
	 */
	public void addItem(ItemStack item) { System.out.println(name + " gets item " + item); }
	public void giveExpLevels(int levels) { System.out.println(name + " gets " + levels + " levels"); }
	public void playSound(Player location, Sound sound, float volume, float pitch) { System.out.println(name + " hears " + sound + " at " + location.name); }
}
