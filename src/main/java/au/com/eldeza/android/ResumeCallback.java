/*
 * Lifecycle listener at priority 5 that calls onResume on its source's delegate for every event it
 * receives.
 */
package au.com.eldeza.android;

final class ResumeCallback implements ResumeSource.ResumeListener {
    private final ResumeSource mSource;


    ResumeCallback(ResumeSource source) {
        mSource = source;
    }


    @Override
    public final int getPriority() {
        return 5;
    }


    @Override
    public final void onLifecycleEvent(LifecycleEvent event) {
        mSource.delegate.onResume();
    }
}
