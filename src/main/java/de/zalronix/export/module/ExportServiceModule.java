/*
 * Server-side module for the export service. Whether it starts is decided by ServiceUtil for the
 * module name. Initialization loads the service beans from exporter-service.xml into a child
 * Spring context of the given parent. updateDatabase builds a Hibernate configuration from the
 * connection properties and exporter-hibernate.cfg.xml and hands it to HibernateUpdateUtil.
 */
package de.zalronix.export.module;

import de.zalronix.contex.hibernate.HibernateUpdateUtil;
import de.zalronix.contex.module.CXModuleException;
import de.zalronix.contex.module.CXPersistentModule;
import de.zalronix.contex.module.CXServerModule;
import de.zalronix.contex.module.ModuleType;
import de.zalronix.contex.module.util.ServiceUtil;
import de.zalronix.dao.dbutil.DBPropertyUtil;

import java.util.Properties;

import org.hibernate.cfg.Configuration;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * CXModule implementation for export service.
 */
public class ExportServiceModule implements CXServerModule, CXPersistentModule {

	/*
	 * (non-Javadoc)
	 *
	 * @see de.zalronix.contex.module.CXModHandler#getModuleName()
	 */
	@Override
	public String getModuleName() {
		return "Exporter";
	}

	public boolean start() {
		return ServiceUtil.isServiceEnabled(getModuleName());
	}

	@Override
	public ModuleType getModuleType() {
		return ModuleType.Service;
	}

	@Override
	public void initialize(ApplicationContext parent) throws CXModuleException {
		// Passing the parent makes its beans visible to the beans defined in exporter-service.xml.
		ClassPathXmlApplicationContext ctx = new ClassPathXmlApplicationContext(parent);
		// The config location has to be set before refresh, because refresh is what reads it and
		// creates the beans.
		ctx.setConfigLocation("/exporter-service.xml");
		ctx.refresh();
	}

	@Override
	public boolean performUpdate(ModuleType moduleType) {
		// Answers true only for ModuleType.Service, the type this module reports.
		return moduleType.equals(getModuleType());
	}

	@Override
	public void updateDatabase(Properties connectionProperties, boolean update, boolean drop) {
		Properties hibernateProperties = DBPropertyUtil.createHibernateProperties(connectionProperties);
		// Copied in after the derived Hibernate properties, so raw connection properties with the
		// same key replace the derived values.
		hibernateProperties.putAll(connectionProperties);
		Configuration cfg = new Configuration();
		cfg.setProperties(hibernateProperties);
		cfg.configure("exporter-hibernate.cfg.xml");
        // The utility takes drop before update, the reverse order of this method's parameters.
        HibernateUpdateUtil.performDatabaseUpdate(cfg, drop, update);
	}
}
