package au.com.eldeza.android

import android.Manifest
import android.app.Application
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The start command (README): starts the backend stand-in, points the app at it, runs the launcher
 * and answers the first-run dialogs with their first choice, then prints the texts of the screen it
 * reaches and writes target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val backend = AppRun.backend()
        shadowOf(AppRun.app as Application).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val splash = AppRun.launch()
        var screen = splash
        AppRun.settle { AppRun.dialog() != null }
        AppRun.dialog()!!.findViewById<android.view.View>(R.id.t3).performClick()
        AppRun.settle(8000) { AppRun.dialog()?.findViewById<android.view.View>(R.id.dialog_ok) != null }
        println("agreement: ${AppRun.dialog()?.let { AppRun.texts(it.window!!.decorView) }}")
        AppRun.dialog()!!.findViewById<android.view.View>(R.id.dialog_ok).performClick()
        AppRun.settle(3000) { shadowOf(splash).peekNextStartedActivity() != null }
        screen = AppRun.next(splash)!!
        val areas = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mAreaList)
        AppRun.settle(5000) { areas.childCount > 0 }
        println("areas: ${AppRun.texts(screen.window.decorView)} ${areas.adapter?.itemCount} ${areas.width}x${areas.height} ${areas.childCount}")
        areas.getChildAt(0).performClick()
        AppRun.settle(2000)
        shadowOf(splash).receiveResult(shadowOf(splash).nextStartedActivityForResult.intent, android.app.Activity.RESULT_OK, null)
        AppRun.settle(8000) { shadowOf(splash).peekNextStartedActivity() != null }
        screen = AppRun.next(splash)!!
        AppRun.settle(5000)
        println("screen: ${screen.javaClass.simpleName}")
        println("dialog: ${AppRun.dialog()?.let { AppRun.texts(it.window!!.decorView) }}")
        println("texts: ${AppRun.texts(screen.window.decorView)}")
        AppRun.png(screen.window.decorView, File("target/start.png"))
    }
}
