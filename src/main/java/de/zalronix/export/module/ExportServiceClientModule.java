/*
 * Client-side module for the export service. It reports the module name "Exporter" and the type
 * Service, the same values the server-side ExportServiceModule reports.
 */
package de.zalronix.export.module;

import de.zalronix.contex.module.CXClientModule;
import de.zalronix.contex.module.ModuleType;
import de.zalronix.contex.module.impl.AbstractSpringCXServiceModuleClient;
import de.zalronix.contex.module.manager.ServiceRegistry;

import org.springframework.context.ApplicationContext;

/**
 * Client module class for the export service
 */
public class ExportServiceClientModule extends AbstractSpringCXServiceModuleClient implements CXClientModule {

	private ApplicationContext ctx;

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.zalronix.contex.module.CXModHandler#getModuleName()
	 */
	@Override
	public String getModuleName() {
		// Must equal the name used by ExportServiceModule so both sides refer to the same module.
		return "Exporter";
	}

	public ModuleType getModuleType() {
		return ModuleType.Service;
	}

	@Override
	public void initialize(ApplicationContext commonConfiguration, ServiceRegistry registry) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.zalronix.contex.module.impl.AbstractSpringCXModuleClient#getApplicationContext()
	 */
	@Override
	protected ApplicationContext getApplicationContext() {
		return ctx;
	}
}
