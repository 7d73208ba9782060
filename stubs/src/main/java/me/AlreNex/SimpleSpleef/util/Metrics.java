// Stand-in for the stats service's client that the plug-in starts (no registry here serves it):
// it sends nothing anywhere.
package me.AlreNex.SimpleSpleef.util;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {

	public Metrics(Plugin plugin) throws IOException {
	}

	public boolean start() {
		return true;
	}
}
