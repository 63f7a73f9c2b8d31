/*
 * Runs ELApiService's calls against the server from AppHost.startServer, which setUp starts fresh
 * before each test. The call helper turns the completion-handler API into a plain return value by
 * polling until the first answer arrives. Errors are compared as lists of codes, where null means
 * no error list, and results are checked against what the server recorded. Later tests cover the
 * shared Volley queue and cancelling by tag, the version checks that send BAD_VERSION and NEW_API
 * local broadcasts, and how AddNewFragment follows connectivity broadcasts.
 */
package hu.garvibex.fenceguard

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.findNavController
import com.garvibex.elapilibrary.enums.AppName
import com.ralvaria.betworklistener.listener.NetworkChecker
import com.garvibex.elapilibrary.models.ELAuthenticationCredentials
import com.garvibex.elapilibrary.models.ELDeviceInfo
import com.garvibex.elapilibrary.models.ELDeviceUser
import com.garvibex.elapilibrary.models.ELError
import com.garvibex.elapilibrary.models.ELPushSetting
import com.garvibex.elapilibrary.models.ELStatus
import com.garvibex.elapilibrary.services.ApiService
import com.garvibex.elapilibrary.services.ELApiService
import com.android.volley.NetworkDispatcher
import org.json.JSONObject
import elapi.standin.ElApiStandIn
import hu.garvibex.fenceguard.activities.MainActivity
import hu.garvibex.fenceguard.activities.QRCodeScanner
import hu.garvibex.fenceguard.enums.AppInfoParams
import hu.garvibex.fenceguard.helpers.PhoneInfo
import hu.garvibex.fenceguard.managers.AndroidAppIDManager
import hu.garvibex.fenceguard.ui.addNew.AddNewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

/** ELApiService's calls against the ELApi stand-in, its response validation, and AddNewFragment's network state. */
@RunWith(RobolectricTestRunner::class)
class ElApiServiceTest {
    @get:Rule val endOfTest = AppHost.EndOfTest()

    private val app = RuntimeEnvironment.getApplication()
    private val hw = "AA:BB:CC:DD:EE:01"
    private lateinit var server: ElApiStandIn

    @Before
    fun setUp() {
        server = AppHost.startServer()
        ELApiService.init(app)
    }

    /** Runs an ELApiService call and waits for its completion handler's answer. */
    private fun <T> call(block: ((T) -> Unit) -> Unit): T {
        // Every answer is collected, but only the first is returned; any later answer for the same
        // call is ignored.
        val answers = ArrayList<T>()
        block { answers.add(it) }
        AppHost.waitFor { answers.isNotEmpty() }
        return answers[0]
    }

    /** Credentials as the app builds them: its app id and the phone model. */
    private fun credentials(hwId: String = hw, appId: String = AndroidAppIDManager.getAppID(app)) =
        ELAuthenticationCredentials(hwId, appId, PhoneInfo.getDeviceInfo(AppInfoParams.MODEL))

    /**
     * Keeps null as null, so "no error list" and an empty list stay distinct: a status with no
     * errors has an empty list, not null.
     */
    private fun codes(errors: List<ELError>?) = errors?.map { it.code }

    private fun register(c: ELAuthenticationCredentials, pin: String) = codes(call<ArrayList<ELError>?> {
        ELApiService.registerDevice(credentials = c, user = ELDeviceUser(userName = "Anna", password = pin), completionHandler = it)
    })

    private fun delete(c: ELAuthenticationCredentials) = codes(call<ArrayList<ELError>?> { ELApiService.deleteDevice(c, it) })

    private fun fire(c: ELAuthenticationCredentials, index: Int) = codes(call<ArrayList<ELError>?> { ELApiService.fireUserEvent(c, index, it) })

    private fun unsubscribe(c: ELAuthenticationCredentials) = codes(call<ArrayList<ELError>?> { ELApiService.unsubscribeStatusPush(c, it) })

    /**
     * getStatuses answers through a two-argument handler, so the pair is packed into one value to
     * fit call's single-type callback.
     */
    private fun statuses(c: ELAuthenticationCredentials, vararg hwIds: String) =
        call<Pair<ArrayList<ELStatus>?, ArrayList<ELError>?>> { h -> ELApiService.getStatuses(c, arrayListOf(*hwIds)) { s, e -> h(s to e) } }

    /**
     * The same packing for getPushSettings' list and errors.
     */
    private fun settings(c: ELAuthenticationCredentials) =
        call<Pair<ArrayList<ELPushSetting>?, ArrayList<ELError>?>> { h -> ELApiService.getPushSettings(c) { s, e -> h(s to e) } }

    private fun modify(c: ELAuthenticationCredentials, settings: ArrayList<ELPushSetting>? = null, password: String? = null) =
        codes(call<ArrayList<ELError>?> { ELApiService.modifyPushSettings(c, pushSettings = settings, newPassword = password, completionHandler = it) })

    private fun info(c: ELAuthenticationCredentials) =
        call<Pair<ELDeviceInfo?, ArrayList<ELError>?>> { h -> ELApiService.getDeviceInfo(c) { i, e -> h(i to e) } }

    @Test
    fun registerDeleteAndRegisterAgain() {
        val c = credentials()
        assertEquals(listOf("device/unknown"), register(credentials("AA:BB:CC:DD:EE:09"), "1234"))
        assertEquals(listOf("auth/wrong_pin"), register(c, "9999"))
        assertTrue(server.registeredAppIds(hw).isEmpty())
        assertNull(register(c, "1234"))
        assertEquals(setOf(c.appId), server.registeredAppIds(hw))
        assertEquals("Anna", server.registeredUserName(hw, c.appId))
        assertNull(delete(c))
        assertTrue(server.registeredAppIds(hw).isEmpty())
        assertEquals(listOf("app/not_registered"), delete(c))
        assertNull(register(c, "1234"))
        assertEquals(setOf(c.appId), server.registeredAppIds(hw))
    }

    @Test
    fun fireEventsReadStatesAndUnsubscribe() {
        val c = credentials()
        assertNull(register(c, "1234"))
        // For a hardware id this app has not registered, the status has null partitions and
        // carries app/not_registered in its own errors, while the call's errors stay null.
        val (states, errors) = statuses(c, hw, "AA:BB:CC:DD:EE:03")
        assertNull(errors)
        assertEquals(listOf(hw, "AA:BB:CC:DD:EE:03"), states!!.map { it.hardwareId })
        assertEquals(listOf(true, false, false, true), states[0].partitions!!.map { it.value })
        assertEquals(listOf(true, true, true, false), states[0].partitions!!.map { it.enabled })
        assertEquals(listOf<String>(), codes(states[0].errors))
        assertNull(states[1].partitions)
        assertEquals(listOf("app/not_registered"), codes(states[1].errors))
        // Reading statuses also subscribes the app id to status pushes.
        assertEquals(setOf(c.appId), server.subscribedAppIds(hw))

        // Output indexes start at 1: firing 2 turns on partitions[1], so the values go from true,
        // false, false, true to true, true, false, true. Index 4 maps to partitions[3], whose
        // enabled flag is false, so it gives output/not_enabled.
        assertNull(fire(c, 2))
        assertEquals("1", server.outputState(hw, 2))
        assertEquals(listOf("outpulse2"), server.firedEvents(hw).map { it.name })
        assertEquals(listOf("output/not_enabled"), fire(c, 4))
        // No hardware id asked: the states of every device the app registered.
        val (all, _) = statuses(c)
        assertEquals(listOf(hw), all!!.map { it.hardwareId })
        assertEquals(listOf(true, true, false, true), all[0].partitions!!.map { it.value })

        // Unsubscribing removes the subscription; an app id that never registered gets
        // app/not_registered.
        assertNull(unsubscribe(c))
        assertTrue(server.subscribedAppIds(hw).isEmpty())
        assertEquals(listOf("app/not_registered"), unsubscribe(credentials(appId = "another-app")))
    }

    @Test
    fun pushSettingsAndPinChange() {
        val c = credentials()
        assertNull(register(c, "1234"))
        val (list, errors) = settings(c)
        assertNull(errors)
        // The server's defaults are five settings: alarm and fence_fault on, the rest off, and
        // sms_forward not enabled.
        assertEquals(listOf("alarm", "fence_fault", "power_loss", "input_change", "sms_forward"), list!!.map { it.name })
        assertEquals(listOf(true, true, false, false, false), list.map { it.value })
        assertEquals(listOf(true, true, true, true, false), list.map { it.enabled })

        // Only the two listed settings change. The server stores "3" for alarm, and the next read
        // shows alarm off with fence_fault and power_loss on.
        assertNull(modify(c, settings = arrayListOf(ELPushSetting("alarm", false, true), ELPushSetting("power_loss", true, true))))
        assertEquals("3", server.pushSettings(hw, c.appId)["alarm"])
        assertEquals(listOf(false, true, true), settings(c).first!!.take(3).map { it.value })

        val other = credentials(appId = "another-app")
        assertNull(register(other, "1234"))
        // A PIN change by one app id changes the device's PIN for every app registered to it.
        assertNull(modify(c, password = "5678"))
        assertEquals("5678", server.pin(hw))
        // The other app still knows the old PIN.
        assertEquals(listOf("auth/wrong_pin"), modify(other, settings = arrayListOf(ELPushSetting("alarm", true, true))))
        assertEquals(listOf("auth/wrong_pin"), register(other, "1234"))
        assertNull(register(other, "5678"))
    }

    @Test
    fun pushTokenAndDeviceInfo() {
        val c = credentials()
        // Registering a push token needs no registered device; it runs before register here.
        assertNull(codes(call<ArrayList<ELError>?> { ELApiService.pushTokenRegistration("fcm-token-1", c.appId, AppName.FENCE_GUARD, it) }))
        assertEquals("fcm-token-1", server.pushToken(c.appId))

        assertNull(register(c, "1234"))
        val (device, errors) = info(c)
        assertNull(errors)
        assertEquals(listOf(hw, "fence-guard-4", "1.4.2"), listOf(device!!.hardwareId, device.type, device.firmwareVersion))
        assertTrue(device.errors.isEmpty())
        // getDeviceInfo hands the server's errors inside the device info.
        val (unregistered, _) = info(credentials("AA:BB:CC:DD:EE:02"))
        assertEquals(listOf("app/not_registered"), codes(unregistered!!.errors))
        // An unregistered app still gets a device info object, with a null hardwareId and the code
        // app/not_registered inside it.
        assertNull(unregistered.hardwareId)
    }

    @Test
    fun callsShareOneQueueThatCancelsByTag() {
        val before = Thread.getAllStackTraces().keys
        val c = credentials()
        repeat(3) { assertEquals(listOf("app/not_registered"), delete(c)) }
        // Volley's default queue starts four NetworkDispatcher threads. Three calls adding only
        // four threads shows they all share one queue.
        assertEquals(4, (Thread.getAllStackTraces().keys - before).count { it is NetworkDispatcher })

        val answers = ArrayList<JSONObject?>()
        server.holdAnswers = true
        // The answer is held, so the request is still pending when it is cancelled by tag. Volley
        // delivers nothing for a cancelled request, so answers stays empty after settle.
        ApiService.post(app, server.url + "/register", JSONObject().put("appId", "tagged").put("pushToken", "t1"), tag = "tagged") { r, _ -> answers.add(r) }
        ApiService.cancelRequestByTag(app, "tagged")
        server.holdAnswers = false
        AppHost.settle()
        assertTrue(answers.isEmpty())
    }

    @Test
    fun responseValidationBranches() {
        val received = ArrayList<String>()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { received.add(intent.action + " " + intent.getStringExtra("DATA_KEY")) }
        }
        val broadcasts = LocalBroadcastManager.getInstance(app)
        broadcasts.registerReceiver(receiver, IntentFilter("BAD_VERSION"))
        broadcasts.registerReceiver(receiver, IntentFilter("NEW_API"))
        try {
            val c = credentials()
            // A forced 404 is reported as version/deprecated and sends BAD_VERSION with the
            // response body; the app id is not registered.
            server.forceHttpStatus = 404
            assertEquals(listOf("version/deprecated"), register(c, "1234"))
            AppHost.waitFor { received.isNotEmpty() }
            assertEquals(listOf("BAD_VERSION {\"error\":\"deprecated\"}"), received)
            assertTrue(server.registeredAppIds(hw).isEmpty())

            server.forceHttpStatus = null
            server.versionHeader = null
            // With no version header, getPushSettings returns null settings and version/missing.
            assertEquals(null to listOf("version/missing"), settings(c).let { (s, e) -> s to codes(e) })

            // Another major version is announced, and the answer is still read.
            server.versionHeader = "2.0"
            received.clear()
            assertNull(register(c, "1234"))
            assertEquals(5, settings(c).first!!.size)
            assertEquals(listOf("auth/wrong_pin"), register(credentials(appId = "another-app"), "0000"))
            // Each of the three answers under "2.0" sends a NEW_API broadcast, including the
            // failed register, which shows the broadcast does not depend on the call succeeding.
            AppHost.waitFor { received.size == 3 }
            assertEquals(List(3) { "NEW_API {\"error\":\"new\"}" }, received)
        } finally {
            // In a finally block, so the receiver never outlives the test.
            broadcasts.unregisterReceiver(receiver)
        }
    }

    @Test
    fun addNewFragmentFollowsNetworkState() {
        val activity = AppHost.launch() as MainActivity
        fun fragment() = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment
        // The start screen with no device registered is the add-device screen.
        AppHost.waitFor { fragment() is AddNewFragment }
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        fun network(up: Boolean) {
            val state = if (up) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, up))
            // Sends the legacy connectivity broadcast, and idling the main looper then runs the
            // registered receivers before the assertions.
            app.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
            shadowOf(Looper.getMainLooper()).idle()
        }
        val qrText = app.getString(R.string.add_device_step_one_information_text)
        val noNetwork = app.getString(R.string.no_network_available)

        network(false)
        val view = fragment()!!.requireView()
        assertTrue(AppHost.visibleTexts(view).contains(noNetwork))
        assertFalse(AppHost.visibleTexts(view).contains(qrText))
        // Without a network, tapping the QR tile only shows the no-network toast and starts
        // nothing.
        view.findViewById<android.view.View>(R.id.addNewQRBg).performClick()
        assertEquals(noNetwork, ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)

        network(true)
        assertTrue(AppHost.visibleTexts(view).contains(qrText))
        assertFalse(AppHost.visibleTexts(view).contains(noNetwork))
        view.findViewById<android.view.View>(R.id.addNewQRBg).performClick()
        assertEquals(QRCodeScanner::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // From the drawer's Add device, the screen shows the current state at once.
        activity.findNavController(R.id.nav_host_fragment).navigate(R.id.nav_settings)
        shadowOf(Looper.getMainLooper()).idle()
        activity.findNavController(R.id.nav_host_fragment).navigate(R.id.nav_add_device)
        // A different view means the fragment built its view again after coming back to the
        // destination, so the text checked next comes from that new view.
        AppHost.waitFor { fragment() is AddNewFragment && fragment()!!.view != view }
        assertTrue(AppHost.visibleTexts(fragment()!!.requireView()).contains(qrText))

        // One connectivity receiver each for the activity and its two add-device screens, gone when they are destroyed.
        fun checkers() = shadowOf(app).registeredReceivers.count { it.broadcastReceiver is NetworkChecker }
        assertEquals(3, checkers())
        // A second MainActivity adds two more receivers, one for the activity and one for its
        // add-device screen, which makes five. Destroying it takes the count back to three.
        val second = Robolectric.buildActivity(MainActivity::class.java).setup()
        AppHost.waitFor { fragment() is AddNewFragment && checkers() == 5 }
        second.pause().stop().destroy()
        assertEquals(3, checkers())
    }
}
