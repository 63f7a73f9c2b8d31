/*
 * Robolectric tests that check which screen the app reaches at launch after AppHost.startServer:
 * MainActivity with its drawer when no password is stored, LockScreenActivity once the
 * HAS_PASSWORD preference is true.
 */
package hu.garvibex.fenceguard

import com.google.android.material.navigation.NavigationView
import hu.garvibex.fenceguard.activities.MainActivity
import hu.garvibex.fenceguard.managers.SharedPreferenceHelper
import hu.garvibex.fenceguard.ui.lockScreen.LockScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule val endOfTest = AppHost.EndOfTest()

    @Test
    fun startWithoutPasswordReachesMainWithDrawer() {
        AppHost.startServer()
        val activity = AppHost.launch()
        assertTrue(activity.javaClass.name, activity is MainActivity)
        val menu = activity.findViewById<NavigationView>(R.id.nav_view).menu
        // Titles are read in menu order, so the comparison below fails on any reordering as well
        // as on a renamed or missing item.
        val titles = (0 until menu.size()).map { menu.getItem(it).title.toString() }
        assertEquals(listOf("Devices", "Add device", "Settings", "About"), titles)
    }

    @Test
    fun startWithPasswordReachesLockScreen() {
        // commit writes synchronously, so the flag is stored before launch reads the preferences.
        SharedPreferenceHelper.defaultPrefs(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("HAS_PASSWORD", true).commit()
        AppHost.startServer()
        assertTrue(AppHost.launch() is LockScreenActivity)
    }
}
