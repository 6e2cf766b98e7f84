/*
 * Pairs one suspended waiter with a wake-up signal through a single atomic state: null when
 * unused, none when locked with nobody waiting, pending when a wake-up arrived first, or the
 * waiting continuation itself. tryLock claims an unused mutex, lock suspends until resumeWaiter
 * runs, and reset returns it to unused.
 */
package au.com.eldeza.android

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.resume

internal class CoroutineMutex {
    @Volatile private var _state: Any? = null

    private companion object {
        private val stateUpdater = AtomicReferenceFieldUpdater.newUpdater<CoroutineMutex, Any>(
            CoroutineMutex::class.java,
            Any::class.java,
            "_state"
        )
    }

    fun tryLock(): Boolean {
        return stateUpdater.compareAndSet(this, null, none)
    }

    fun reset() {
        _state = null
    }

    /**
     * Retries the compare-and-set until it wins: a stored continuation is swapped for none and
     * then resumed, while none becomes pending so that a later lock returns at once.
     */
    fun resumeWaiter() {
        while (true) { // lock-free loop
            val state = _state ?: return // not in use
            if (state === pending) return // already pending
            if (state === none) { // no waiter -> mark pending
                if (stateUpdater.compareAndSet(this, state, pending)) return
            } else {
                if (stateUpdater.compareAndSet(this, state, none)) {
                    (state as CancellableContinuation<Unit>).resume(Unit)
                    return
                }
            }
        }
    }

    /**
     * Forces the state to none and reports whether a wake-up was pending, which consumes that
     * signal.
     */
    fun trySetLocked(): Boolean {
        val updateState = stateUpdater.getAndSet(this, none)!!
        assert(updateState !is CancellableContinuation<*>)
        return updateState === pending
    }

    suspend fun lock() {
        suspendCancellableCoroutine<Unit> sc@{ cont ->
            assert(_state !is CancellableContinuation<*>)
            if (stateUpdater.compareAndSet(this, none, cont)) {
                // installed
                return@sc
            }

            // already pending
            assert(_state === pending)
            cont.resume(Unit)
        }
    }
}
