/* Stand-in for the host server: drops and creates or updates the tables a configuration maps, with Hibernate's schema tools. */
package de.zalronix.contex.hibernate;

import org.hibernate.cfg.AvailableSettings;
import org.hibernate.cfg.Configuration;

public final class HibernateUpdateUtil {

	public static void performDatabaseUpdate(Configuration cfg, boolean drop, boolean update) {
		cfg.setProperty(AvailableSettings.HBM2DDL_AUTO, drop ? (update ? "create" : "drop") : (update ? "update" : "none"));
		cfg.buildSessionFactory().close();
	}
}
