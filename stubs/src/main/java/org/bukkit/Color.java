// Stand-in for the server API's Color: the firework colours that the plug-in names.
package org.bukkit;

public class Color {

	public static final Color WHITE = new Color(0xFFFFFF), BLACK = new Color(0x000000), BLUE = new Color(0x0000FF), RED = new Color(0xFF0000);

	private final int rgb;

	private Color(int rgb) {
		this.rgb = rgb;
	}
}
