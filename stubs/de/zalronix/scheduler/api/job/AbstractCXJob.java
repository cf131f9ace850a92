/* Stand-in for the host scheduler: its Quartz job, which runs executeJob with the job's group in the execution context. */
package de.zalronix.scheduler.api.job;

import de.zalronix.contex.execution.ExecutionContextHolder;

import java.util.HashSet;
import java.util.Set;

import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.SchedulerContext;
import org.quartz.SchedulerException;

public abstract class AbstractCXJob implements Job {

	@Override
	public void execute(JobExecutionContext context) throws JobExecutionException {
		ExecutionContextHolder.get().put("GROUP_NAME", context.getJobDetail().getKey().getGroup());
		SchedulerContext schedulerContext;
		try {
			schedulerContext = context.getScheduler().getContext();
		} catch (SchedulerException e) {
			throw new JobExecutionException(e);
		}
		executeJob(schedulerContext, context, context.getMergedJobDataMap(), new HashSet<>());
	}

	protected abstract void executeJob(SchedulerContext schedulerContext, JobExecutionContext context, JobDataMap jobDataMap,
			Set<String> blacklist) throws JobExecutionException;
}
