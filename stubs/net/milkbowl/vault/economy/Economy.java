// Stand-in for Vault's Economy, in memory.
package net.milkbowl.vault.economy;

import java.util.*;

public class Economy {
	final Map<String, Double> balances = new HashMap<>();

	/**
	 * Returns nothing, unlike Vault's, which returns an EconomyResponse; the printed balance is a
	 * running sum for each name.
	 */
	public void depositPlayer(String player, double amount) { System.out.println(player + " is paid " + amount + ", balance " + balances.merge(player, amount, Double::sum)); }
}
