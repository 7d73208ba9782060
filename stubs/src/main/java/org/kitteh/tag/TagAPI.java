// Stand-in for TagAPI (no registry here serves it). The real library sends the players' name tags
// to the other game clients again; the stand-in server has no clients, so nothing is to be sent.
package org.kitteh.tag;

import org.bukkit.entity.Player;

public class TagAPI {

	public static void refreshPlayer(Player player) {
	}
}
