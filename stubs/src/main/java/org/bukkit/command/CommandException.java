// Stand-in for the server API's CommandException.
package org.bukkit.command;

public class CommandException extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
