/*
 * Supplies a LiveData that, once observed, waits ten seconds on the given dispatcher and then
 * emits Unit. The shared job lets a caller cancel every block started by liveData at once, and
 * Factory builds a source on the default dispatcher.
 */
package au.com.eldeza.android

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

class TickerSource(@JvmField val workDispatcher: CoroutineDispatcher) {

    companion object {
        @JvmField
        val intervalMillis = TimeUnit.SECONDS.toMillis(10)
    }

    @JvmField
    val job = Job()

    fun liveData(): LiveData<Unit> = liveData(workDispatcher + job) {
        delay(intervalMillis)
        emit(Unit)
    }

    class Factory : Provider3<TickerSource> {
        override fun create() = TickerSource(Dispatchers.Default)
    }


}
