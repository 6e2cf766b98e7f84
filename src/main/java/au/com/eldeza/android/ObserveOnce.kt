/*
 * An Observer that passes the first ChallengeResult it receives to the owner's callback through
 * the Dispatcher, and then detaches itself from the LiveData.
 */
package au.com.eldeza.android

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

internal class ObserveOnce(
    val owner: ChallengeResultHandler.Owner,
    val liveData: LiveData<ChallengeResult>
) : Observer<ChallengeResult> {
    override fun onChanged(t: ChallengeResult) {
        ChallengeResultHandler.Dispatcher.dispatch(
            logger = ChallengeResultHandler.LOG_TAG,
            result = t,
            callback = owner.callback
        )
        // Removing itself after dispatch means later values are ignored. This works only if it was
        // registered on this same liveData.
        liveData.removeObserver(this)
    }
}
