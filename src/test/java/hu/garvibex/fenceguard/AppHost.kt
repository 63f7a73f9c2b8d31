package hu.garvibex.fenceguard

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.provider.FirebaseInitProvider
import com.squareup.picasso.PicassoProvider
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import com.android.volley.CacheDispatcher
import com.android.volley.NetworkDispatcher
import com.garvibex.elapilibrary.services.ApiService
import elapi.standin.ElApiStandIn
import hu.garvibex.fenceguard.databases.ELRoomDatabase
import hu.garvibex.fenceguard.helpers.ViewPagerHelper
import hu.garvibex.fenceguard.ui.splashActivity.SplashActivity
import java.io.File
import java.time.Duration
import java.util.concurrent.BlockingQueue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** The host's part under Robolectric: the ELApi stand-in, Firebase's provider, the launcher's start. */
object AppHost {

    private val servers = ArrayList<ElApiStandIn>()

    /**
     * Starts the ELApi stand-in on 127.0.0.1 and points the app's ELApi URL setting at it. Each test is a new app
     * process, so the process-wide singletons that Robolectric keeps between tests (the Room database and
     * lifecycle's AndroidViewModelFactory, both holding the previous test's application) start empty, and so does
     * ViewPagerHelper's pager position, which holds the previous test's observers. [EndOfTest] stops the stand-in.
     */
    fun startServer(): ElApiStandIn {
        for ((type, name) in listOf(ELRoomDatabase::class.java to "INSTANCE", AndroidViewModelFactory::class.java to "sInstance")) {
            type.getDeclaredField(name).apply { isAccessible = true; set(null, null) }
        }
        ViewPagerHelper.currentPosition = MutableLiveData(-1)
        val server = ElApiStandIn.start().also { servers.add(it) }
        System.setProperty("elapi.url", server.url)
        return server
    }

    /**
     * Starts the app as a launcher does: the manifest's providers at process start, the system's sticky connectivity
     * broadcast, then SplashActivity until it hands over and is destroyed, then the activity it hands over to.
     */
    fun launch(): Activity {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "hu.garvibex.fenceguard.firebaseinitprovider")
        Robolectric.setupContentProvider(PicassoProvider::class.java, "hu.garvibex.fenceguard.com.squareup.picasso")
        @Suppress("DEPRECATION")
        RuntimeEnvironment.getApplication().sendStickyBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        val next = shadowOf(splash.get()).nextStartedActivity
        splash.pause().stop().destroy()
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next.component!!.className) as Class<Activity>
        // The stand-in's answers wait until the start has settled, as on a network slower than 200 ms: DeviceContainer
        // sets its pager's adapter again 150 ms after its view, and meanwhile a controller has no view.
        servers.lastOrNull()?.holdAnswers = true
        try {
            return Robolectric.buildActivity(type, next).setup().get().also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
        } finally {
            servers.lastOrNull()?.holdAnswers = false
        }
    }

    /**
     * Every test class's @Rule. Volley's dispatcher threads outlive a test and deliver on the main looper, so a test
     * ends only when the ELApi answers it started have been delivered in its own run: a few checks in a row find every
     * dispatcher waiting on an empty queue (all it had is posted) and nothing left to run on the main looper. Then the
     * test's stand-ins and the app's request queue stop.
     */
    class EndOfTest : ExternalResource() {
        override fun after() {
            settle()
            servers.onEach { it.stop() }.clear()
            ApiService.finishQueue(RuntimeEnvironment.getApplication())
        }

    }

    /** Runs the main looper until the ELApi answers in flight have been delivered (see [EndOfTest]). */
    fun settle() {
        var quiet = 0
        waitFor(30000) { quiet = if (volleyIdle() && shadowOf(Looper.getMainLooper()).isIdle) quiet + 1 else 0; quiet > 3 }
    }

    /** Every Volley dispatcher waits on an empty queue. */
    private fun volleyIdle() = Thread.getAllStackTraces().keys.all {
        val queue = when (it) { is NetworkDispatcher -> "mQueue"; is CacheDispatcher -> "mCacheQueue"; else -> return@all true }
        it.state == Thread.State.WAITING && ReflectionHelpers.getField<BlockingQueue<*>>(it, queue).isEmpty()
    }

    /** The manifest's FileProvider, as Android creates it; its static path cache would hold an earlier test's folders. */
    fun fileProvider() {
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
        Robolectric.buildContentProvider(FileProvider::class.java).create()
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    fun waitFor(timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in $timeoutMs ms")
            Thread.sleep(20)
        }
    }

    /** The texts of the visible TextViews (buttons included) under the view. */
    fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** Draws the activity's window into a PNG. */
    fun capture(activity: Activity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
