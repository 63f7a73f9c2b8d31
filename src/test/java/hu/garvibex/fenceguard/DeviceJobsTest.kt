/*
 * Robolectric tests of device work: adding a device through a QR scan, the two registration steps
 * and a picture, their error paths, controlling a stored device's outputs, and the device
 * container's pages. Parts of the host that are absent under Robolectric are played by the test.
 * The gallery is the Gallery provider, the camera is a direct call to QRCodeScanner.handleResult,
 * connectivity is a shadowed active network plus a broadcast, and the server comes from
 * AppHost.startServer. launch yields MainActivity, and reach waits until the nav host shows a
 * given fragment type. scan and stepOne drive the add flow on top of these. register and store set
 * up the server side and the Room side separately, so a test can have a device on either or both.
 */
package hu.garvibex.fenceguard

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.findNavController
import androidx.test.platform.app.InstrumentationRegistry
import com.garvibex.elapilibrary.models.ELAuthenticationCredentials
import com.garvibex.elapilibrary.models.ELDeviceUser
import com.garvibex.elapilibrary.services.ELApiService
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import hu.garvibex.fenceguard.activities.MainActivity
import hu.garvibex.fenceguard.activities.QRCodeScanner
import hu.garvibex.fenceguard.databases.ELRoomDatabase
import hu.garvibex.fenceguard.managers.AndroidAppIDManager
import hu.garvibex.fenceguard.managers.InputManager
import hu.garvibex.fenceguard.managers.OutputManager
import hu.garvibex.fenceguard.models.DeviceModel
import hu.garvibex.fenceguard.models.NotificationModel
import hu.garvibex.fenceguard.ui.addNew.AddNewFragment
import hu.garvibex.fenceguard.ui.deviceContainer.DeviceContainer
import hu.garvibex.fenceguard.ui.deviceController.DeviceControllerFragment
import hu.garvibex.fenceguard.ui.registerDeviceStepOne.RegisterDeviceStepOneFragment
import hu.garvibex.fenceguard.ui.registerDeviceStepTwo.RegisterDeviceStepTwoFragment
import hu.garvibex.fenceguard.views.ImageChooserBottomSheet
import java.io.File
import java.time.Duration
import org.json.JSONArray
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DeviceJobsTest {
    @get:Rule val endOfTest = AppHost.EndOfTest()

    private val app get() = RuntimeEnvironment.getApplication()
    private val db get() = ELRoomDatabase.getDatabase(app)

    /** The gallery's part: answers the picked image's _data path. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        // Every query, whatever its uri or projection, returns one row whose single _data column
        // holds picked's path, so any content uri the app resolves here leads to that file.
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf("_data")).apply { addRow(arrayOf(picked.path)) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        // picked must be set before the provider is queried; reading an unset lateinit throws.
        companion object { lateinit var picked: File }
    }

    /**
     * AppHost.launch's start, plus the host's part it leaves out: Picasso's provider (the manifest merger would
     * declare it) and the end of the finished splash, whose device observer would otherwise delete each new device.
     */
    private fun launch(): MainActivity {
        val a = AppHost.launch() as MainActivity
        // Each call pops one pending for-result intent, so the loop discards all of them and stops
        // when none is left.
        while (shadowOf(a).nextStartedActivityForResult != null) Unit
        return a
    }

    /**
     * The result is the nav host's current destination, or null while no destination is set.
     */
    private fun screen(a: MainActivity): Fragment? =
        a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    /**
     * T is reified so the type check can run inside the polled lambda; the cast after the wait
     * relies on that check having passed.
     */
    private inline fun <reified T : Fragment> reach(a: MainActivity): T {
        AppHost.waitFor { screen(a) is T }
        return screen(a) as T
    }

    /**
     * This polls until the latest toast's text equals the resource string; a toast shown earlier
     * with the same text would also match.
     */
    private fun toastIs(id: Int) = AppHost.waitFor { ShadowToast.getTextOfLatestToast() == app.getString(id) }

    /**
     * This runs every task queued on the paused main looper right now.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The host's connectivity change: the active network and the broadcast NetworkChecker listens for. */
    private fun network(a: Activity, on: Boolean) {
        val cm = a.getSystemService(ConnectivityManager::class.java)
        // When on, a connected mobile network becomes active; when off, the active network is
        // null, which is how ConnectivityManager reports no connection.
        shadowOf(cm).setActiveNetworkInfo(if (on) ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED) else null)
        // The broadcast makes listening receivers check again, and idle delivers it before
        // returning.
        a.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        idle()
    }

    /** QR button, then the camera's part: the scanner's handleResult; its result goes back to AddNewFragment. */
    private fun scan(a: MainActivity, text: String): Intent? {
        // Camera permission is granted so the QR button goes on to the scanner instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        reach<AddNewFragment>(a).requireView().findViewById<View>(R.id.addNewQRBg).performClick()
        val started = shadowOf(a).nextStartedActivityForResult
        // The scanner is built from the very intent the app started, so it sees the same extras a
        // real launch would.
        val scanner = Robolectric.buildActivity(QRCodeScanner::class.java, started.intent).setup().get()
        scanner.handleResult(Result(text, null, null, BarcodeFormat.QR_CODE))
        // handleResult must finish the scanner whether the code is accepted or rejected.
        assertTrue(scanner.isFinishing)
        val data = shadowOf(scanner).resultIntent
        // A rejected code leaves no result intent, so nothing is delivered and scan returns null;
        // an accepted one goes back to the activity as its activity result.
        if (data != null) shadowOf(a).receiveResult(started.intent, shadowOf(scanner).resultCode, data)
        idle()
        return data
    }

    private fun type(f: Fragment, id: Int, text: String) = f.requireView().findViewById<EditText>(id).setText(text)
    private fun click(f: Fragment, id: Int) = f.requireView().findViewById<View>(id).performClick()

    /**
     * Step one gets the user name and PIN typed in and save pressed, and the helper returns that
     * fragment so callers can look at it afterwards.
     */
    private fun stepOne(a: MainActivity, user: String, pin: String): RegisterDeviceStepOneFragment =
        reach<RegisterDeviceStepOneFragment>(a).also { type(it, R.id.userName, user); type(it, R.id.password, pin); click(it, R.id.saveDeviceButton) }

    /**
     * Index i is the i-th page of the container's list.
     */
    private fun controller(c: DeviceContainer, i: Int) = c.fragmentList[i] as DeviceControllerFragment
    /**
     * This is false both when the fragment has no view and when the view is not shown on screen.
     */
    private fun shown(f: Fragment, id: Int) = f.view?.findViewById<View>(id)?.isShown == true
    /**
     * The result is the drawable resource the ImageView's current drawable was created from, which
     * tests compare with R.drawable ids.
     */
    private fun resId(v: ImageView) = shadowOf(v.drawable).createdFromResId
    private fun text(f: Fragment, id: Int) = f.requireView().findViewById<TextView>(id).text.toString()

    private fun register(hwId: String, pin: String) {
        ELApiService.init(app)
        var done = false
        // done turns true only when the callback's value is null or empty, which is taken as
        // success; any other value keeps waitFor polling.
        ELApiService.registerDevice(ELAuthenticationCredentials(hwId, AndroidAppIDManager.getAppID(app), "test"), ELDeviceUser("anna", pin)) { done = it.isNullOrEmpty() }
        AppHost.waitFor { done }
    }

    /**
     * This stores the device in Room only, without registering it on the server, with PIN 1234 and
     * full output and input lists.
     */
    private fun store(hwId: String, name: String) = db.deviceDAO().addDevice(
        DeviceModel(hardwareId = hwId, rawPassword = "1234", userName = "anna", deviceName = name,
            outputList = OutputManager(app).fill(), inputList = InputManager(app).fill()))

    @Test
    fun addDeviceFromStartToContainer() {
        AppHost.startServer()
        val a = launch()
        network(a, true)
        // "a,b,<hardware id>" code, right PIN, rotated picture from the gallery.
        assertEquals(HW1, scan(a, "a,b,$HW1")!!.getStringExtra("QR_CODE_DATA")!!.split(",")[2])
        // With the right PIN, step one saves the device with its user name before step two opens,
        // which the next lines check.
        stepOne(a, "anna", "1234")
        val two = reach<RegisterDeviceStepTwoFragment>(a)
        assertEquals("anna", db.deviceDAO().getDeviceByHwId(HW1)!!.userName)
        // One rotate tap before choosing the picture; the saved angle checked below is 90.
        click(two, R.id.imageSmallRotate)
        // An 8x8 JPEG is written to the cache to serve as the gallery's picked image.
        Gallery.picked = File(app.cacheDir, "picked.jpg").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        Robolectric.setupContentProvider(Gallery::class.java, "media")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        click(two, R.id.imageSmallEdit)
        idle()
        click(two.childFragmentManager.fragments.filterIsInstance<ImageChooserBottomSheet>().single(), R.id.bottomSheetGallery)
        idle()
        val pick = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/7")))
        idle()
        // The picked image must be copied byte for byte to <external files>/HW1.jpg.
        assertTrue(Gallery.picked.readBytes().contentEquals(File(app.getExternalFilesDir(null), "$HW1.jpg").readBytes()))
        assertTrue(shown(two, R.id.deleteDeviceImage))
        // The camera opened and cancelled keeps the picked picture.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The file provider is set up here because taking a photo needs it; the gallery path above
        // did not.
        AppHost.fileProvider()
        click(two, R.id.imageSmallEdit)
        idle()
        // last() takes the bottom sheet just opened, since the first one may still be in the child
        // manager.
        click(two.childFragmentManager.fragments.filterIsInstance<ImageChooserBottomSheet>().last(), R.id.bottomSheetCapture)
        idle()
        // A cancelled capture with no data must leave the picked picture untouched, as checked
        // next.
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        idle()
        assertTrue(Gallery.picked.readBytes().contentEquals(File(app.getExternalFilesDir(null), "$HW1.jpg").readBytes()))
        type(two, R.id.deviceName, "Gate")
        click(two, R.id.saveDeviceButton)
        val first = reach<DeviceContainer>(a)
        AppHost.waitFor { db.deviceDAO().getDeviceByHwId(HW1)!!.deviceName == "Gate" }
        // The three-output button layout must be shown and the loading dialog closed before the
        // clock is advanced.
        AppHost.waitFor { shown(controller(first, 0), R.id.buttons3) && !controller(first, 0).loadingDialog.isShowing }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        db.deviceDAO().getDeviceByHwId(HW1)!!.let {
            // The saved device must hold 4 outputs, 12 inputs and the 90 degrees from the single
            // rotate tap.
            assertEquals(listOf(4, 12, 90), listOf(it.outputList.size, it.inputList.size, it.deviceImageRotationAngel))
        }

        // A second device from a bare MAC with the default picture: the container shows it, not the first one.
        a.findNavController(R.id.nav_host_fragment).navigate(R.id.nav_add_device)
        // A bare 12-digit code becomes the colon form, AABBCCDDEE02 to AA:BB:CC:DD:EE:02, in
        // QR_CODE_DATA, while a comma code comes back unchanged (see addDeviceErrors).
        assertEquals(HW2, scan(a, "AABBCCDDEE02")!!.getStringExtra("QR_CODE_DATA"))
        stepOne(a, "anna", "0000")
        reach<RegisterDeviceStepTwoFragment>(a).also { type(it, R.id.deviceName, "Barn"); click(it, R.id.saveDeviceButton) }
        val c = reach<DeviceContainer>(a)
        // The new device's page, index 1, must become current and have a view; the longer 3000
        // timeout allows for the page switch.
        AppHost.waitFor(3000) { DeviceContainer.viewPager.currentItem == 1 && controller(c, 1).view != null }
        assertEquals("Barn", text(controller(c, 1), R.id.mainViewDeviceName))
        // Keeping the default picture writes no image file for the device.
        assertFalse(File(app.getExternalFilesDir(null), "$HW2.jpg").exists())
    }

    @Test
    fun addDeviceErrors() {
        AppHost.startServer()
        val a = launch()
        // Offline, the QR button toasts the no-network warning and starts nothing.
        network(a, false)
        click(reach<AddNewFragment>(a), R.id.addNewQRBg)
        toastIs(R.string.no_network_available)
        assertNull(shadowOf(a).nextStartedActivityForResult)
        network(a, true)
        store(HW1, "Gate")
        // "a,,HW3" has an empty middle field and "hello" is not a code at all, so both are
        // incorrect. HW1 in comma form, bare digits and colon form all match the stored device.
        for ((code, warning) in listOf("a,,$HW3" to R.string.incorrect_qr_code, "hello" to R.string.incorrect_qr_code,
                "a,b,$HW1" to R.string.qr_code_device_exist, "AABBCCDDEE01" to R.string.qr_code_device_exist,
                HW1 to R.string.qr_code_device_exist)) {
            // The reset keeps toastIs from matching the previous round's toast, which has the same
            // text.
            ShadowToast.reset()
            assertNull(scan(a, code))
            toastIs(warning)
        }
        // A stored device without a name is unfinished: it is dropped and the code is taken as new.
        store(HW3, "")
        // The comma-form code comes back unchanged once the unfinished device is dropped.
        assertEquals("a,b,$HW3", scan(a, "a,b,$HW3")!!.getStringExtra("QR_CODE_DATA"))
        // The checks come in this order: empty user name, empty PIN, no network, then a wrong PIN.
        // Each one toasts and stays on step one.
        stepOne(a, "", "4321")
        toastIs(R.string.warning_empty_username)
        stepOne(a, "anna", "")
        toastIs(R.string.warning_empty_password)
        network(a, false)
        stepOne(a, "anna", "4321")
        toastIs(R.string.no_network_available)
        network(a, true)
        stepOne(a, "anna", "1111")
        toastIs(R.string.auth_wrong_pin)
        // A wrong PIN stores nothing for HW3.
        assertNull(db.deviceDAO().getDeviceByHwId(HW3))
        stepOne(a, "anna", "4321")
        val two = reach<RegisterDeviceStepTwoFragment>(a)
        // A name of only spaces counts as empty.
        type(two, R.id.deviceName, "   ")
        click(two, R.id.saveDeviceButton)
        toastIs(R.string.warning_empty_device_name)
        idle()
        // After the warning, the flow stays on step two.
        assertTrue(screen(a) is RegisterDeviceStepTwoFragment)
    }

    @Test
    fun controlDevice() {
        val server = AppHost.startServer()
        // The device is both registered on the server and stored, so its status request succeeds.
        register(HW1, "1234")
        store(HW1, "Gate")
        // One stored notification for HW1 is expected to show as the unseen counter "1".
        db.notificationDAO().addNotification(NotificationModel(hardwareId = HW1, type = "zint", message = "x"))
        val a = launch()
        val appId = AndroidAppIDManager.getAppID(app)
        val f = controller(reach<DeviceContainer>(a), 0)
        // The stored outputs draw the buttons at once; the status request subscribes the app.
        AppHost.waitFor { shown(f, R.id.buttons3) && server.subscribedAppIds(HW1) == setOf(appId) }
        assertEquals("1", text(f, R.id.unseenNotification))
        assertEquals(app.getString(R.string.device_status_push_to_function), text(f, R.id.mainViewTutorialText))
        val house = f.requireView().findViewById<View>(R.id.mainViewEventIV)
        val buttons = listOf(R.id.btnOutput_3_1, R.id.btnOutput_3_2, R.id.btnOutput_3_3).map { f.requireView().findViewById<ImageView>(it) }
        // The first status draws output 1 green and outputs 2 and 3 red.
        assertEquals(listOf(R.drawable.mid_fence_guard_green, R.drawable.mid_fence_guard_red, R.drawable.mid_fence_guard_red), buttons.map(::resId))

        // Long press on the second button fires output 2 and spins the house for a minute.
        buttons[1].performLongClick()
        // A long press fires the event named "outpulse2" and swaps the house background for a
        // running animation.
        AppHost.waitFor { house.background is AnimationDrawable }
        assertEquals(listOf("outpulse2"), server.firedEvents(HW1).map { it.name })
        assertTrue((house.background as AnimationDrawable).isRunning)
        // Advancing 61 seconds passes the one-minute spin, after which the background must be the
        // disarmed house.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals(R.drawable.house_disarmed, shadowOf(house.background).createdFromResId)

        // Pull to refresh asks again: output 2 is now on, names come from the stored outputs.
        f.onRefresh()
        // After refresh the second button shows green, reflecting the output fired above.
        AppHost.waitFor { resId(buttons[1]) == R.drawable.mid_fence_guard_green }
        // The labels are output_item formatted with 1, 2 and 3.
        assertEquals((1..3).map { app.getString(R.string.output_item, it) },
            listOf(R.id.tvOutput_3_1, R.id.tvOutput_3_2, R.id.tvOutput_3_3).map { text(f, it) })

        // A states push, as NotificationService broadcasts it: output 1 off, output 3 on.
        val sarm = JSONArray(listOf("3", "1", "1", "1").mapIndexed { i, v ->
            JSONObject().put("index", i + 1).put("value", v).put("enabled", if (i < 3) "1" else "0") })
        // states is a JSON string nested inside the push, and the push itself travels as the
        // "data" extra of a local STATUS broadcast.
        val push = JSONObject().put("hwId", HW1).put("type", "statesChanges").put("body", "")
            .put("states", JSONArray().put(JSONObject().put("hwId", HW1).put("sarm", sarm)).toString())
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("STATUS").putExtra("data", push.toString()))
        idle()
        // The views are looked up again after the push, which is then checked for its drawables.
        val now = listOf(R.id.btnOutput_3_1, R.id.btnOutput_3_2, R.id.btnOutput_3_3).map { f.requireView().findViewById<ImageView>(it) }
        assertEquals(listOf(R.drawable.mid_fence_guard_red, R.drawable.mid_fence_guard_green, R.drawable.mid_fence_guard_green), now.map(::resId))

        // Pausing the activity must drop the app's subscription to HW1.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a)
        AppHost.waitFor { server.subscribedAppIds(HW1).isEmpty() }
    }

    @Test
    fun controllerErrors() {
        val server = AppHost.startServer()
        // HW1 is stored but not registered on the server, so the status request fails.
        store(HW1, "Gate")
        val a = launch()
        val f = controller(reach<DeviceContainer>(a), 0)
        // Not registered with the stand-in: its error text and the error button.
        AppHost.waitFor { shown(f, R.id.buttonsError) }
        // The error text is app_not_registered, and the three-output layout stays hidden.
        assertEquals(app.getString(R.string.app_not_registered), text(f, R.id.mainViewTutorialText))
        assertFalse(shown(f, R.id.buttons3))
        // After registering, a long press on the error button asks again.
        register(HW1, "1234")
        // A long press on the error button retries the request, which now succeeds.
        f.requireView().findViewById<View>(R.id.btnOutput_error).performLongClick()
        AppHost.waitFor { shown(f, R.id.buttons3) && !shown(f, R.id.buttonsError) }
        // Offline: no request, the no-network text, the refresh house and the error button.
        network(a, false)
        // Offline, refresh sends no request; the subscription from the earlier success is still
        // there (last assertion).
        f.onRefresh()
        idle()
        assertEquals(app.getString(R.string.no_network_available), text(f, R.id.mainViewTutorialText))
        assertTrue(shown(f, R.id.buttonsError))
        assertEquals(R.drawable.armed_full_refresh_house,
            shadowOf(f.requireView().findViewById<View>(R.id.mainViewEventIV).background).createdFromResId)
        assertEquals(setOf(AndroidAppIDManager.getAppID(app)), server.subscribedAppIds(HW1))
    }

    @Test
    fun upDuringRegistrationDropsOnlyThatDevice() {
        val server = AppHost.startServer()
        val a = launch()
        network(a, true)
        scan(a, "a,b,$HW1")
        stepOne(a, "anna", "1234")
        reach<RegisterDeviceStepTwoFragment>(a)
        // Step one has stored HW1 without a name by now.
        AppHost.waitFor { db.deviceDAO().getDeviceByHwId(HW1) != null }
        // Navigating up from step two must delete that device from Room and unregister it on the
        // server.
        a.onSupportNavigateUp()
        AppHost.waitFor { db.deviceDAO().getDeviceByHwId(HW1) == null }
        assertTrue(server.registeredAppIds(HW1).isEmpty())
        // The next registration keeps its device while it waits for a name.
        scan(a, "a,b,$HW2")
        stepOne(a, "anna", "0000")
        reach<RegisterDeviceStepTwoFragment>(a)
        // About a second of idling in 20 ms steps gives any cleanup of unnamed devices time to
        // run. HW2 must survive it, both registered and stored with an empty name.
        repeat(50) { idle(); Thread.sleep(20) }
        assertEquals(setOf(AndroidAppIDManager.getAppID(app)), server.registeredAppIds(HW2))
        assertEquals("", db.deviceDAO().getDeviceByHwId(HW2)!!.deviceName)
    }

    @Test
    fun drawerEdgesAndAddScreenLeftBehind() {
        AppHost.startServer()
        val a = launch()
        network(a, true)
        // The drawer's edge strips are measured once it is laid out.
        val drawer = a.findViewById<View>(R.id.drawer_layout)
        assertTrue(drawer.height > 0)
        // Two 550 px strips at the left and right edges, full height, are excluded from system
        // gestures.
        assertEquals(listOf(Rect(0, 0, 550, drawer.height), Rect(drawer.width - 550, 0, drawer.width, drawer.height)),
            drawer.systemGestureExclusionRects)
        // An add screen left for another one no longer follows the network.
        val first = reach<AddNewFragment>(a)
        val oldText = first.requireView().findViewById<TextView>(R.id.qrCodeText)
        // Navigating twice leaves the first add screen behind.
        repeat(2) { a.findNavController(R.id.nav_host_fragment).navigate(R.id.nav_add_device) }
        AppHost.waitFor { screen(a) !== first }
        // Only the current add screen reacts to the offline broadcast; the old view keeps its
        // step-one text.
        network(a, false)
        assertEquals(app.getString(R.string.no_network_available), text(reach<AddNewFragment>(a), R.id.qrCodeText))
        assertEquals(app.getString(R.string.add_device_step_one_information_text), oldText.text.toString())
    }

    @Test
    fun containerPagesFollowTheDeviceList() {
        AppHost.startServer()
        store(HW1, "Gate")
        store(HW2, "Barn")
        val a = launch()
        val c = reach<DeviceContainer>(a)
        // Back on the container after a device was added meanwhile: its pages are rebuilt, not appended.
        val nav = a.findNavController(R.id.nav_host_fragment)
        nav.navigate(R.id.nav_add_device)
        reach<AddNewFragment>(a)
        // HW3 is stored while the container is off screen.
        store(HW3, "Shed")
        nav.popBackStack()
        AppHost.waitFor { screen(a) === c }
        // 200 ms of clock time lets delayed rebuild work run before the page list is compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // The pages must be exactly HW1, HW2, HW3 in order, with no duplicates from appending.
        assertEquals(listOf(HW1, HW2, HW3), c.fragmentList.map { it.requireArguments().getString("hwId") })
        // Removing the first page discards its fragment; the others keep theirs.
        AppHost.waitFor { controller(c, 0).isAdded }
        val removed = controller(c, 0)
        // The first page is removed through the container's static adapter.
        DeviceContainer.viewPagerAdapter.removeItem(0)
        // The removed fragment must be detached, and the page now at index 0 must be added.
        AppHost.waitFor(3000) { !removed.isAdded }
        AppHost.waitFor(3000) { controller(c, 0).isAdded }
    }

    @Test
    fun outputMergeTakesMoreReportedOutputsThanStored() {
        // This is a lambda so each call gets a fresh list of the first two outputs; the reported
        // list has every output enabled.
        val stored = { ArrayList(OutputManager(app).fill().take(2)) }
        val reported = OutputManager(app).fill().onEach { it.isEnabled = true }
        // Both merges must return two entries, both enabled: one per stored output, even though
        // more outputs are reported.
        assertEquals(listOf(true, true), OutputManager(app).setOutputEnableState(stored(), reported).map { it.isEnabled })
        assertEquals(listOf(true, true),
            Robolectric.buildActivity(MainActivity::class.java).get().setOutputEnableState(stored(), reported).map { it.isEnabled })
    }

    companion object {
        /**
         * The hardware ids are in colon form; HW2 is what the bare code AABBCCDDEE02 becomes.
         */
        const val HW1 = "AA:BB:CC:DD:EE:01"
        const val HW2 = "AA:BB:CC:DD:EE:02"
        const val HW3 = "AA:BB:CC:DD:EE:03"
    }
}
