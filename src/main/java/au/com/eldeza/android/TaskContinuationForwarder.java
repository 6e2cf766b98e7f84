/*
 * Receives a finished task and hands it to the executor inside a ForwardRunnable, then passes the
 * continuation task's success, failure or cancellation into the CompletionSource. The continuation
 * is kept visible within the package, which the forwarding step can use.
 */
package au.com.eldeza.android;

import java.util.concurrent.Executor;

/**
 * Hands a completed task to the executor and forwards results to the completion source.
 */
final class TaskContinuationForwarder<TResult, TContinuationResult> implements CancelCallback,
        FailureListener,
        SuccessListener<TContinuationResult>,
        CompleteListener<TResult> {
    private final Executor executor;
    final TaskContinuation<TResult, TContinuationResult> continuation;
    private final CompletionSource<TContinuationResult> source;

    public TaskContinuationForwarder(Executor executor, TaskContinuation<TResult, TContinuationResult> continuation,
            CompletionSource<TContinuationResult> source) {
        this.executor = executor;
        this.continuation = continuation;
        this.source = source;
    }

    @Override
    public final void onComplete(Task2<TResult> completionTask) {
        // Only schedules the work; the forwarding runs on the executor's thread.
        executor.execute(new ForwardRunnable(this, completionTask));
    }

    @Override
    public final void onCanceled() {
        // Cancellation, failure and success each go to the matching try-setter on the source.
        source.trySetCanceled();
    }

    @Override
    public final void onFailure(Exception e) {
        source.trySetException(e);
    }

    @Override
    public final void onSuccess(TContinuationResult result) {
        source.trySetResult(result);
    }

    @Override
    public final void throwUnsupported() {
        // Every call throws.
        throw new UnsupportedOperationException();
    }
}
