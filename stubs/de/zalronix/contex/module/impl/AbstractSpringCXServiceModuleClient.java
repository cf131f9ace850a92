/* Stand-in for the host server: its base class of a Spring client module. */
package de.zalronix.contex.module.impl;

import de.zalronix.contex.module.manager.ServiceRegistry;

import org.springframework.context.ApplicationContext;

public abstract class AbstractSpringCXServiceModuleClient {

	public abstract String getModuleName();

	public abstract void initialize(ApplicationContext commonConfiguration, ServiceRegistry registry);

	protected abstract ApplicationContext getApplicationContext();
}
