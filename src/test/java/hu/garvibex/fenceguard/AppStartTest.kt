/*
 * Robolectric tests of what the app does as it launches: dropping devices stored without a name,
 * the password and biometric lock screens, the navigation drawer, and language selection. Each
 * test first sets up state through shared preferences, the Room database or the server from
 * AppHost.startServer. It then calls AppHost.launch and polls with AppHost.waitFor until the
 * expected state appears. The AppHost.EndOfTest rule wraps every test.
 */
package hu.garvibex.fenceguard

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.garvibex.elapilibrary.models.ELAuthenticationCredentials
import com.garvibex.elapilibrary.models.ELDeviceUser
import com.garvibex.elapilibrary.services.ELApiService
import com.garvibex.elapilibrary.utils.HashUtils
import com.google.android.material.navigation.NavigationView
import hu.garvibex.fenceguard.activities.MainActivity
import hu.garvibex.fenceguard.databases.ELRoomDatabase
import hu.garvibex.fenceguard.helpers.MyContextWrapper
import hu.garvibex.fenceguard.managers.AndroidAppIDManager
import hu.garvibex.fenceguard.managers.OutputManager
import hu.garvibex.fenceguard.managers.SharedPreferenceHelper
import hu.garvibex.fenceguard.models.DeviceModel
import hu.garvibex.fenceguard.ui.about.AboutFragment
import hu.garvibex.fenceguard.ui.addNew.AddNewFragment
import hu.garvibex.fenceguard.ui.deviceContainer.DeviceContainer
import hu.garvibex.fenceguard.ui.lockScreen.LockScreenActivity
import hu.garvibex.fenceguard.ui.settings.SettingsFragment
import java.io.File
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule val endOfTest = AppHost.EndOfTest()

    /**
     * These are getters, so each access asks Robolectric for the current application and derives
     * the preferences and database from it again, instead of keeping one instance from an earlier
     * test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = SharedPreferenceHelper.defaultPrefs(app)
    private val db get() = ELRoomDatabase.getDatabase(app)

    /**
     * The device gets the output list that OutputManager.fill builds; an empty name is what makes
     * a device unfinished in unfinishedDeviceIsRemovedAtStart.
     */
    private fun storeDevice(hwId: String, name: String) =
        db.deviceDAO().addDevice(DeviceModel(hardwareId = hwId, deviceName = name, outputList = OutputManager(app).fill()))

    /**
     * The device picture lives in the app's external files directory as <hwId>.jpg, for example
     * AA:BB:CC:DD:EE:01.jpg.
     */
    private fun imageOf(hwId: String) = File(app.getExternalFilesDir(null), "$hwId.jpg")

    @Test
    fun unfinishedDeviceIsRemovedAtStart() {
        val server = AppHost.startServer()
        val appId = AndroidAppIDManager.getAppID(app)
        ELApiService.init(app)
        // Both devices are registered under this app's id and given a picture file, so the stored
        // name set below is the only thing that tells them apart.
        for (hwId in listOf("AA:BB:CC:DD:EE:01", "AA:BB:CC:DD:EE:02")) {
            ELApiService.registerDevice(ELAuthenticationCredentials(hwId, appId, "robolectric"), ELDeviceUser("Bob", server.pin(hwId))) {}
            AppHost.waitFor { appId in server.registeredAppIds(hwId) }
            imageOf(hwId).apply { parentFile!!.mkdirs(); writeText("jpg") }
        }
        storeDevice("AA:BB:CC:DD:EE:01", "")
        storeDevice("AA:BB:CC:DD:EE:02", "Gate")
        AppHost.launch()
        // After launch, the device with an empty name must be unregistered on the server and lose
        // its picture, while the named one keeps both (checked next).
        AppHost.waitFor { server.registeredAppIds("AA:BB:CC:DD:EE:01").isEmpty() && !imageOf("AA:BB:CC:DD:EE:01").exists() }
        AppHost.waitFor { db.deviceDAO().getAllDeviceSimple().map { it.hardwareId } == listOf("AA:BB:CC:DD:EE:02") }
        assertEquals(setOf(appId), server.registeredAppIds("AA:BB:CC:DD:EE:02"))
        assertTrue(imageOf("AA:BB:CC:DD:EE:02").exists())
    }

    private fun lockScreen(): Activity {
        // Three preference keys turn the lock on: the flag, the password stored as HashUtils.sha1
        // of the text, and the reminder text that is expected after repeated wrong entries.
        prefs.edit().putBoolean("HAS_PASSWORD", true).putString("PASSWORD", HashUtils.sha1("s3cret"))
            .putString("PASSWORD_REMINDER", "my cat").commit()
        AppHost.startServer()
        // With a password set, the launched activity must be the lock screen rather than
        // MainActivity.
        return AppHost.launch().also { assertTrue(it is LockScreenActivity) }
    }

    private fun unlock(activity: Activity, password: String) {
        activity.findViewById<EditText>(R.id.lockScreenPassword).setText(password)
        activity.findViewById<Button>(R.id.lockScreenButton).performClick()
        // The condition holds at once, so this waitFor only acts as a settle step after the click
        // before callers assert.
        AppHost.waitFor { true }
    }

    @Test
    fun rightPasswordOpensMain() {
        val lock = lockScreen()
        unlock(lock, "s3cret")
        // The right password must start MainActivity and finish the lock screen.
        assertEquals(MainActivity::class.java.name, shadowOf(lock).nextStartedActivity.component!!.className)
        assertTrue(lock.isFinishing)
    }

    @Test
    fun emptyAndWrongPasswordsWarnThenReminderShows() {
        val lock = lockScreen()
        val field = lock.findViewById<EditText>(R.id.lockScreenPassword)
        unlock(lock, "")
        assertEquals(app.getString(R.string.warning_empty_password), ShadowToast.getTextOfLatestToast())
        // Three wrong entries each toast the wrong-password warning and clear the field.
        repeat(3) {
            unlock(lock, "wrong")
            assertEquals(app.getString(R.string.wrong_password_warning), ShadowToast.getTextOfLatestToast())
            assertEquals("", field.text.toString())
        }
        // The fourth wrong entry shows the reminder text instead, and still no activity is
        // started.
        unlock(lock, "wrong")
        assertEquals("my cat", ShadowToast.getTextOfLatestToast())
        assertEquals(null, shadowOf(lock).nextStartedActivity)
    }

    @Test
    fun biometricLockAsksForFingerprintAtStart() {
        prefs.edit().putBoolean("BIOMETRIC_SENSOR", true).commit()
        AppHost.startServer()
        val lock = AppHost.launch() as FragmentActivity
        // With the biometric flag on, the launched activity must attach androidx.biometric's
        // fragment under this tag, showing that the fingerprint prompt was requested.
        AppHost.waitFor { lock.supportFragmentManager.findFragmentByTag("androidx.biometric.BiometricFragment") != null }
    }

    @Test
    fun drawerDestinationsOpen() {
        AppHost.startServer()
        val main = AppHost.launch() as FragmentActivity
        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // Each drawer item id is paired with the fragment class the nav host must show once that
        // item is selected.
        for ((id, type) in listOf(R.id.nav_device_container to DeviceContainer::class.java, R.id.nav_add_device to AddNewFragment::class.java,
            R.id.nav_settings to SettingsFragment::class.java, R.id.nav_about to AboutFragment::class.java)) {
            assertTrue(menu.performIdentifierAction(id, 0))
            // The nav host's child primaryNavigationFragment is the destination currently on
            // screen.
            AppHost.waitFor { host.childFragmentManager.primaryNavigationFragment?.javaClass == type }
        }
    }

    @Test
    fun devicesHiddenUntilOneIsStored() {
        AppHost.startServer()
        val main = AppHost.launch()
        val devices = main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_device_container)
        // With no stored device the devices item stays hidden, and storing one makes it visible
        // without relaunching, so the menu follows the database.
        AppHost.waitFor { !devices.isVisible }
        storeDevice("AA:BB:CC:DD:EE:02", "Gate")
        AppHost.waitFor { devices.isVisible }
    }

    @Test
    fun hungarianMainScreen() {
        prefs.edit().putString("LANGUAGE", "hu").commit()
        AppHost.startServer()
        val main = AppHost.launch()
        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        val titles = (0 until menu.size()).map { menu.getItem(it).title.toString() }
        // These are the Hungarian drawer titles in menu order.
        assertEquals(listOf("Eszközök", "Eszköz hozzáadása", "Beállítások", "Névjegy"), titles)
    }

    @Test
    fun storedLanguageCodeIsAppliedByLocalizationUpdate() {
        prefs.edit().putString("LANGUAGE", "hu").commit()
        // The wrapper is called directly, without a launch, to check that it reads the LANGUAGE
        // preference and applies it to the application's resources.
        MyContextWrapper.localizationUpdate(app)
        assertEquals("Beállítások", app.getString(R.string.app_settings_title))
    }

    @Test
    fun firstStartOnALocaleWithoutLanguageOpensMainInEnglish() {
        val device = Locale.getDefault()
        // Locale.ROOT has an empty language; the app must then open MainActivity and store "en" as
        // its language. The finally block restores the JVM default locale for later tests.
        Locale.setDefault(Locale.ROOT)
        try {
            AppHost.startServer()
            assertTrue(AppHost.launch() is MainActivity)
            assertEquals("en", prefs.getString("LANGUAGE", ""))
        } finally {
            Locale.setDefault(device)
        }
    }
}
