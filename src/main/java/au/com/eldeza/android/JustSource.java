/*
 * Holds one value of type T, taken from the second constructor argument.
 */
package au.com.eldeza.android;

public final class JustSource<T> extends SingleBase<T> {
    final T value;

    public JustSource(SingleSource<? extends T> operationSource , T source) {
        this.value = source;
    }
}
