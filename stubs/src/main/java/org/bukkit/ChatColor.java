// Stand-in for the server API's ChatColor: the colour codes that the plug-in writes into its texts.
package org.bukkit;

public enum ChatColor {
	BLUE('9'), GRAY('7'), GREEN('a'), AQUA('b'), RED('c'), ITALIC('o'), RESET('r');

	public static final char COLOR_CHAR = '\u00A7';

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return new String(new char[] { COLOR_CHAR, code });
	}

	/** The text without its colour codes, as the console prints it. */
	public static String stripColor(String text) {
		// Uppercase codes stay, unlike Bukkit's case-blind strip.
		return text == null ? null : text.replaceAll(COLOR_CHAR + "[0-9a-fk-or]", "");
	}
}
