/*
 * Takes shortcuts for flat-mapping when the source or the mapped result can produce its single
 * value synchronously through Callable. tryScalarSubscribe and ScalarFlatMapObservable read that
 * value at subscribe time. A null value completes the observer. Failures are routed to
 * EmptySignals.error. An inner Callable result is delivered through ScalarDisposable, whose atomic
 * state decides whether the value is emitted once, handed over by poll, or dropped after dispose.
 */
package au.com.eldeza.android;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

public final class ScalarMapHelper {

    public static <T, R> boolean tryScalarSubscribe(StreamSource<T> source,
            StreamObserver<? super R> s,
            MapperFunction<? super T, ? extends StreamSource<? extends R>> function) {
        // Only a Callable source is handled here; any other source returns false, and the caller
        // must then subscribe normally.
        if (source instanceof Callable) {
            T optional;

            try {
                optional = ((Callable<T>)source).call();
            } catch (Throwable ex) {
                ErrorHandler.reportFatal(ex);
                EmptySignals.error(ex, s);
                // Returns true even on failure, because the observer has already been given the
                // error.
                return true;
            }

            // A null from call() means no value, so the observer only completes and the mapper is
            // never invoked.
            if (optional == null) {
                EmptySignals.complete(s);
                return true;
            }

            StreamSource<? extends R> r;

            try {
                // A null mapper result is turned into an exception, which the catch below reports
                // as an error.
                r = NullChecks.requireNonNull(function.apply(optional), "The mapper returned a null ObservableSource");
            } catch (Throwable ex) {
                ErrorHandler.reportFatal(ex);
                EmptySignals.error(ex, s);
                return true;
            }

            if (r instanceof Callable) {
                R u;

                try {
                    u = ((Callable<R>)r).call();
                } catch (Throwable ex) {
                    ErrorHandler.reportFatal(ex);
                    EmptySignals.error(ex, s);
                    return true;
                }

                if (u == null) {
                    EmptySignals.complete(s);
                    return true;
                }
                ScalarDisposable<R> sd = new ScalarDisposable<R>(s, u);
                // onSubscribe runs before run(), so the observer can dispose or request fusion
                // first; either change of state stops run() from emitting.
                s.onSubscribe(sd);
                sd.run();
            } else {
                // A result that is not a Callable gets the observer subscribed to it directly.
                r.subscribe(s);
            }

            return true;
        }
        return false;
    }

    public static <T, U> Observable2<U> scalarFlatMap(T value,
            MapperFunction<? super T, ? extends StreamSource<? extends U>> function) {
        // The observable built here is passed through AssemblyHooks.onAssembly before it is
        // returned.
        return AssemblyHooks.onAssembly(new ScalarFlatMapObservable<T, U>(value, function));
    }

    static final class ScalarFlatMapObservable<T, R> extends Observable2<R> {
        final T source;
        final MapperFunction<? super T, ? extends StreamSource<? extends R>> mapper;
        ScalarFlatMapObservable(T source,
                MapperFunction<? super T, ? extends StreamSource<? extends R>> mapper) {
            this.source = source;
            this.mapper = mapper;
        }
        @Override
        public void subscribeActual(StreamObserver<? super R> observer) {
            StreamSource<? extends R> other;
            try {
                // The mapper runs on every subscription, so each observer gets its own mapped
                // source.
                other = NullChecks.requireNonNull(mapper.apply(source), "The mapper returned a null ObservableSource");
            } catch (Throwable ex) {
                EmptySignals.error(ex, observer);
                return;
            }
            if (other instanceof Callable) {
                R u;

                try {
                    u = ((Callable<R>)other).call();
                } catch (Throwable ex) {
                    ErrorHandler.reportFatal(ex);
                    EmptySignals.error(ex, observer);
                    return;
                }

                if (u == null) {
                    EmptySignals.complete(observer);
                    return;
                }
                ScalarDisposable<R> sd = new ScalarDisposable<R>(observer, u);
                observer.onSubscribe(sd);
                sd.run();
            } else {
                other.subscribe(observer);
            }
        }
    }

    // States: 0 = ready, 1 = fused, 2 = emitting, 3 = done or disposed.
    public static final class ScalarDisposable<T>
    extends AtomicInteger
    implements FusableQueue<T>, Runnable {

        final T value;
        final StreamObserver<? super T> downstream;

        public ScalarDisposable(StreamObserver<? super T> observer, T value) {
            this.downstream = observer;
            this.value = value;
        }

        @Override
        public void dispose() {
            // this will ensure run() won't emit any value anymore
            set(3);
        }

        @Override
        public boolean isDisposed() {
            // Only state 3 counts as disposed, so a value that has been emitted also reads as
            // disposed.
            return get() == 3;
        }

        @Override
        public void clear() {
            lazySet(3);
        }

        @Override
        public boolean isEmpty() {
            // The queue holds the value only in fused state 1; poll takes it and moves to 3, so a
            // second poll returns null.
            return get() != 1;
        }

        @Override
        public boolean offer(T value) {
            // The value is fixed at construction, so nothing may be offered.
            throw new UnsupportedOperationException("Should not be called!");
        }

        @Override
        public T poll() throws Exception {
            if (get() == 1) {
                lazySet(3);
                return value;
            }
            return null;
        }

        @Override
        public void run() {
            // The check and the compare-and-set let only one caller move 0 to 2; a fused or
            // disposed instance never emits.
            if (get() == 0 && compareAndSet(0, 2)) {
                downstream.onNext(value);
                // A dispose during onNext sets state 3, which suppresses onComplete.
                if (get() == 2) {
                    lazySet(3);
                    downstream.onComplete();
                }
            }
        }

        @Override
        public int requestFusion(int mode) {
            // Only fusion mode bit 1 is accepted; the state becomes 1 and the observer then pulls
            // the value with poll.
            if ((mode & 1) != 0) {
                lazySet(1);
                return 1;
            }
            return 0;
        }
    }
}
