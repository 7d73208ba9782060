// Stand-in for an economy plug-in behind Vault: keeps a balance for each player name.
package standin;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

public class SimpleEconomy implements Economy {

	private final Map<String, Double> balances = new HashMap<String, Double>();

	@Override
	public double getBalance(String playerName) {
		Double balance = balances.get(playerName);
		return balance == null ? 0 : balance;
	}

	public void setBalance(String playerName, double amount) {
		balances.put(playerName, amount);
	}

	@Override
	public void withdrawPlayer(String playerName, double amount) {
		setBalance(playerName, getBalance(playerName) - amount);
	}

	@Override
	public void depositPlayer(String playerName, double amount) {
		setBalance(playerName, getBalance(playerName) + amount);
	}

	@Override
	public String currencyNamePlural() {
		// A fixed name, where a real economy plug-in behind Vault names its own currency.
		return "dollars";
	}
}
