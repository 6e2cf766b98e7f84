/*
 * Runs suspend lambdas directly in the calling thread instead of dispatching them, then hands the
 * outcome to a completion continuation. invokeUndispatched returns the outcome to its caller: an
 * immediate failure becomes a thrown exception, and a pending completion becomes
 * COROUTINE_SUSPENDED. startCoroutineUndispatched returns nothing and reports its outcomes only
 * through resumeWith.
 */
package au.com.eldeza.android

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * Runs [block] in the current thread and returns its result, or [COROUTINE_SUSPENDED]
 * if it suspended or the coroutine still waits for its children.
 */
fun <T, R> invokeUndispatched(completion: kotlinx.coroutines.internal.s<T>, receiver: R, block: suspend R.() -> T): Any? {
    completion.n()
    val result = try {
        @Suppress("UNCHECKED_CAST")
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, completion)
    } catch (e: Throwable) {
        // A throw from the block is not rethrown here; it becomes a value that goes through the
        // same completion path as a normal result.
        kotlinx.coroutines.s(e)
    }
    // A suspended block resumes completion on its own later, so nothing more is done now.
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val resumed = completion.c(result)
    if (resumed === kotlinx.coroutines.y1.b) return COROUTINE_SUSPENDED
    // A failed outcome is thrown to the caller rather than returned, so callers see an exception
    // instead of a wrapped result.
    if (resumed is kotlinx.coroutines.s) {
        val cause = resumed.a
        val continuation = completion.d
        throw if (kotlinx.coroutines.k0.d() && continuation is CoroutineStackFrame)
            kotlinx.coroutines.internal.t.a(cause, continuation) else cause
    }
    return kotlinx.coroutines.y1.b(resumed)
}

/**
 * Starts this block without dispatching, with the thread context of [completion] applied while it runs.
 */
fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(
    receiver: R, completion: Continuation<T>
) {
    // From here on completionBase, the value returned by the probe, is the continuation that is
    // invoked and resumed.
    val completionBase = probeCoroutineCreated(completion)
    val result = try {
        val context: CoroutineContext = completion.context
        val oldValue = kotlinx.coroutines.internal.y.b(context, null)
        // The finally restores the value saved above before any exception reaches the outer catch,
        // so resumeWith never runs with the block's context still applied.
        try {
            @Suppress("UNCHECKED_CAST")
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, completionBase)
        } finally {
            kotlinx.coroutines.internal.y.a(context, oldValue)
        }
    } catch (e: Throwable) {
        // Exceptions thrown before the first suspension are delivered to completion as a failure
        // instead of reaching the caller.
        completionBase.resumeWith(Result.failure(e))
        return
    }
    // A suspended block resumes completionBase itself later, so only a direct return is resumed
    // here and completion is resumed once.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        completionBase.resumeWith(Result.success(result as T))
    }
}
