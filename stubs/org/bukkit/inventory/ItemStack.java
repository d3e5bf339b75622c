// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

public class ItemStack {
	final String text;

	public ItemStack(int type, int amount) { this(type, amount, (byte) 0); }
	/**
	 * Gives text such as 373 x 1, data 5, unlike Bukkit's toString.
	 */
	public ItemStack(int type, int amount, byte data) { text = type + " x " + amount + ", data " + data; }
	public String toString() { return text; }
}
