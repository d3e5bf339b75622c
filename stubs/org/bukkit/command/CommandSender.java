// Stand-in for Bukkit's CommandSender; prints what it is told.
package org.bukkit.command;

public class CommandSender {
	protected final String name;

	public CommandSender(String name) { this.name = name; }
	public String getName() { return name; }
	public void sendMessage(String message) { System.out.println("to " + name + ": " + message); }
}
