// Stand-in for the server API's Sign: the four lines of a sign block.
package org.bukkit.block;

public class Sign extends BlockState {

	public Sign(Block block) {
		super(block);
	}

	public String getLine(int index) {
		return block.getWorld().getSignLines(block)[index];
	}

	public void setLine(int index, String line) {
		block.getWorld().getSignLines(block)[index] = line;
	}
}
