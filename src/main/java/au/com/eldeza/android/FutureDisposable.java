/*
 * Holds the Future of a scheduled Runnable in an atomic slot so it can be cancelled from any
 * thread. The slot goes from null to a real Future through setFuture and ends at the FINISHED or
 * CANCELLED marker; once a marker is in place isDisposed is true and a later Future is cancelled
 * or dropped.
 */
package au.com.eldeza.android;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

abstract class FutureDisposable extends AtomicReference<Future<?>> implements Disposable{


    protected static final FutureTask<Void> CANCELLED = new FutureTask<>(EmptyRunnable.INSTANCE, null);
    protected static final FutureTask<Void> FINISHED = new FutureTask<>(EmptyRunnable.INSTANCE, null);

    protected final Runnable runnable;

    protected Thread runner;

    FutureDisposable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void cancel() {
        Future<?> f = get();
        if (f != CANCELLED && f != FINISHED) {
            // Only the caller that wins the swap cancels the old Future; interruption is skipped
            // when cancel runs on the runner thread itself.
            if (compareAndSet(f, FINISHED)) {
                if (f != null) {
                    f.cancel(runner != Thread.currentThread());
                }
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        Future<?> f = get();
        return f == CANCELLED || f == FINISHED;
    }

    public final void setFuture(Future<?> f) {
        for (; ; ) {
            Future<?> o = get();

            if (o == CANCELLED) {
                return;
            }
            if (o == FINISHED) {
                f.cancel(runner != Thread.currentThread());
                return;
            }
            if (compareAndSet(o, f)) {
                return;
            }
        }
    }
}
