/*
 * A resume listener that, when run, passes the stored activity, attributes bundle and saved-state
 * bundle to onInflate on the ResumeSource's delegate; it does not read the LifecycleEvent
 * argument.
 */
package au.com.eldeza.android;

import android.app.Activity;
import android.os.Bundle;

final class InflateCallback implements ResumeSource.ResumeListener {

    private final ResumeSource resumeSource;
    private final Activity activity;
    private final Bundle attributes;
    private final Bundle savedInstanceState;

    InflateCallback(ResumeSource resumeSource, Activity activity, Bundle bundle, Bundle bundle2) {
        this.resumeSource = resumeSource;
        this.activity = activity;
        this.attributes = bundle;
        this.savedInstanceState = bundle2;
    }

    @Override
    public final void run(LifecycleEvent event) {
        this.resumeSource.delegate.onInflate(this.activity, attributes, savedInstanceState);
    }

    @Override
    public final int getState() {
        // Always reports state 0.
        return 0;
    }
}
