/* Stand-in for the host server: a service is enabled unless the system property <name>.enabled is false. */
package de.zalronix.contex.module.util;

public final class ServiceUtil {

	public static boolean isServiceEnabled(String name) {
		return !"false".equals(System.getProperty(name + ".enabled"));
	}
}
