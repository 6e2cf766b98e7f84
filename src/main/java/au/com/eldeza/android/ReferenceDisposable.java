package au.com.eldeza.android;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.ObjectHelper;

/**
 * A base class for Disposables that holds a reference to a resource
 * until disposal.
 *
 * @param <T> the referenced resource's type
 */
abstract class ReferenceDisposable<T>
        extends AtomicReference<T>
        implements Disposable {

    /**
     * Constructor that creates an initial reference wrapping the
     * given value.
     *
     * @param value the value to be referenced, not null
     */
    ReferenceDisposable(T value) {
        super(ObjectHelper.requireNonNull(value, "value is null"));
    }

    @Override
    public final void dispose() {
        // The plain read avoids the atomic swap once disposed. getAndSet lets only one of several
        // racing callers receive the value, so onValueReleased runs at most once.
        if (get() != null) {
            T value = getAndSet(null);
            if (value != null) {
                onValueReleased(value);
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return get() == null;
    }

    /**
     * Called with the current referenced value if {@link #dispose()} is called.
     *
     * @param value the current value wrapped, not null
     */
    protected abstract void onValueReleased(T value);
}
