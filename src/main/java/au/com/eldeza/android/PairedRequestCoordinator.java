/*
 * Runs a full request and a thumb request as one Request2 and decides, for each child, whether it
 * may report status, report completion or set an image. Every state read and write except
 * isEquivalentTo happens under the lock object passed in, and a parent, when present, can veto
 * each decision and hears this pair's success or failure as this coordinator. isRunning, isCleared
 * and isComplete reflect the full request only. setRequests must run before begin, clear, pause or
 * isAnyResourceSet, which call both children directly.
 */
package au.com.eldeza.android;

public class PairedRequestCoordinator implements RequestCoordinator, Request2 {

    private final Object lock;

    private final RequestCoordinator parent;

    /**
     * Volatile so children set by setRequests outside the lock are visible to threads that later
     * take it.
     */
    private volatile Request2 fullRequest;
    private volatile Request2 thumbRequest;

    /**
     * True only inside begin; clear resets it, so a clear re-entered on this thread from the
     * thumb's begin keeps the full request from starting.
     */
    private boolean isRequesting;

    /**
     * Both states start CLEARED; this class moves them to RUNNING, PAUSED, SUCCESS or FAILED.
     */
    private RequestCoordinator.RequestState fullStatus = RequestCoordinator.RequestState.CLEARED;
    private RequestCoordinator.RequestState thumbStatus = RequestCoordinator.RequestState.CLEARED;

    public PairedRequestCoordinator(Object lock, RequestCoordinator parent) {
        this.lock = lock;
        this.parent = parent;
    }

    private boolean parentCanNotifyStatusChanged() {
        // With no parent every check passes.
        return parent == null || parent.canNotifyStatusChanged(this);
    }


    private boolean parentCanNotifyCompleted() {
        return parent == null || parent.canNotifyCompleted(this);
    }


    private boolean parentCanSetImage() {
        return parent == null || parent.canSetImage(this);
    }

    public void setRequests(Request2 full, Request2 thumb) {
        this.fullRequest = full;
        this.thumbRequest = thumb;
    }


    @Override
    public boolean isRunning() {
        synchronized (lock) {
            return fullStatus == RequestCoordinator.RequestState.RUNNING;
        }
    }

    @Override
    public boolean isEquivalentTo(Request2 o) {
        // Equivalent only to another PairedRequestCoordinator whose children match pairwise: null
        // must face null, otherwise the child's own isEquivalentTo decides; read without the lock.
        boolean result = false;
        if (o instanceof PairedRequestCoordinator) {
            PairedRequestCoordinator that = (PairedRequestCoordinator) o;
            result = (this.fullRequest == null
                    ? that.fullRequest == null : this.fullRequest.isEquivalentTo(that.fullRequest))
                    && (this.thumbRequest == null
                    ? that.thumbRequest == null : this.thumbRequest.isEquivalentTo(that.thumbRequest));
        }
        return result;
    }

    @Override
    public boolean canNotifyStatusChanged(Request2 request) {
        synchronized (lock) {
            // The full request may always report, subject to the parent; the thumb may do so only
            // until the full one succeeds.
            return parentCanNotifyStatusChanged()
                    && (request.equals(fullRequest) || fullStatus != RequestCoordinator.RequestState.SUCCESS);
        }
    }

    @Override
    public boolean canNotifyCompleted(Request2 request) {
        synchronized (lock) {
            // Only the full request may report completion, and not while it is paused.
            return parentCanNotifyCompleted() && request.equals(fullRequest)
                    && fullStatus != RequestCoordinator.RequestState.PAUSED;
        }
    }


    @Override
    public boolean canSetImage(Request2 request) {
        synchronized (lock) {
            // The thumb may set an image only while neither child has a resource set, so it never
            // covers an existing result.
            return parentCanSetImage() && (request.equals(fullRequest) || !isAnyResourceSet());
        }
    }

    @Override
    public void begin() {
        synchronized (lock) {
            isRequesting = true;
            try {
                // The thumb starts unless the full request already succeeded or the thumb is
                // running; after a full success, another begin skips the thumb.
                if (fullStatus != RequestCoordinator.RequestState.SUCCESS && thumbStatus != RequestState.RUNNING) {
                    thumbStatus = RequestState.RUNNING;
                    thumbRequest.begin();
                }
                // The full request starts unless it is running; isRequesting is false here only if
                // clear ran during the thumb's begin.
                if (isRequesting && fullStatus != RequestState.RUNNING) {
                    fullStatus = RequestState.RUNNING;
                    fullRequest.begin();
                }
            } finally {
                // Reset in finally so a child begin that throws does not leave the flag set.
                isRequesting = false;
            }
        }
    }

    @Override
    public void clear() {
        synchronized (lock) {
            isRequesting = false;
            // Both states are reset before the children are cleared.
            thumbStatus = fullStatus = RequestState.CLEARED;
            thumbRequest.clear();
            fullRequest.clear();
        }
    }

    @Override
    public void pause() {
        synchronized (lock) {
            // Children already complete keep their state; only unfinished ones are marked PAUSED
            // and paused.
            if (!thumbStatus.isComplete()) {
                thumbStatus = RequestCoordinator.RequestState.PAUSED;
                thumbRequest.pause();
            }
            if (!fullStatus.isComplete()) {
                fullStatus = RequestCoordinator.RequestState.PAUSED;
                fullRequest.pause();
            }
        }
    }

    @Override
    public boolean isCleared() {
        synchronized (lock) {
            return fullStatus == RequestCoordinator.RequestState.CLEARED;
        }
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return fullStatus == RequestCoordinator.RequestState.SUCCESS;
        }
    }

    @Override
    public boolean isAnyResourceSet() {
        synchronized (lock) {
            return thumbRequest.isAnyResourceSet() || fullRequest.isAnyResourceSet();
        }
    }

    @Override
    public void onRequestSuccess(Request2 request) {
        synchronized (lock) {
            // A thumb success is recorded silently; the parent only hears about the full request.
            if (request.equals(thumbRequest)) {
                thumbStatus = RequestState.SUCCESS;
                return;
            }
            // Any request that isn't the thumb is treated as the full one from here.
            fullStatus = RequestState.SUCCESS;
            if (parent != null) {
                parent.onRequestSuccess(this);
            }
            // An unfinished thumb is cleared once the full result has arrived.
            if (!thumbStatus.isComplete()) {
                thumbRequest.clear();
            }
        }
    }

    @Override
    public void onRequestFailed(Request2 request) {
        synchronized (lock) {
            // This test is on the full request, so any request other than the full one is recorded
            // as a thumb failure.
            if (!request.equals(fullRequest)) {
                thumbStatus = RequestState.FAILED;
                return;
            }
            fullStatus = RequestState.FAILED;
            if (parent != null) {
                parent.onRequestFailed(this);
            }
        }
    }

    @Override
    public RequestCoordinator getRoot() {
        synchronized (lock) {
            // Climbs parents until one has none; with no parent this coordinator is the root.
            return parent != null ? parent.getRoot() : this;
        }
    }

}
