package au.com.eldeza.android;

/**
 * Adds no behaviour to SourceObservable; the instance only hands the source to the base class.
 */
public final class PassThroughOperator<T> extends SourceObservable<T, T> {

    // only the source is passed on; the other arguments are not used
    public PassThroughOperator(UpstreamSource<T> source, int capacityHint, boolean dispatchOnNext, boolean dispatchOnComplete,
                                                 Action onDispose) {
        super(source);
    }
}
