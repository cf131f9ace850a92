/* Stand-in for the host server: the values it keeps for the work a thread runs. */
package de.zalronix.contex.execution;

import java.util.HashMap;
import java.util.Map;

public class ExecutionContext {

	private final Map<String, Object> values = new HashMap<>();

	public void put(String key, Object value) {
		values.put(key, value);
	}

	public <T> T get(String key, Class<T> type) {
		return type.cast(values.get(key));
	}
}
