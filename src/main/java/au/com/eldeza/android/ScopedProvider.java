package au.com.eldeza.android;

/**
 * Caches the first result of a delegate provider and returns it on every later call, from any
 * thread.
 */
public final class ScopedProvider implements InstanceProvider {

    /**
     * Sentinel for "not yet set", so a null result is cached too and the delegate is not called
     * again.
     */
    private static final Object EMPTY = new Object();

    // provider == null => instance set
    private volatile InstanceProvider provider;

    // instance != EMPTY => instance set
    private volatile Object instance = EMPTY;

    /**
     * Private: instances come only from scoped.
     */
    private ScopedProvider(InstanceProvider delegate) {
        this.provider = delegate;
    }

    @Override
    public Object get() {
        // Fast path of one volatile read; the lock is taken only while nothing is cached.
        Object result = instance;
        if (result == EMPTY) {
            synchronized (this) {
                // Read again under the lock, since another thread may have stored the instance
                // while this one waited.
                result = instance;
                if (result == EMPTY) {
                    result = provider.get();
                    instance = result = reentrantCheck(instance, result);

                    /*
                     * Null out the reference to the provider. We are never going to need it again, so we
                     * can make it eligible for GC.
                     */
                    provider = null;
                }
            }
        }
        return result;
    }

    /**
     * Returns the result unless the double-check idiom failed somehow.
     */
    public static Object reentrantCheck(Object first, Object second) {
        // Compared by reference, so results that are equal but distinct objects still throw.
        boolean dcl_broken = (first != EMPTY) && (first != second);
        if (dcl_broken) {
            throw new IllegalStateException(
                    "Scoped provider was invoked recursively returning " + "different results: "
                            + first
                            + " & "
                            + second
                            + ". This is likely due to a circular dependency.");
        }
        return second;
    }

    /** Ensures that the given provider only ever provides one instance. */
    public static <P extends InstanceProvider<T>, T> InstanceProvider<T> scoped(P delegate) {
        Checks.notNull(delegate);
        // A provider that is already scoped is returned as it is, which avoids a second layer of
        // caching.
        return (delegate instanceof ScopedProvider) ? delegate : new ScopedProvider((InstanceProvider) delegate);
    }
}
