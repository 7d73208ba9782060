// Stand-in for the server API's Plugin: a plug-in entry of the server, known by its name.
package org.bukkit.plugin;

public interface Plugin {

	String getName();
}
