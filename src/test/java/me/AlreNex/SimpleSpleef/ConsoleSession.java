package me.AlreNex.SimpleSpleef;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import standin.Console;

/**
 * Drives the stand-in server in-process through its console, with the plug-in loaded from
 * target/classes, and reads what it prints.
 */
public abstract class ConsoleSession {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Console console;

	@Before
	public void start() throws Exception {
		File plugins = folder.newFolder("plugins");
		// The link lets the server load the plug-in straight from the build output, so tests run
		// on the code just compiled.
		Files.createSymbolicLink(new File(plugins, "SimpleSpleef-classes").toPath(), new File("target/classes").getAbsoluteFile().toPath());
		restart();
	}

	/** Stops the server and starts it again on the same folder; returns what the start printed. */
	protected String restart() throws Exception {
		if (console != null) console.stop();
		// Reset before the new console starts, so only what the start printed is returned.
		out.reset();
		console = new Console(folder.getRoot(), new PrintStream(out, true));
		return out.toString();
	}

	@After
	public void stop() {
		console.stop();
	}

	/** Carries out the console lines; returns what they printed. */
	protected String run(String... lines) {
		// Each call returns only the output of its own lines.
		out.reset();
		for (String line : lines) console.run(line);
		return out.toString();
	}

	/** Sets keys of an arena in config.yml, which the plug-in reads anew at each look-up. */
	protected void configure(String arena, Object... keysAndValues) throws IOException {
		File file = new File(folder.getRoot(), "plugins/SimpleSpleef/config.yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		// Keys and values alternate; an odd count throws on the missing value.
		for (int i = 0; i < keysAndValues.length; i += 2) config.set("ARENAS." + arena + "." + keysAndValues[i], keysAndValues[i + 1]);
		config.save(file);
	}

	/**
	 * admin creates arena a1: a field of snow (breakable) at y 64 from 0 0 to 10 10 with the game
	 * spawn at 5 65 5, water (lose block) at 7 65 7, sand (degrades in 1 s) at 3 64 3.
	 */
	protected void createArena() throws IOException {
		run("login admin op", "admin /spleefadmin arena create a1");
		// The spawns are in LocationSerialization's form, and degradableBlocks gives id and
		// seconds.
		configure("a1", "gameSpawn", "world:5:65:5:0:0", "loungeSpawn", "world:0:65:20:0:0", "loserSpawn", "world:0:65:30:0:0",
				"winnerSpawn", "world:0:65:40:0:0", "breakableBlocks", "80", "loseBlocks", "9", "degradableBlocks", "12:1",
				"countdownTime", 3, "prizes.items", Arrays.asList("264,2", "277,1,32,3"));
		// The blocks are set only after the arena exists and is configured.
		run("fill 0 64 0 10 64 10 SNOW_BLOCK", "set 7 65 7 STATIONARY_WATER", "set 3 64 3 SAND");
	}

	/** alice, bob and carol, with 10 each for the fee of 5, join a1 and ready up. */
	protected String readyUp() {
		// The money comes before the joins, which take the fee.
		return run("login alice", "login bob", "login carol", "money alice 10", "money bob 10", "money carol 10",
				"alice /spleef join a1", "bob /spleef join a1", "carol /spleef join a1",
				"alice /spleef ready", "bob /spleef ready", "carol /spleef ready");
	}
}
