// Stand-in for the server API's ServicesManager: one provider for each service.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {

	private final Map<Class<?>, Object> providers = new HashMap<Class<?>, Object>();

	public <T> void register(Class<T> service, T provider) {
		providers.put(service, provider);
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return providers.containsKey(service) ? new RegisteredServiceProvider<T>(service.cast(providers.get(service))) : null;
	}
}
