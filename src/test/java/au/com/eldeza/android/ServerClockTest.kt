package au.com.eldeza.android

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.backend.BackendStub
import java.time.Clock
import java.time.Duration

/** J38's server clock: Sys/timestamp at its own fixed host (stubs/hosts: the stand-in's HTTPS on 127.0.0.1:443). */
@RunWith(RobolectricTestRunner::class)
class ServerClockTest {
    @Test
    fun theLauncherTakesTheServerClocksOffsetFromItsOwnHost() {
        // started before AppRun's stand-in, this one holds 443: the fixed hosts' server, an hour ahead
        BackendStub.start(0, Clock.offset(Clock.systemUTC(), Duration.ofHours(1)))
        AppRun.mainScreen()
        val prefs = AppRun.app.getSharedPreferences("defaultSp", Context.MODE_PRIVATE)
        assertTrue(AppRun.settle { prefs.getLong("timestampSubs", 0) != 0L })
        assertEquals(3600.0, prefs.getLong("timestampSubs", 0).toDouble(), 60.0)
    }
}
