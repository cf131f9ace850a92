/* Stand-in for the host scheduler: the kinds of job parameter. */
package de.zalronix.scheduler.api.annotations;

public enum ParameterType {
	Time
}
