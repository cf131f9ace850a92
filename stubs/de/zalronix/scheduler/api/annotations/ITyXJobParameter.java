/* Stand-in for the host scheduler: one parameter of a schedulable job. */
package de.zalronix.scheduler.api.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ITyXJobParameter {

	String label();

	String defaultValue();

	String parameterName();

	ParameterType type();
}
