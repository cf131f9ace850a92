/*
 * Deletes stale exportables for the current execution group on a Quartz schedule. The two job
 * parameters, an age limit for creation and one for pick-up, are read from the job data map and
 * must both be present. Otherwise a MissingJobArgumentException ends the run before any delete.
 * The group name comes from the execution context, and the delete goes through a
 * CXExportServiceClient. That client turns both ages into cutoff timestamps relative to the
 * current time. @DisallowConcurrentExecution keeps Quartz from starting a second run of the same
 * job while one is still running.
 */
package de.zalronix.export.job;

import de.zalronix.contex.execution.ExecutionContextHolder;
import de.zalronix.export.job.execption.MissingJobArgumentException;
import de.zalronix.export.service.CXExportService;
import de.zalronix.export.service.CXExportServiceClient;
import de.zalronix.scheduler.api.annotations.ITyXJobParameter;
import de.zalronix.scheduler.api.annotations.ITyXScheduleJob;
import de.zalronix.scheduler.api.annotations.ParameterType;
import de.zalronix.scheduler.api.job.AbstractCXJob;

import java.util.Set;

import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.SchedulerContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Housekeeper, removes stale exportables from storage
 */
@ITyXScheduleJob(name = "Export Service Housekeeping", parameters = {
		@ITyXJobParameter(label = "Age", defaultValue = "5d", parameterName = ExportablesHousekeepingJob.AGE, type = ParameterType.Time),
		@ITyXJobParameter(label = "PickedUp Age", defaultValue = "1d", parameterName = ExportablesHousekeepingJob.PICKUP_AGE, type = ParameterType.Time) })
@DisallowConcurrentExecution
public class ExportablesHousekeepingJob extends AbstractCXJob {

	private static final Logger LOGGER = LoggerFactory.getLogger(ExportablesHousekeepingJob.class);
	// These keys are used both as parameterName in the class annotation and as lookup keys in
	// executeJob, so a change must be made in both places.
	public static final String AGE = "AGE";
	public static final String PICKUP_AGE = "PICKUP_AGE";

	/*
	 * (non-Javadoc)
	 * 
	 * @see de.zalronix.scheduler.api.job.AbstractCXJob#executeJob(org.quartz.SchedulerContext,
	 * org.quartz.JobExecutionContext, org.quartz.JobDataMap, java.util.Set)
	 */
	@Override
	protected void executeJob(SchedulerContext schedulerContext, JobExecutionContext context, JobDataMap jobDataMap, Set<String> blacklist)
			throws JobExecutionException {

		// The containsKey check is what detects a missing argument; the service later treats the
		// value as milliseconds subtracted from the current time.
		Long age = jobDataMap.containsKey(AGE) ? jobDataMap.getLong(AGE) : null;
		if (age == null) {
			throw new MissingJobArgumentException(AGE);
		}
		Long pickupage = jobDataMap.containsKey(PICKUP_AGE) ? jobDataMap.getLong(PICKUP_AGE) : null;
		if (pickupage == null) {
			throw new MissingJobArgumentException(PICKUP_AGE);
		}

		// The group scopes the delete, so only exportables whose group equals this value are
		// removed; exportables of other groups stay.
		String group = ExecutionContextHolder.get().get("GROUP_NAME", String.class);
		// The constructor looks up the export service through the service locator, so each run
		// does a fresh lookup.
		CXExportService exportService = new CXExportServiceClient();
		int numDeleted = exportService.deleteExportables(group, age, pickupage);
		LOGGER.debug("Deleted [{}] stale exportables!", numDeleted);
	}

}
