/*
 * Runs a background loop that posts to a LiveData, about once a second, whether it counts as idle;
 * resumeMonitoring restarts the clock and clears pause, and stopMonitoring ends the loop.
 */
package au.com.eldeza.android.ui.video

import androidx.lifecycle.MutableLiveData

class IdleMonitorThread : Thread() {

	private val idleState = MutableLiveData(false)
	@Volatile
	private var lastActivityTime: Long = 0
	@Volatile
	private var paused = false
	@Volatile
	private var running = true

	fun getIdleState(): MutableLiveData<Boolean> {
		return idleState
	}

	fun pause() {
		this.paused = true
	}

	fun stopMonitoring() {
		running = false
	}

	fun resumeMonitoring() {
		lastActivityTime = System.currentTimeMillis()
		paused = false
	}

	// Every second, reports idle when not paused and no activity for over a second
	override fun run() {
		while (running) {
			sleep(1000)
			val now = System.currentTimeMillis()
			// postValue is used because this runs off the main thread; observers get the value
			// later on the main thread.
			idleState.postValue(!paused && now - lastActivityTime > 1000)
		}
	}
}
