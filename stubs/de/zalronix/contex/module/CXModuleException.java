/* Stand-in for the host server: a module that fails to start. */
package de.zalronix.contex.module;

public class CXModuleException extends Exception {
}
