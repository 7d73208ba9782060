// Stand-in for Vault's economy API (no registry here serves it): the members that the plug-in calls.
package net.milkbowl.vault.economy;

public interface Economy {

	double getBalance(String playerName);

	/**
	 * Vault returns an EconomyResponse here; this stub returns nothing.
	 */
	void withdrawPlayer(String playerName, double amount);

	void depositPlayer(String playerName, double amount);

	String currencyNamePlural();
}
