/*
 * Passes schedulers through two optional volatile hooks: initHook builds a scheduler from a
 * Callable, and schedulerHook maps an existing one. Each hook is read once into a local, so a
 * concurrent change cannot fall between the null test and the call. Anything thrown inside goes to
 * ErrorHandler.propagate.
 */
package au.com.eldeza.android;

import java.util.concurrent.Callable;

/**
 * Utility class to handle scheduler hooks.
 */
public final class SchedulerHooks {
	private static volatile Mapper<Callable<Scheduler>, Scheduler> initHook;
	private static volatile Mapper<Scheduler, Scheduler> schedulerHook;

	/**
	 * Applies the scheduler hook, if one is set, to the given scheduler.
	 */
	public static Scheduler hookScheduler(Scheduler scheduler) {
		if (scheduler == null) {
			throw new NullPointerException("scheduler == null");
		}
		Mapper<Scheduler, Scheduler> schedHook = schedulerHook;
		return schedHook == null ? scheduler : applyHook(schedHook, scheduler);
	}

	/**
	 * Returns the scheduler supplied by the callable, passed through the init hook
	 * if one is set.
	 */
	public static Scheduler initScheduler(Callable<Scheduler> schedulerCallable) {
		if (schedulerCallable == null) {
			throw new NullPointerException("scheduler == null");
		}
		Mapper<Callable<Scheduler>, Scheduler> initHook = SchedulerHooks.initHook;
		return initHook == null ? callScheduler(schedulerCallable) : callWithHook(initHook, schedulerCallable);
	}

	static Scheduler callScheduler(Callable<Scheduler> schedulerCallable) {
		try {
			// A null result throws inside the try, so it also reaches ErrorHandler.propagate
			// instead of escaping directly.
			Scheduler scheduler = schedulerCallable.call();
			if (scheduler == null) {
				throw new NullPointerException("Scheduler Callable returned null");
			}
			return scheduler;
		} catch (Throwable e) {
			ErrorHandler.propagate(e);
			// Reached only if propagate returns; throw null then raises a NullPointerException and
			// ends the path.
			throw null;
		}
	}

	static Scheduler callWithHook(Mapper<Callable<Scheduler>, Scheduler> hook, Callable<Scheduler> schedulerCallable) {
		Scheduler scheduler = applyHook(hook, schedulerCallable);
		// This check sits outside the try in applyHook, so its NullPointerException is thrown as
		// is.
		if (scheduler == null) {
			throw new NullPointerException("Scheduler Callable returned null");
		}
		return scheduler;
	}

	static <T, R> R applyHook(Mapper<T, R> hook, T value) {
		try {
			return hook.apply(value);
		} catch (Throwable e) {
			ErrorHandler.propagate(e);
			throw null;
		}
	}
}
