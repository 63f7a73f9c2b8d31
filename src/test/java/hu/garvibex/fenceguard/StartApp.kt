package hu.garvibex.fenceguard

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The start example (README): the launcher's part, then the texts and a PNG of the screen reached. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        AppHost.startServer()
        val activity = AppHost.launch()
        println("Screen: ${activity.javaClass.simpleName}")
        AppHost.visibleTexts(activity.window.decorView).forEach { println("  $it") }
        val png = File("target/start-screen.png")
        AppHost.capture(activity, png)
        println("PNG: ${png.absolutePath}")
    }
}
