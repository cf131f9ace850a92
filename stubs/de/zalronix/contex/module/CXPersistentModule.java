/* Stand-in for the host server: its interface of a module that keeps its own database schema. */
package de.zalronix.contex.module;

import java.util.Properties;

public interface CXPersistentModule {

	boolean performUpdate(ModuleType moduleType);

	void updateDatabase(Properties connectionProperties, boolean update, boolean drop);
}
