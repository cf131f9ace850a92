/* Stand-in for the host server: its connection properties (url, user, password) as Hibernate settings. */
package de.zalronix.dao.dbutil;

import java.util.Properties;

import org.hibernate.cfg.AvailableSettings;

public final class DBPropertyUtil {

	public static Properties createHibernateProperties(Properties connectionProperties) {
		Properties properties = new Properties();
		properties.setProperty(AvailableSettings.URL, connectionProperties.getProperty("url"));
		properties.setProperty(AvailableSettings.USER, connectionProperties.getProperty("user"));
		properties.setProperty(AvailableSettings.PASS, connectionProperties.getProperty("password"));
		return properties;
	}
}
