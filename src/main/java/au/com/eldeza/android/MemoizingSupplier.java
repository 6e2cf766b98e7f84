/*
 * Wraps a Supplier so the delegate's result is computed on the first get and reused afterwards,
 * using double-checked locking on the initialized flag. Because value and initialized are
 * transient, a deserialized copy starts uncomputed and calls the delegate again. A null result is
 * remembered like any other value.
 */
package au.com.eldeza.android;

import java.io.Serializable;

import androidx.annotation.Nullable;

import com.google.common.base.Preconditions;
import com.google.common.base.Supplier;

final class MemoizingSupplier<T> implements Supplier<T>, Serializable {
    private final Supplier<T> delegate;
    @Nullable
    private transient T value;
    private transient volatile boolean initialized;

    MemoizingSupplier(Supplier<T> delegate) {
        super();

        Preconditions.checkNotNull(delegate);
        this.delegate = delegate;
    }


    @Override
    public final String toString() {
        String valueString;
        if (initialized) {
            valueString = "<supplier that returned " + value + ">";
        } else {
            valueString = String.valueOf(delegate);
        }

        // 19 is the length of "Suppliers.memoize(" (18) plus ")" (1), so the builder needs no
        // resize.
        StringBuilder returnValueSB = new StringBuilder(19 + String.valueOf(valueString).length());
        returnValueSB.append("Suppliers.memoize(");
        returnValueSB.append(valueString);
        returnValueSB.append(")");
        return returnValueSB.toString();
    }


    @Override
    public final T get() {
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    T t = delegate.get();
                    value = t;
                    // The volatile write comes after value is set, so a reader that sees
                    // initialized true also sees value. If delegate.get throws, the flag stays
                    // false and the next call retries.
                    initialized = true;
                    return t;
                }
            }
        }

        return value;
    }
}
