/* Stand-in for the host server: its marker of a client module. */
package de.zalronix.contex.module;

public interface CXClientModule {
}
