/* Stand-in for the host server: the kinds of module. */
package de.zalronix.contex.module;

public enum ModuleType {
	Service
}
