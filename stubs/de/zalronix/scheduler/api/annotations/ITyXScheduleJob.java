/* Stand-in for the host scheduler: marks a schedulable job and lists its parameters. */
package de.zalronix.scheduler.api.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ITyXScheduleJob {

	String name();

	ITyXJobParameter[] parameters();
}
