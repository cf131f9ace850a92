/* Stand-in for the host server: its interface of a server-side module. */
package de.zalronix.contex.module;

import org.springframework.context.ApplicationContext;

public interface CXServerModule {

	String getModuleName();

	ModuleType getModuleType();

	void initialize(ApplicationContext parent) throws CXModuleException;
}
