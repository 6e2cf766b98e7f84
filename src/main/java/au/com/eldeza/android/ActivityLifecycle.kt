package au.com.eldeza.android

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Runs [release] when this activity is destroyed. An activity that is not a LifecycleOwner never
 * runs it.
 */
fun Activity.doOnDestroy(release: () -> Unit) {
    (this as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) release()
    })
}
