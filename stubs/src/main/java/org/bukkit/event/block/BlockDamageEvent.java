// Stand-in for the server API's BlockDamageEvent: a player's first hit on a block.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class BlockDamageEvent extends BlockEvent {

	private boolean instaBreak;

	public BlockDamageEvent(Block block, Player player) {
		super(block, player);
	}

	public boolean getInstaBreak() {
		return instaBreak;
	}

	public void setInstaBreak(boolean instaBreak) {
		this.instaBreak = instaBreak;
	}
}
