package me.AlreNex.SimpleSpleef.handlers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.AlreNex.SimpleSpleef.SSMain;
import me.AlreNex.SimpleSpleef.SSSettings;
import me.AlreNex.SimpleSpleef.SSTimer;
import me.AlreNex.SimpleSpleef.handlers.util.Arena;
import me.AlreNex.SimpleSpleef.util.LocationSerialization;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * The players in games: their gear, what the game takes from them and gives back, their prizes,
 * and the arena rules that apply to what they do.
 */
public class SSPlayerHandler implements Listener {

	//instance
	public static SSPlayerHandler instance = new SSPlayerHandler();
	public static SSPlayerHandler getInstance() { return instance; }

	//gets the online players who are in a game
	public Player[] getSpleefers() {
		List<Player> spleefers = new ArrayList<Player>();
		for (Player player : Bukkit.getServer().getOnlinePlayers()) {
			if (SSGameHandler.getInstance().isInGame(player)) spleefers.add(player);
		}
		return spleefers.toArray(new Player[spleefers.size()]);
	}

	//keeps the player's inventory, armour, level and exp, then gives the arena's item and sends the player to the field
	public void setGear(String arenaName, Player player) {
		// Format is "<level>;<exp>;<item>;<item>...", the slots first and the armour last. An
		// entry already kept is not overwritten, so a second start keeps the first one.
		if (!SSArenaHandler.getInstance().playerData.containsKey(player.getName())) {
			// Level 3, exp 0.5 and a stack of 2 of id 1 in the first slot give "3;0.5;1:0,2;;;..."
			// with one empty entry for each empty slot.
			final StringBuilder data = new StringBuilder().append(player.getLevel()).append(";").append(player.getExp());
			for (ItemStack item : player.getInventory().getContents()) data.append(";").append(itemToString(item));
			for (ItemStack item : player.getInventory().getArmorContents()) data.append(";").append(itemToString(item));
			SSArenaHandler.getInstance().playerData.put(player.getName(), data.toString());
		}
		// The gear is kept above before clearing; in the other order the kept entry would hold an
		// empty inventory.
		player.getInventory().clear();
		// An array of four nulls empties every armour slot.
		player.getInventory().setArmorContents(new ItemStack[4]);
		player.getInventory().addItem(new ItemStack(SSSettings.getInstance().getInteger(arenaName, "giveItem"), 1));

		String spawn = "gameSpawn";
		// With teams, a player not on red goes to the blue spawn.
		if (SSSettings.getInstance().getBoolean(arenaName, "teams")) spawn = SSArenaHandler.getInstance().isOnRed(player) ? "redSpawn" : "blueSpawn";
		player.teleport(LocationSerialization.stringToLoc(SSSettings.getInstance().getString(arenaName, spawn)));
	}

	//gives back what setGear kept for the player
	public void restorePlayer(Player player) {
		// The limit of -1 keeps trailing empty entries, so empty slots at the end still count and
		// the armour entries stay last.
		final String[] data = SSArenaHandler.getInstance().playerData.remove(player.getName()).split(";", -1);
		// The first two entries are level and exp, so the items start at index 2.
		final ItemStack[] items = new ItemStack[data.length - 2];
		for (int i = 2; i < data.length; i++) {
			if (!data[i].isEmpty()) items[i - 2] = parseItem(data[i]);
		}
		// The last entries, as many as the player has armour slots, are the armour; the rest fill
		// the inventory in slot order.
		final int armour = player.getInventory().getArmorContents().length;
		player.getInventory().setContents(Arrays.copyOfRange(items, 0, items.length - armour));
		player.getInventory().setArmorContents(Arrays.copyOfRange(items, items.length - armour, items.length));
		// Level and exp are set back whole, which also clears the seconds that updateSpleefer
		// showed on the level bar.
		player.setLevel(Integer.parseInt(data[0]));
		player.setExp(Float.parseFloat(data[1]));
	}

	//gives a winner the arena's prizes
	public void givePrizes(String arenaName, Player player) {
		if (SSSettings.getInstance().getBoolean(arenaName, "prizes.xp.enabled")) {
			player.setLevel(player.getLevel() + SSSettings.getInstance().getInteger(arenaName, "prizes.xp.addLevels"));
			// Exp points may roll into further levels: level 0 + 2, then 20 points make level 3
			// with 0.18 of the next.
			player.giveExp(SSSettings.getInstance().getInteger(arenaName, "prizes.xp.addXP"));
		}
		// Money is paid only when the arena enables it and Vault with an economy was found.
		if (SSSettings.getInstance().getBoolean(arenaName, "prizes.money.enabled") && SSSettings.getInstance().vault && SSSettings.getInstance().economy != null) {
			SSSettings.getInstance().economy.depositPlayer(player.getName(), SSSettings.getInstance().getDouble(arenaName, "prizes.money.amount"));
		}
		// Prize items are read from config.yml at each win. An entry that fails to parse stops the
		// rest, the items before it are already given, and the win message is still sent.
		try {
			File arenaFile = new File(SSMain.getInstance().getDataFolder(), "config.yml");
			for (String item : YamlConfiguration.loadConfiguration(arenaFile).getStringList("ARENAS." + arenaName + ".prizes.items")) {
				player.getInventory().addItem(parseItem(item));
			}
		} catch (Exception ex) {
			SSMain.getInstance().log.severe("[SimpleSpleef] Failed to give prize items due to error: " + ex);
		}
		player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + SSSettings.getInstance().winMessage.replaceAll("<arenaName>", arenaName));
	}

	//shows the seconds left in the countdown, or else in the game, on the player's level bar
	public void updateSpleefer(String arenaName, Player player) {
		// The countdown map is checked first; an arena in neither map leaves the level as it is.
		final Integer seconds = SSTimer.getInstance().games.containsKey(arenaName) ? SSTimer.getInstance().games.get(arenaName) : SSTimer.getInstance().runningGames.get(arenaName);
		// -1 means the game has no time limit.
		if (seconds != null && seconds != -1) player.setLevel(seconds);
	}

	/**
	 * Reads an item in the form "id[:durability],amount[,enchantmentId,level]", as the prizes.items
	 * entries are written. The enchantment is applied only when the parts come in pairs, so three
	 * or five parts skip it; an item kept by setGear may carry more than one.
	 */
	@SuppressWarnings("deprecation")
	public ItemStack parseItem(String item) {
		// "5:2,3" gives three of id 5 with durability 2; "5,1,16,2" gives one of id 5 with
		// enchantment 16 at level 2.
		String[] oneItem = item.split(",");
		ItemStack stack = null;
		Integer id = null, amount = null;
		Short durability = null;

		if (oneItem[0].contains(":")) {
			String[] idAndDurability = oneItem[0].split(":");
			id = Integer.parseInt(idAndDurability[0]);
			// A string with no second part throws here.
			amount = Integer.parseInt(oneItem[1]);
			durability = Short.parseShort(idAndDurability[1]);
			stack = new ItemStack(id, amount, durability);
		} else {
			id = Integer.parseInt(oneItem[0]);
			amount = Integer.parseInt(oneItem[1]);
			stack = new ItemStack(id, amount);
		}

		for (int i = 2; oneItem.length % 2 == 0 && i < oneItem.length; i += 2) {
			stack.addUnsafeEnchantment(Enchantment.getById(Integer.parseInt(oneItem[i])), Integer.parseInt(oneItem[i + 1]));
		}
		return stack;
	}

	//writes an item in the form that parseItem reads, or nothing for an empty slot
	@SuppressWarnings("deprecation")
	private String itemToString(ItemStack item) {
		// Id 0 is air, so air and empty slots become an empty entry, which restorePlayer leaves
		// null.
		if (item == null || item.getTypeId() == 0) return "";
		// The durability is always written, so parseItem takes its id:durability branch for kept
		// items.
		final StringBuilder sb = new StringBuilder().append(item.getTypeId()).append(":").append(item.getDurability()).append(",").append(item.getAmount());
		for (Map.Entry<Enchantment, Integer> enchantment : item.getEnchantments().entrySet()) {
			sb.append(",").append(enchantment.getKey().getId()).append(",").append(enchantment.getValue());
		}
		return sb.toString();
	}

	//format is "<type>:<data>:<world>:<x>:<y>:<z>", as restoreArena reads it
	@SuppressWarnings("deprecation")
	private String blockToString(Block block) {
		// A snow block at 5 64 5 in the world "world" gives "SNOW_BLOCK:0:world:5:64:5".
		return block.getType().name() + ":" + block.getData() + ":" + block.getWorld().getName() + ":" + block.getX() + ":" + block.getY() + ":" + block.getZ();
	}

	//the arena of a player in a game, or null when the player is in none
	private String getGameArena(Entity entity) {
		// Entities that aren't players count as in no game.
		return entity instanceof Player ? SSArenaHandler.getInstance().getArena((Player) entity) : null;
	}

	//cancels a change to a block inside a protected zone
	private boolean protect(Player player, Block block) {
		// Only players in no game reach this, so the zones bind just those players.
		if (!SSArenaHandler.getInstance().isInProtectedZone(block.getLocation())) return false;
		player.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "You are not allowed to do this.");
		return true;
	}

	@EventHandler
	@SuppressWarnings("deprecation")
	public void onBlockBreak(BlockBreakEvent event) {
		final Block block = event.getBlock();
		final String arenaName = getGameArena(event.getPlayer());
		if (arenaName == null) {
			if (protect(event.getPlayer(), block)) event.setCancelled(true);
			return;
		}
		// Only breakable blocks, and only once the game has started.
		if (!SSArenaHandler.getInstance().gameStarted.get(arenaName) || !SSArenaHandler.getInstance().isBreakableBlock(arenaName, block.getTypeId())) {
			event.setCancelled(true);
			return;
		}
		// Recorded before the block goes, so the restore can set back its type and data.
		SSArenaHandler.getInstance().brokenBlocks.get(arenaName).add(blockToString(block));
		// The block is taken away here, so the break itself leaves no drop.
		if (SSSettings.getInstance().getBoolean(arenaName, "disableBlockDrops")) {
			event.setCancelled(true);
			// Cancelling also stops the removal, so the block is set to air here.
			block.setType(Material.AIR);
		}
	}

	@EventHandler
	@SuppressWarnings("deprecation")
	public void onBlockDamage(BlockDamageEvent event) {
		final String arenaName = getGameArena(event.getPlayer());
		// Before the start the block takes its normal time, and the break is then cancelled in
		// onBlockBreak.
		if (arenaName == null || !SSArenaHandler.getInstance().gameStarted.get(arenaName)) return;
		if (SSSettings.getInstance().getBoolean(arenaName, "instantBreak") && SSArenaHandler.getInstance().isBreakableBlock(arenaName, event.getBlock().getTypeId())) {
			event.setInstaBreak(true);
		}
	}

	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
		final String arenaName = getGameArena(event.getPlayer());
		if (arenaName == null) {
			if (protect(event.getPlayer(), event.getBlock())) event.setCancelled(true);
		} else if (SSSettings.getInstance().getBoolean(arenaName, "disableBlockPlacing")) {
			event.setCancelled(true);
		} else {
			// Recorded so the restore can clear the placed block.
			SSArenaHandler.getInstance().placedBlocks.get(arenaName).add(blockToString(event.getBlock()));
		}
	}

	//a degradable block that a player steps onto turns to air after its time
	@EventHandler
	@SuppressWarnings("deprecation")
	public void onPlayerMove(PlayerMoveEvent event) {
		final String arenaName = getGameArena(event.getPlayer());
		if (arenaName == null || !SSArenaHandler.getInstance().gameStarted.get(arenaName)) return;
		final Location to = event.getTo();
		// The block under the player's feet, one below the block moved into.
		final Block block = to.getWorld().getBlockAt(to.getBlockX(), to.getBlockY() - 1, to.getBlockZ());
		final int type = block.getTypeId();
		// null for a block that doesn't degrade
		final Integer time = SSArenaHandler.getInstance().getDegradableBlockTime(arenaName, type);
		if (time == null) return;
		// A task is scheduled on every move over the block, so several may wait on one block; the
		// type check lets only the first take it away.
		new BukkitRunnable() {
			@Override
			public void run() {
				// Left alone once the game is over or the block is gone.
				if (!SSArenaHandler.getInstance().gameStarted.get(arenaName) || block.getTypeId() != type) return;
				SSArenaHandler.getInstance().brokenBlocks.get(arenaName).add(blockToString(block));
				block.setType(Material.AIR);
			}
		}.runTaskLater(SSMain.getInstance(), time * 20L);
	}

	@EventHandler
	public void onItemPickup(PlayerPickupItemEvent event) {
		final String arenaName = getGameArena(event.getPlayer());
		if (arenaName != null && SSSettings.getInstance().getBoolean(arenaName, "disableItemPickup")) event.setCancelled(true);
	}

	@EventHandler
	public void onItemDrop(PlayerDropItemEvent event) {
		final String arenaName = getGameArena(event.getPlayer());
		if (arenaName != null && SSSettings.getInstance().getBoolean(arenaName, "disableItemDropping")) event.setCancelled(true);
	}

	@EventHandler
	public void onDamage(EntityDamageEvent event) {
		final String arenaName = getGameArena(event.getEntity());
		if (arenaName != null && SSSettings.getInstance().getBoolean(arenaName, "disableDamage")) event.setCancelled(true);
	}

	@EventHandler
	public void onPvP(EntityDamageByEntityEvent event) {
		final String arenaName = getGameArena(event.getEntity());
		// Only damage dealt by a player counts here; other damage is left to disableDamage.
		if (arenaName != null && event.getDamager() instanceof Player && SSSettings.getInstance().getBoolean(arenaName, "disablePvP")) event.setCancelled(true);
	}

	@EventHandler
	public void onHunger(FoodLevelChangeEvent event) {
		final String arenaName = getGameArena(event.getEntity());
		if (arenaName != null && SSSettings.getInstance().getBoolean(arenaName, "disableHunger")) event.setCancelled(true);
	}

	//a player who leaves the server leaves the game, since the game expects its players online
	@EventHandler
	public void onQuit(PlayerQuitEvent event) {
		if (SSGameHandler.getInstance().isInGame(event.getPlayer())) Arena.leaveGame(event.getPlayer(), true);
	}
}
