/* Stand-in for the host server: its locator of the services that modules register under their interface. */
package de.zalronix.contex.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ContexServiceLocator {

	private static final ContexServiceLocator INSTANCE = new ContexServiceLocator();

	private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

	public static ContexServiceLocator getInstance() {
		return INSTANCE;
	}

	public void registerService(Class<?> type, Object service) {
		services.put(type, service);
	}

	public Object getService(Class<?> type) {
		return services.get(type);
	}
}
