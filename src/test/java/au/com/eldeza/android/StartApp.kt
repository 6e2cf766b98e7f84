package au.com.eldeza.android

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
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
        AppRun.backend()
        AppRun.grantLocation()
        val screen = AppRun.firstStart()
        AppRun.settle(5000)
        println("screen: ${screen.javaClass.simpleName}")
        println("dialog: ${AppRun.dialog()?.let { AppRun.texts(it.window!!.decorView) }}")
        println("texts: ${AppRun.texts(screen.window.decorView)}")
        AppRun.png(screen.window.decorView, File("target/start.png"))
    }
}
