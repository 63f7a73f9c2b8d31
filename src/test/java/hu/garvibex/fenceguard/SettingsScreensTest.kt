/*
 * Robolectric tests of the settings screens reached through MainActivity's drawer. They cover the
 * language switch and restart, the app-protection password (enable, reminder, change, wrong
 * attempts, lock screen at the next launch), the biometric switch, and the About screen with its
 * bug report. The helpers act as a user would: `drawer` fires a menu item, `click` taps and then
 * idles the main looper. `current` and `destination` read the nav host's shown fragment and the
 * NavController's destination. Preferences such as HAS_PASSWORD, PASSWORD and BIOMETRIC_SENSOR are
 * both seeded directly and asserted on.
 */
package hu.garvibex.fenceguard

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.widget.SwitchCompat
import com.garvibex.elapilibrary.utils.HashUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import com.google.android.material.navigation.NavigationView
import hu.garvibex.fenceguard.activities.MainActivity
import hu.garvibex.fenceguard.databases.ELRoomDatabase
import hu.garvibex.fenceguard.managers.AndroidAppIDManager
import hu.garvibex.fenceguard.managers.SharedPreferenceHelper
import hu.garvibex.fenceguard.models.DeviceModel
import hu.garvibex.fenceguard.ui.bugReport.BugReportActivity
import hu.garvibex.fenceguard.ui.lockScreen.LockScreenActivity
import hu.garvibex.fenceguard.ui.settings.SettingsFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    @get:Rule val endOfTest = AppHost.EndOfTest()

    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = SharedPreferenceHelper.defaultPrefs(app)

    /**
     * Advances the main looper by 500 ms of fake time, long enough for the navigation and dialog
     * work below.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    /**
     * The nav host's first child fragment, the screen being shown.
     */
    private fun current(a: Activity): Fragment =
        (a as FragmentActivity).supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments[0]
    private fun destination(a: Activity) = a.findNavController(R.id.nav_host_fragment).currentDestination!!.id

    /** Opens a drawer entry as a tap on it does. */
    private fun drawer(a: Activity, item: Int): Fragment {
        // performIdentifierAction runs the item's handler as a tap would; idling then lets the
        // navigation finish.
        a.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
        idle()
        return current(a)
    }

    private fun type(a: Activity, vararg fields: Pair<Int, String>) =
        fields.forEach { (id, text) -> a.findViewById<EditText>(id).setText(text) }

    private fun click(a: Activity, id: Int) { a.findViewById<android.view.View>(id).performClick(); idle() }

    /** Picks a language in Settings; the app restarts into Settings, returned here. */
    private fun pickLanguage(main: Activity, name: String): Activity {
        val spinner = current(main).requireView().findViewById<Spinner>(R.id.settingsLanguageSpinner)
        spinner.setSelection((0 until spinner.count).first { spinner.getItemAtPosition(it) == name })
        idle()
        assertTrue(main.isFinishing)
        val next = shadowOf(main).nextStartedActivity
        assertEquals("set", next.getStringExtra("LANGUAGE"))
        // Robolectric does not start the restart intent, so a new MainActivity is built from it,
        // carrying LANGUAGE="set".
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get().also { idle() }
    }

    @Test
    fun languageSwitchRestartsIntoSettingsInThatLanguage() {
        AppHost.startServer()
        val main = AppHost.launch()
        drawer(main, R.id.nav_settings)
        val hu = pickLanguage(main, "Hungarian")
        // After the restart the Settings screen is shown again, not the start screen.
        assertTrue(current(hu) is SettingsFragment)
        assertTrue(AppHost.visibleTexts(hu.window.decorView).toString(),
            AppHost.visibleTexts(hu.window.decorView).containsAll(listOf("Beállítások", "Magyar", "Alkalmazásvédelem")))
        val en = pickLanguage(hu, "Angol")
        assertTrue(AppHost.visibleTexts(en.window.decorView).containsAll(listOf("Settings", "English", "App protection")))
    }

    @Test
    fun protectionRowAsksForThePasswordOnlyWhenOneIsSet() {
        AppHost.startServer()
        val main = lockSettings()
        // With no password stored, the protection row navigates straight to the password screen.
        assertEquals(R.id.nav_settings_password, destination(main))

        // Stores the SHA-1 of "1357" as the app would; commit writes synchronously before the next
        // tap.
        prefs.edit().putBoolean("HAS_PASSWORD", true).putString("PASSWORD", HashUtils.sha1("1357")).putString("PASSWORD_REMINDER", "odd digits").commit()
        drawer(main, R.id.nav_settings)
        click(main, R.id.settingsPasswordArrow)
        val dialog = ShadowDialog.getLatestDialog()
        val field = dialog.findViewById<EditText>(R.id.password)
        // Four wrong attempts clear the field each time. Attempts 1–3 show "Wrong password", and
        // the fourth shows the reminder instead.
        for (attempt in 1..4) {
            field.setText("2468")
            dialog.findViewById<Button>(R.id.passwordDialogButton).performClick()
            assertEquals("", field.text.toString())
            assertEquals(if (attempt < 4) "Wrong password" else "odd digits", ShadowToast.getTextOfLatestToast())
        }
        // The wrong attempts leave the user on Settings.
        assertEquals(R.id.nav_settings, destination(main))
        field.setText("1357")
        dialog.findViewById<Button>(R.id.passwordDialogButton).performClick()
        idle()
        assertFalse(dialog.isShowing)
        // The right password closes the dialog and opens the password screen.
        assertEquals(R.id.nav_settings_password, destination(main))
    }

    /**
     * Opens Settings, then the password screen, with no password set yet.
     */
    private fun lockSettings() = AppHost.launch().also { drawer(it, R.id.nav_settings); click(it, R.id.settingsPasswordTitle) }

    @Test
    fun lockOnAsksAtNextStartAndOffDoesNot() {
        AppHost.startServer()
        val main = lockSettings()
        main.findViewById<SwitchCompat>(R.id.passwordEnableSwitch).isChecked = true
        // Matching passwords plus a reminder; saving returns to Settings and stores the reminder.
        type(main, R.id.passwordSettings to "1357", R.id.passwordAgainSettings to "1357", R.id.passwordReminder to "odd digits")
        click(main, R.id.savePasswordBtn)
        assertEquals(R.id.nav_settings, destination(main))
        assertEquals("odd digits", prefs.getString("PASSWORD_REMINDER", ""))
        // Once the lock is on, a launcher start opens the lock screen instead of MainActivity.
        assertTrue(AppHost.launch() is LockScreenActivity)

        val lock = AppHost.launch() as LockScreenActivity
        type(lock, R.id.lockScreenPassword to "1357")
        click(lock, R.id.lockScreenButton)
        // The correct password starts MainActivity, built here from the recorded intent.
        val again = Robolectric.buildActivity(MainActivity::class.java, shadowOf(lock).nextStartedActivity).setup().get()
        drawer(again, R.id.nav_settings)
        click(again, R.id.settingsPasswordTitle) // asks for the password
        ShadowDialog.getLatestDialog().apply {
            findViewById<EditText>(R.id.password).setText("1357")
            findViewById<Button>(R.id.passwordDialogButton).performClick()
        }
        idle()
        val switch = again.findViewById<SwitchCompat>(R.id.passwordEnableSwitch)
        // The switch shows the saved state; turning it off and saving makes the next launch open
        // MainActivity directly.
        assertTrue(switch.isChecked)
        switch.isChecked = false
        click(again, R.id.savePasswordBtn)
        assertTrue(AppHost.launch() is MainActivity)
    }

    /** Starts the app as a launcher does and types the password on the lock screen; true when it opens. */
    private fun unlocks(password: String): Boolean {
        val lock = AppHost.launch() as LockScreenActivity
        type(lock, R.id.lockScreenPassword to password)
        click(lock, R.id.lockScreenButton)
        // The tests treat a finishing lock screen as unlocked.
        return lock.isFinishing
    }

    @Test
    fun passwordIsStoredHashedAndSaveKeepsOrChangesIt() {
        AppHost.startServer()
        val main = lockSettings()
        main.findViewById<SwitchCompat>(R.id.passwordEnableSwitch).isChecked = true
        type(main, R.id.passwordSettings to "1357", R.id.passwordAgainSettings to "1357")
        click(main, R.id.savePasswordBtn)
        // The stored value does not contain the typed digits.
        assertFalse(prefs.getString("PASSWORD", "")!!.contains("1357"))
        var current = "1357"
        // Round one saves without typing, so "1357" still unlocks. Round two changes it to "2468",
        // after which "2468" unlocks and "1357" does not.
        for (next in listOf(null, "2468")) { // saved unchanged, then changed
            drawer(main, R.id.nav_settings)
            click(main, R.id.settingsPasswordTitle)
            ShadowDialog.getLatestDialog().apply {
                findViewById<EditText>(R.id.password).setText(current)
                findViewById<Button>(R.id.passwordDialogButton).performClick()
            }
            idle()
            if (next != null) type(main, R.id.passwordSettings to next, R.id.passwordAgainSettings to next)
            click(main, R.id.savePasswordBtn)
            assertEquals(R.id.nav_settings, destination(main))
            assertTrue(unlocks(next ?: current))
            if (next != null) assertFalse(unlocks(current))
            current = next ?: current
        }
    }

    @Test
    fun biometricSwitchTurnedOffAndOnStaysOnAfterFingerprint() {
        AppHost.startServer()
        val main = AppHost.launch()
        // The shadow reports biometrics as available. With BIOMETRIC_SENSOR also stored, the
        // protection row asks for the fingerprint instead of the password dialog.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        prefs.edit().putBoolean("HAS_PASSWORD", true).putString("PASSWORD", HashUtils.sha1("1357"))
            .putBoolean("BIOMETRIC_SENSOR", true).commit()
        drawer(main, R.id.nav_settings)
        click(main, R.id.settingsPasswordTitle) // asks for the fingerprint
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        AppHost.waitFor { destination(main) == R.id.nav_settings_password }
        val switch = main.findViewById<SwitchCompat>(R.id.passwordBiometricSwitch)
        assertTrue(switch.isShown && switch.isChecked)
        click(main, R.id.passwordBiometricSwitch)
        // The first tap turns the switch off; the second turns it on and opens a new prompt.
        click(main, R.id.passwordBiometricSwitch) // on again: asks for the fingerprint
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        repeat(25) { Thread.sleep(20); idle() } // the answer comes through the prompt's thread
        assertTrue(switch.isChecked)
        click(main, R.id.savePasswordBtn)
        // Saving keeps the fingerprint setting on.
        assertTrue(prefs.getBoolean("BIOMETRIC_SENSOR", false))
    }

    @Test
    fun lockOnWarnsOnEmptyOrDifferingPasswords() {
        AppHost.startServer()
        val main = lockSettings()
        main.findViewById<SwitchCompat>(R.id.passwordEnableSwitch).isChecked = true
        // Both fields empty, only the second empty, and two different passwords: each shows its
        // toast and stays on the password screen.
        for ((pw, again, warning) in listOf(
            Triple("", "", "The password cannot be empty"), Triple("1357", "", "The password cannot be empty"),
            Triple("1357", "1358", "The passwords do not match"))) {
            type(main, R.id.passwordSettings to pw, R.id.passwordAgainSettings to again)
            click(main, R.id.savePasswordBtn)
            assertEquals(warning, ShadowToast.getTextOfLatestToast())
            assertEquals(R.id.nav_settings_password, destination(main))
        }
        // Nothing is saved, so the next launch opens MainActivity.
        assertFalse(prefs.getBoolean("HAS_PASSWORD", false))
        assertTrue(AppHost.launch() is MainActivity)
    }

    @Test
    fun aboutShowsIdVersionLinksAndComposesBugReport() {
        AppHost.startServer()
        val main = AppHost.launch()
        // One stored device, which the bug report body is expected to count and list.
        ELRoomDatabase.getDatabase(app).deviceDAO()
            .addDevice(DeviceModel(hardwareId = "AA:BB:CC:DD:EE:01", userName = "u1", deviceName = "Gate"))
        drawer(main, R.id.nav_about)
        val appId = AndroidAppIDManager.getAppID(app)
        val texts = AppHost.visibleTexts(main.window.decorView)
        // The version text combines the version name, the version code and BuildConfig.BUILD_TIME
        // in parentheses.
        assertTrue(texts.toString(), appId in texts && "1.0 1(${BuildConfig.BUILD_TIME})" in texts)
        click(main, R.id.copyAppIDIV)
        // Tapping the copy icon puts the app ID on the clipboard and shows a toast.
        assertEquals(appId, (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        assertEquals("App ID copied to the clipboard", ShadowToast.getTextOfLatestToast())
        click(main, R.id.appInfoWebContent)
        // The started intent carries the real view intent in EXTRA_INTENT, as Intent.createChooser
        // does.
        val web = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW to main.getString(R.string.about_web_address), web.action to web.data.toString())
        click(main, R.id.appInfoEmailContent)
        val mail = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // A mailto-style SENDTO whose scheme-specific part is the support address.
        assertEquals(Intent.ACTION_SENDTO to "support@fenceguard.example", mail.action to mail.data!!.schemeSpecificPart)

        click(main, R.id.bugReportTitle)
        val report = Robolectric.buildActivity(BugReportActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
        click(report, R.id.bugReportSend)
        // With an empty reason box, tapping send starts nothing.
        assertNull(shadowOf(report).nextStartedActivity) // no reason: nothing is sent
        type(report, R.id.bugReportReasonBox to "Gate did not open")
        click(report, R.id.bugReportSend)
        val send = shadowOf(report).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val body = send.getStringExtra(Intent.EXTRA_TEXT)!!
        val date = report.findViewById<android.widget.TextView>(R.id.bugReportDate).text
        val time = report.findViewById<android.widget.TextView>(R.id.bugReportTime).text
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(listOf("support@fenceguard.example"), send.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // The body repeats the date and time shown on the report screen, the typed reason, the
        // device count and the stored device's hwId.
        assertTrue(body, body.contains("Date and time: $date, $time") && body.contains("Gate did not open") &&
            body.contains("DEVICES: 1") && body.contains("HWID: AA:BB:CC:DD:EE:01"))
    }
}
