package au.com.eldeza.android;

import java.util.concurrent.Callable;

/**
 * A {@link Callable} whose {@code call} declares no checked exceptions.
 */
public interface ResultCallable<T>
		extends Callable<T> {

	/** {@inheritDoc} */
	@Override
	T call();
}
