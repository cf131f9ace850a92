/* Stand-in for the host server: the registry it hands to client modules. */
package de.zalronix.contex.module.manager;

public class ServiceRegistry {
}
