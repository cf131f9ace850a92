/* Stand-in for the host server: holds each thread's execution context. */
package de.zalronix.contex.execution;

public final class ExecutionContextHolder {

	private static final ThreadLocal<ExecutionContext> CONTEXT = ThreadLocal.withInitial(ExecutionContext::new);

	public static ExecutionContext get() {
		return CONTEXT.get();
	}
}
