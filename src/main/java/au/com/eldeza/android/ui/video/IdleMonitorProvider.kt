package au.com.eldeza.android.ui.video

/**
 * Single accessor for an implementer's idle monitor.
 */
interface IdleMonitorProvider {

    fun getIdleMonitor(): IdleMonitorThread

}
