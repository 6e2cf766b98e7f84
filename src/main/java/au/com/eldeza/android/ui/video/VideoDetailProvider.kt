package au.com.eldeza.android.ui.video

/**
 * Single accessor for an implementer's video detail.
 */
interface VideoDetailProvider {

    fun getVideoDetail(): IdleMonitorThread

}
