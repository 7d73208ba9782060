// Stand-in for the server API's PluginManager: loads the plug-ins of a plugins folder, passes
// each event to the registered listeners, and knows the plug-ins' commands and default
// permissions.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {

	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final List<Object[]> handlers = new ArrayList<Object[]>();
	private final Set<String> defaultPermissions = new HashSet<String>();

	/** Adds a plug-in entry, under its name. */
	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	/**
	 * Loads each plug-in jar, and each class folder with a plugin.yml, of the folder, each with a
	 * class loader of its own that looks in the plug-in's jar or folder first.
	 */
	@SuppressWarnings("unchecked")
	public void loadPlugins(File folder) throws Exception {
		File[] files = folder.listFiles();
		if (files == null) return;
		// Plug-ins load in file-name order; depend and softdepend are not read, unlike Bukkit,
		// which loads dependencies first.
		Arrays.sort(files);
		for (File file : files) {
			if (!file.getName().endsWith(".jar") && !new File(file, "plugin.yml").isFile()) continue;
			URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, getClass().getClassLoader()) {
				@Override
				protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
					synchronized (getClassLoadingLock(name)) {
						Class<?> loaded = findLoadedClass(name);
						if (loaded != null) return loaded;
						try {
							return findClass(name);
						} catch (ClassNotFoundException e) {
							return super.loadClass(name, resolve);
						}
					}
				}

				@Override
				public URL getResource(String name) {
					URL url = findResource(name);
					return url != null ? url : super.getResource(name);
				}
			};
			Map<String, Object> description;
			try (InputStream in = loader.findResource("plugin.yml").openStream()) {
				description = (Map<String, Object>) new Yaml().load(in);
			}
			String name = description.get("name").toString();
			Map<String, PluginCommand> commands = new LinkedHashMap<String, PluginCommand>();
			if (description.get("commands") instanceof Map) {
				for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
					commands.put(command.toString().toLowerCase(), new PluginCommand(command.toString()));
				}
			}
			if (description.get("permissions") instanceof Map) {
				for (Map.Entry<?, ?> permission : ((Map<?, ?>) description.get("permissions")).entrySet()) {
					if (permission.getValue() instanceof Map && Boolean.TRUE.equals(((Map<?, ?>) permission.getValue()).get("default"))) {
						defaultPermissions.add(permission.getKey().toString());
					}
				}
			}
			JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.get("main").toString()).getDeclaredConstructor().newInstance();
			plugin.init(name, new File(folder, name), loader, commands);
			addPlugin(plugin);
		}
	}

	public void enablePlugins() {
		for (Plugin plugin : new ArrayList<Plugin>(plugins.values())) {
			if (plugin instanceof JavaPlugin) ((JavaPlugin) plugin).setEnabled(true);
		}
	}

	public void disablePlugins() {
		for (Plugin plugin : new ArrayList<Plugin>(plugins.values())) {
			disablePlugin(plugin);
		}
	}

	public void disablePlugin(Plugin plugin) {
		if (plugin instanceof JavaPlugin) ((JavaPlugin) plugin).setEnabled(false);
	}

	public boolean isDefaultPermission(String permission) {
		return defaultPermissions.contains(permission);
	}

	/** The command of that name of an enabled plug-in, or null. */
	public PluginCommand getCommand(String name) {
		for (Plugin plugin : plugins.values()) {
			if (plugin instanceof JavaPlugin && ((JavaPlugin) plugin).isEnabled()) {
				PluginCommand command = ((JavaPlugin) plugin).getCommand(name);
				if (command != null) return command;
			}
		}
		return null;
	}

	/** Each public method of the listener that is marked @EventHandler and takes one event. */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			Class<?>[] parameters = method.getParameterTypes();
			// The plugin argument and the handler's priority and ignoreCancelled are ignored;
			// Bukkit honours them.
			if (method.isAnnotationPresent(EventHandler.class) && parameters.length == 1 && Event.class.isAssignableFrom(parameters[0])) {
				handlers.add(new Object[] { listener, method });
			}
		}
	}

	/** The event goes to every handler that takes its kind; a handler that throws is reported. */
	public void callEvent(Event event) {
		// Handlers run in registration order, not by EventPriority as in Bukkit.
		for (Object[] handler : new ArrayList<Object[]>(handlers)) {
			Method method = (Method) handler[1];
			if (!method.getParameterTypes()[0].isInstance(event)) continue;
			try {
				method.invoke(handler[0], event);
			} catch (InvocationTargetException e) {
				e.getCause().printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}
}
