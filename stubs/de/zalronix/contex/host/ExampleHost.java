/*
 * Example host, a stand-in for the host server: it starts the export service modules on an H2 in-memory
 * database, runs the scheduler's part on an in-memory Quartz scheduler, and makes a few calls as a module would.
 */
package de.zalronix.contex.host;

import de.zalronix.contex.module.CXModuleException;
import de.zalronix.contex.module.manager.ServiceRegistry;
import de.zalronix.export.job.ExportablesHousekeepingJob;
import de.zalronix.export.module.ExportServiceClientModule;
import de.zalronix.export.module.ExportServiceModule;
import de.zalronix.export.persistence.Exportable;
import de.zalronix.export.persistence.HibernateExportable;
import de.zalronix.export.service.CXExportService;
import de.zalronix.export.service.CXExportServiceClient;
import de.zalronix.scheduler.api.annotations.ITyXJobParameter;
import de.zalronix.scheduler.api.annotations.ITyXScheduleJob;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.sql.DataSource;

import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.Scheduler;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.listeners.JobListenerSupport;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

public final class ExampleHost {

	/** The connection properties that the host hands to its persistent modules, for an H2 in-memory database. */
	public static Properties database(String name) {
		Properties connection = new Properties();
		connection.setProperty("url", "jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1");
		connection.setProperty("user", "sa");
		connection.setProperty("password", "");
		return connection;
	}

	/** Starts the export service modules as the host's module loader does; returns the parent context they get. */
	public static ApplicationContext start(Properties connection) throws CXModuleException {
		GenericApplicationContext parent = new GenericApplicationContext();
		parent.registerBean("dataSource", DataSource.class, () -> new DriverManagerDataSource(connection.getProperty("url"),
				connection.getProperty("user"), connection.getProperty("password")));
		parent.refresh();
		ExportServiceModule module = new ExportServiceModule();
		if (module.performUpdate(module.getModuleType())) {
			module.updateDatabase(connection, true, false);
		}
		if (module.start()) {
			module.initialize(parent);
		}
		new ExportServiceClientModule().initialize(parent, new ServiceRegistry());
		return parent;
	}

	/** The job data that the scheduler fills from a job's parameters, each Time value in milliseconds. */
	public static JobDataMap jobData(Class<? extends Job> job) {
		JobDataMap data = new JobDataMap();
		for (ITyXJobParameter parameter : job.getAnnotation(ITyXScheduleJob.class).parameters()) {
			String value = parameter.defaultValue();
			data.put(parameter.parameterName(), Duration.parse((value.endsWith("d") ? "P" : "PT") + value).toMillis());
		}
		return data;
	}

	/** Runs a job once on an in-memory Quartz scheduler under the given group; returns what it failed with, or null. */
	public static JobExecutionException runJob(Class<? extends Job> job, String group, JobDataMap data) throws Exception {
		Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
		CompletableFuture<JobExecutionException> result = new CompletableFuture<>();
		scheduler.getListenerManager().addJobListener(new JobListenerSupport() {

			@Override
			public String getName() {
				return "host";
			}

			@Override
			public void jobWasExecuted(JobExecutionContext context, JobExecutionException failure) {
				result.complete(failure);
			}
		});
		scheduler.start();
		scheduler.scheduleJob(JobBuilder.newJob(job).withIdentity(job.getSimpleName(), group).usingJobData(data).build(),
				TriggerBuilder.newTrigger().startNow().build());
		try {
			return result.get(1, TimeUnit.MINUTES);
		} finally {
			scheduler.shutdown(true);
		}
	}

	public static void main(String[] args) throws Exception {
		start(database("export"));
		CXExportService exports = new CXExportServiceClient();
		List<Exportable> batch = new ArrayList<>();
		for (String name : new String[] { "invoices/1.pdf", "invoices/2.pdf", "letters/1.txt" }) {
			Exportable exportable = new HibernateExportable();
			exportable.setTenant("acme");
			exportable.setCorrelationId("run-1");
			exportable.setProcessOrderId(7);
			exportable.setName(name);
			exportable.setGroup(name.substring(0, name.indexOf('/')));
			exportable.setContent("Content of " + name);
			batch.add(exportable);
		}
		exports.addExportables(batch);
		print("Stored", exports.getByTenant("acme"));
		System.out.println("Found by name: " + exports.getByTenantAndCorrelationIdAndName("acme", "run-1", "letters/1.txt").getContent());
		List<Exportable> pickedUp = exports.pickUp("acme", "run-1");
		print("Picked up", pickedUp);
		long twoDaysAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2);
		for (Exportable exportable : pickedUp) {
			if (!exportable.getName().equals("invoices/2.pdf")) {
				exports.setPickedUpDate(((HibernateExportable) exportable).getId(), twoDaysAgo);
			}
		}
		print("Picked up two days ago but invoices/2.pdf", exports.getByTenant("acme"));
		JobDataMap data = jobData(ExportablesHousekeepingJob.class);
		System.out.println("Housekeeping in group invoices with " + data.getWrappedMap());
		runJob(ExportablesHousekeepingJob.class, "invoices", data);
		print("Left", exports.getByTenant("acme"));
	}

	private static void print(String title, List<Exportable> exportables) {
		System.out.println(title + ":");
		for (Exportable exportable : exportables) {
			System.out.printf("  %s [%s] created %tF %<tT, picked up %s%n", exportable.getName(), exportable.getGroup(),
					exportable.getCreationDate(), exportable.getPickedUpDate() > 0 ? String.format("%tF %<tT", exportable.getPickedUpDate()) : "never");
		}
	}
}
