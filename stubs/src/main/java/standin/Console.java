// The stand-in server's console: starts the server with the plug-ins of <folder>/plugins, the
// economy behind Vault and a TagAPI entry, then carries out one action a line and prints what the
// players see. `java standin.Console [folder]` reads the lines from standard input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Locale;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class Console {

	private final Server server;
	private final SimpleEconomy economy = new SimpleEconomy();
	private boolean stopped;

	public Console(File folder, PrintStream out) throws Exception {
		server = new Server(out);
		// The plug-ins' log lines are printed as they are.
		Logger log = Logger.getLogger("Minecraft");
		log.setUseParentHandlers(false);
		for (Handler handler : log.getHandlers()) log.removeHandler(handler);
		log.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				server.print((record.getLevel() == Level.INFO ? "" : record.getLevel() + ": ") + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
		server.getServicesManager().register(Economy.class, economy);
		// Vault and TagAPI are only named entries here, so a plug-in that looks them up by name
		// finds them, but no code of theirs is loaded or run.
		server.getPluginManager().addPlugin(() -> "Vault");
		server.getPluginManager().addPlugin(() -> "TagAPI");
		server.getPluginManager().loadPlugins(new File(folder, "plugins"));
		server.getPluginManager().enablePlugins();
	}

	public static void main(String[] args) throws Exception {
		Console console = new Console(new File(args.length > 0 ? args[0] : "."), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && console.run(line)) {
		}
		console.stop();
	}

	/** Disables the plug-ins, once. */
	public void stop() {
		if (!stopped) server.getPluginManager().disablePlugins();
		stopped = true;
	}

	/** Carries out one line; false once it is "stop". */
	public boolean run(String line) {
		String[] w = line.trim().split("\\s+");
		try {
			switch (w[0]) {
			case "":
				break;
			case "stop":
				stop();
				return false;
			case "login":
				server.login(w[1], w.length > 2 && w[2].equals("op"));
				break;
			case "set":
				block(w, 1).setType(material(w[4]));
				break;
			case "fill":
				for (int x = Math.min(i(w[1]), i(w[4])); x <= Math.max(i(w[1]), i(w[4])); x++)
					for (int y = Math.min(i(w[2]), i(w[5])); y <= Math.max(i(w[2]), i(w[5])); y++)
						for (int z = Math.min(i(w[3]), i(w[6])); z <= Math.max(i(w[3]), i(w[6])); z++)
							world().getBlockAt(x, y, z).setType(material(w[7]));
				break;
			case "wait":
				// Time passes only on this line, not with the clock as on a real server: wait 1.5
				// runs 30 ticks of tasks at once.
				server.getScheduler().advance(Math.round(Double.parseDouble(w[1]) * 20));
				break;
			case "money":
				economy.setBalance(w[1], Double.parseDouble(w[2]));
				break;
			case "show":
				Player shown = server.getPlayer(w[1]);
				server.print(shown.getName() + " at " + shown.getLocation() + ", level " + shown.getLevel() + ", exp " + String.format(Locale.ROOT, "%.2f", shown.getExp())
						+ ", balance " + economy.getBalance(shown.getName()) + ", items " + shown.getInventory());
				break;
			case "block":
				Block block = block(w, 1);
				server.print(block.getType() + (block.getState() instanceof Sign ? " " + String.join("|", world().getSignLines(block)) : ""));
				break;
			default:
				act(w, line);
			}
		} catch (RuntimeException e) {
			server.print("? " + line + ": " + e);
		}
		return true;
	}

	/** NAME VERB ...: what a player does. */
	private void act(String[] w, String line) {
		Player player = server.getPlayer(w[0]);
		if (player == null) {
			server.print(w[0] + " is not online");
			return;
		}
		String verb = w.length > 1 ? w[1] : "";
		if (verb.startsWith("/")) {
			server.dispatchCommand(player, verb.substring(1), Arrays.copyOfRange(w, 2, w.length));
			return;
		}
		switch (verb) {
		case "hold":
			player.getInventory().setItem(0, new ItemStack(material(w[2])));
			break;
		case "left":
		case "right":
			Block clicked = w.length > 4 ? block(w, 2) : null;
			Action action = verb.equals("left") ? (clicked == null ? Action.LEFT_CLICK_AIR : Action.LEFT_CLICK_BLOCK) : (clicked == null ? Action.RIGHT_CLICK_AIR : Action.RIGHT_CLICK_BLOCK);
			fire(player, verb, new PlayerInteractEvent(player, action, clicked));
			break;
		case "sign":
			Block sign = block(w, 2);
			sign.setType(Material.WALL_SIGN);
			String[] lines = Arrays.copyOf(line.trim().split("\\s+", 6)[5].split("\\|", -1), 4);
			for (int n = 0; n < 4; n++) {
				if (lines[n] == null) lines[n] = "";
			}
			SignChangeEvent change = new SignChangeEvent(sign, player, lines);
			if (fire(player, verb, change)) System.arraycopy(change.getLines(), 0, world().getSignLines(sign), 0, 4);
			else sign.setType(Material.AIR);
			break;
		case "break":
			Block broken = block(w, 2);
			BlockDamageEvent damage = new BlockDamageEvent(broken, player);
			server.getPluginManager().callEvent(damage);
			server.print(player.getName() + " damage: " + (damage.getInstaBreak() ? "instant" : "not instant"));
			if (fire(player, verb, new BlockBreakEvent(broken, player))) broken.setType(Material.AIR);
			break;
		case "place":
			Block placed = block(w, 2);
			Material before = placed.getType();
			byte data = placed.getData();
			placed.setType(material(w[5]));
			if (!fire(player, verb, new BlockPlaceEvent(placed, player))) {
				placed.setType(before);
				placed.setData(data);
			}
			break;
		case "move":
			Location to = new Location(world(), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
			if (fire(player, verb, new PlayerMoveEvent(player, to))) player.setLocation(to);
			break;
		case "hurt":
			fire(player, verb, w.length > 2 ? new EntityDamageByEntityEvent(server.getPlayer(w[2]), player) : new EntityDamageEvent(player));
			break;
		case "hunger":
			fire(player, verb, new FoodLevelChangeEvent(player));
			break;
		case "drop":
			if (fire(player, verb, new PlayerDropItemEvent(player))) player.getInventory().setItem(0, null);
			break;
		case "pickup":
			ItemStack item = new ItemStack(material(w[2]));
			if (fire(player, verb, new PlayerPickupItemEvent(player))) player.getInventory().addItem(item);
			break;
		case "quit":
			fire(player, verb, new PlayerQuitEvent(player));
			player.setOnline(false);
			break;
		default:
			server.print("? " + line);
		}
	}

	/** Passes the event to the listeners and prints whether it went through; true if it did. */
	private boolean fire(Player player, String verb, Event event) {
		server.getPluginManager().callEvent(event);
		server.print(player.getName() + " " + verb + ": " + (event.isCancelled() ? "cancelled" : "went through"));
		return !event.isCancelled();
	}

	private World world() {
		return server.getWorld("world");
	}

	private Block block(String[] w, int from) {
		return world().getBlockAt(i(w[from]), i(w[from + 1]), i(w[from + 2]));
	}

	private static int i(String number) {
		return Integer.parseInt(number);
	}

	/** A material by its name or numeric id. */
	private static Material material(String name) {
		Material material = name.matches("\\d+") ? Material.getMaterial(Integer.parseInt(name)) : Material.getMaterial(name.toUpperCase());
		if (material == null) throw new IllegalArgumentException("unknown material " + name);
		return material;
	}
}
