/*
 * Runs the housekeeping job once on the example host's in-memory Quartz scheduler, in job group
 * invoices, against rows stored and backdated through the export service client. The first test
 * expects the default ages to remove only the invoices row picked up two days ago. It expects the
 * row picked up an hour ago and the equally old row of group letters to stay. The second test
 * expects a job that lacks either age to fail with MissingJobArgumentException. The host starts
 * once per class on its own H2 database.
 */
package de.zalronix.export.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import de.zalronix.contex.host.ExampleHost;
import de.zalronix.export.job.execption.MissingJobArgumentException;
import de.zalronix.export.persistence.Exportable;
import de.zalronix.export.persistence.HibernateExportable;
import de.zalronix.export.service.CXExportService;
import de.zalronix.export.service.CXExportServiceClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.quartz.JobDataMap;

/**
 * The housekeeping job, run by the example host's Quartz scheduler.
 */
public class ExportablesHousekeepingJobTest {

	@BeforeClass
	public static void startHost() throws Exception {
		ExampleHost.start(ExampleHost.database("housekeeping"));
	}

	@Test
	public void removesTheStaleExportablesOfItsGroupOnlyWithTheDefaultAges() throws Exception {
		CXExportService service = new CXExportServiceClient();
		List<Exportable> batch = new ArrayList<>();
		for (String name : new String[] { "invoices/stale", "invoices/fresh", "letters/stale" }) {
			Exportable exportable = new HibernateExportable();
			exportable.setTenant("acme");
			exportable.setName(name);
			// The group is the name up to its slash, so invoices/stale gets invoices and
			// letters/stale gets letters.
			exportable.setGroup(name.substring(0, name.indexOf('/')));
			batch.add(exportable);
		}
		service.addExportables(batch);
		long now = System.currentTimeMillis();
		// Only stored rows carry an id, so the pickup dates are set on what the service reads back
		// rather than on the batch.
		for (Exportable exportable : service.getByTenant("acme")) {
			long pickedUp = exportable.getName().endsWith("stale") ? now - TimeUnit.DAYS.toMillis(2) : now - TimeUnit.HOURS.toMillis(1);
			service.setPickedUpDate(((HibernateExportable) exportable).getId(), pickedUp);
		}

		// A null result means the job threw nothing.
		assertNull(ExampleHost.runJob(ExportablesHousekeepingJob.class, "invoices", ExampleHost.jobData(ExportablesHousekeepingJob.class)));
		List<String> left = service.getByTenant("acme").stream().map(Exportable::getName).sorted().collect(Collectors.toList());
		assertEquals(List.of("invoices/fresh", "letters/stale"), left);
	}

	@Test
	public void aMissingAgeEndsInMissingJobArgumentException() throws Exception {
		for (String missing : new String[] { ExportablesHousekeepingJob.AGE, ExportablesHousekeepingJob.PICKUP_AGE }) {
			JobDataMap data = ExampleHost.jobData(ExportablesHousekeepingJob.class);
			data.remove(missing);
			Throwable failure = ExampleHost.runJob(ExportablesHousekeepingJob.class, "invoices", data);
			// The job's exception may reach the listener wrapped in a JobExecutionException, so
			// the cause chain is walked until it finds the expected type or runs out.
			while (failure != null && !(failure instanceof MissingJobArgumentException)) {
				failure = failure.getCause();
			}
			assertNotNull(failure);
			assertEquals("Required argument '" + missing + "' is missing!", failure.getMessage());
		}
	}
}
