// Stand-in for the server API's BlockState; here a state writes through to its block at once.
package org.bukkit.block;

public class BlockState {

	protected final Block block;

	public BlockState(Block block) {
		this.block = block;
	}

	public boolean update() {
		return true;
	}
}
