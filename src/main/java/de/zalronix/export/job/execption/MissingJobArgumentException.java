package de.zalronix.export.job.execption;

/**
 * Missing argument for Scheduled Job
 */
public class MissingJobArgumentException extends RuntimeException {

	/**
	 * @param argument name of the missing argument
	 */
	public MissingJobArgumentException(String argument) {
		// Unchecked, so it passes through executeJob without being declared.
		super("Required argument '" + argument + "' is missing!");
	}
}
