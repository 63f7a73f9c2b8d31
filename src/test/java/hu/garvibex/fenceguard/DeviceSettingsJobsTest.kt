/*
 * Drives the device settings screen end to end under Robolectric. Each test registers one hardware
 * id with the server that AppHost.startServer returns, stores the device in DeviceRepository and
 * launches MainActivity. It then starts DeviceSettingsActivity from the recorded intent and
 * replays the lifecycle calls Android would make between the two activities. Assertions read back
 * the stored DeviceModel, the picture file under FileHelpers' path, the server's recorded state
 * and the latest toast. openSettings must run first, because it sets main and settingsIntent, and
 * backToMain needs both to deliver the settings result. The Gallery provider answers the media
 * query that a gallery pick leads to.
 */
package hu.garvibex.fenceguard

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.platform.app.InstrumentationRegistry
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.garvibex.elapilibrary.models.ELAuthenticationCredentials
import com.garvibex.elapilibrary.models.ELDeviceUser
import com.garvibex.elapilibrary.services.ELApiService
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import elapi.standin.ElApiStandIn
import hu.garvibex.fenceguard.activities.MainActivity
import hu.garvibex.fenceguard.ui.addNew.AddNewFragment
import hu.garvibex.fenceguard.databases.ELRoomDatabase
import hu.garvibex.fenceguard.databases.repositories.DeviceRepository
import hu.garvibex.fenceguard.helpers.FileHelpers
import hu.garvibex.fenceguard.managers.AndroidAppIDManager
import hu.garvibex.fenceguard.managers.InputManager
import hu.garvibex.fenceguard.managers.OutputManager
import hu.garvibex.fenceguard.managers.enabledList
import hu.garvibex.fenceguard.models.DeviceModel
import hu.garvibex.fenceguard.models.NotificationModel
import hu.garvibex.fenceguard.ui.changePassword.ChangePasswordFragment
import hu.garvibex.fenceguard.ui.deviceContainer.DeviceContainer
import hu.garvibex.fenceguard.ui.deviceController.DeviceControllerFragment
import hu.garvibex.fenceguard.ui.pushSettings.PushSettingsFragment
import hu.garvibex.fenceguard.ui.deviceSettingsActivity.DeviceSettingsActivity
import hu.garvibex.fenceguard.ui.outputNameChangeActivity.OutputNameChangeActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from

@RunWith(RobolectricTestRunner::class)
class DeviceSettingsJobsTest {
    @get:Rule val endOfTest = AppHost.EndOfTest()

    private val hwId = "AA:BB:CC:DD:EE:01"
    /**
     * A getter, so RuntimeEnvironment.getApplication() is read on each use rather than once when
     * the test instance is built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set by startMain; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var server: ElApiStandIn
    private lateinit var main: MainActivity
    /**
     * Set by openSettings and used by backToMain, because receiveResult matches a result to the
     * intent that asked for it.
     */
    private lateinit var settingsIntent: Intent

    /**
     * Null until insertDevice has landed and again after the device is deleted, so the tests poll
     * it with AppHost.waitFor instead of reading it once.
     */
    private fun stored(): DeviceModel? = DeviceRepository(app).getDeviceById(hwId = hwId)

    private fun appId() = AndroidAppIDManager.getAppID(app)

    /** startMain, then taps the toolbar's settings icon and starts what it asks for. */
    private fun openSettings(angle: Int? = null): DeviceSettingsActivity {
        startMain(angle)
        // Robolectric records the intent this click starts instead of launching an activity, so
        // the test pops it on the next line and builds the activity itself.
        main.supportActionBar!!.customView.findViewById<View>(R.id.settingsIcon).performClick()
        settingsIntent = shadowOf(main).nextStartedActivity
        // The host's part: the settings screen covers the app, which pauses, stops and saves its state.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main)
        // setup() takes the settings activity through create, start, resume and visible before
        // main is stopped, the same order Android uses when a new screen covers an old one.
        val settings = Robolectric.buildActivity(DeviceSettingsActivity::class.java, settingsIntent).setup().get()
        // Activity.performStop is not public, so perform reaches it by reflection with the
        // argument types it declares.
        main.perform("performStop", false, "stop")
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, Bundle())
        return settings
    }

    /** Registers the device with the stand-in, stores it, starts the app and waits for the controller's getStates. */
    private fun startMain(angle: Int? = null) {
        server = AppHost.startServer()
        ELApiService.init(app)
        var answered = false
        // The server gets PIN "1234", the same PIN the local DeviceModel stores, so the calls the
        // app later makes with its stored credentials are accepted.
        ELApiService.registerDevice(ELAuthenticationCredentials(hwId, appId(), "Robolectric"), ELDeviceUser("user", "1234")) { answered = true }
        AppHost.waitFor { answered }
        // The angle goes straight into the model; openSettings passes null unless a test asks for
        // one.
        DeviceRepository(app).insertDevice(DeviceModel(0, hwId, "1234", "user", "Gate", angle,
            outputList = OutputManager(app).fill(), inputList = InputManager(app).fill()))
        AppHost.waitFor { stored() != null }
        main = AppHost.launch() as MainActivity
        // Three enabled outputs appear only once the controller's getStates answer has been saved.
        // The server reports enabled flags true, true, true and false for this hardware id, which
        // leaves three.
        AppHost.waitFor { stored()!!.outputList.enabledList().size == 3 }
        // Every status answer the start asked for saves the controller's copy of the device: all land before a test edits it.
        AppHost.settle()
    }

    /**
     * The host's part when the settings screen has finished: the app restarts, its result goes to the controller that
     * asked for it, and the app resumes (performResume, as Android runs it, also resumes the fragments).
     */
    private fun backToMain(settings: DeviceSettingsActivity) {
        main.perform("performRestart", true)
        // ShadowActivity.receiveResult looks up the request that settingsIntent started and
        // delivers the settings activity's result code and intent to onActivityResult.
        shadowOf(main).receiveResult(settingsIntent, shadowOf(settings).resultCode, shadowOf(settings).resultIntent)
        main.perform("performResume", false, "resume")
    }

    /** A lifecycle step as Android runs it (Instrumentation's callActivityOnResume skips the fragments' resume). */
    private fun Activity.perform(step: String, vararg args: Any) {
        // Each Boolean becomes a primitive boolean parameter, so reflection finds signatures such
        // as performStop(boolean, String). Every other argument is cast to String, so any other
        // type throws ClassCastException.
        ReflectionHelpers.callInstanceMethod<Unit>(Activity::class.java, this, step, *args.map {
            if (it is Boolean) from(Boolean::class.javaPrimitiveType!!, it) else from(String::class.java, it as String) }.toTypedArray())
    }

    /**
     * The nav host's primaryNavigationFragment is the destination on screen; it is null while no
     * destination has been added.
     */
    private fun currentFragment(): Fragment? = main.supportFragmentManager
        .findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    private fun DeviceSettingsActivity.fragment(): Fragment = supportFragmentManager
        .findFragmentById(R.id.nav_host_device_settings_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    /** Taps a row of the settings screen and starts the activity it asks for. */
    private fun DeviceSettingsActivity.start(row: Int): Activity {
        // The output and input rows both open OutputNameChangeActivity, so the activity is built
        // from whatever intent the tap recorded.
        view<View>(row).performClick()
        // The settings screen is paused before the next activity is set up, as Android does for
        // the screen being covered.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(this)
        return Robolectric.buildActivity(OutputNameChangeActivity::class.java, shadowOf(this).nextStartedActivity).setup().get()
    }

    private fun RecyclerView.edit(position: Int): EditText {
        // A holder exists only after the RecyclerView has laid out that row, so the helper waits
        // for it before reading the EditText.
        AppHost.waitFor { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.outputNameEdit)
    }

    /**
     * The device picture's file, named after hwId inside the app's image directory; the picture
     * tests read and delete through this path.
     */
    private val image get() = File(FileHelpers.getImagePath(app), FileHelpers.getImageName(hwId))

    /** Taps the picture's edit icon, then a source in the sheet, and returns what the screen starts for its result. */
    private fun DeviceSettingsActivity.chooseImage(source: Int): Intent {
        view<View>(R.id.imageEdit).performClick()
        // The bottom sheet is added as a child fragment of the current settings destination; the
        // helper waits for it and then takes the first child as the sheet.
        AppHost.waitFor { fragment().childFragmentManager.fragments.isNotEmpty() }
        fragment().childFragmentManager.fragments[0].requireView().findViewById<View>(source).performClick()
        AppHost.waitFor { shadowOf(this).peekNextStartedActivityForResult() != null }
        // peekNextStartedActivityForResult leaves the request in place, while
        // nextStartedActivityForResult removes it, so a second chooseImage call sees only its own
        // request.
        return shadowOf(this).nextStartedActivityForResult.intent
    }

    private fun pickFromGallery(settings: DeviceSettingsActivity, bytes: ByteArray) {
        // Robolectric reports a permission as denied until the test grants it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The picked bytes go into a cache file, and the provider hands back that file's path as
        // the _data column the screen reads the image from.
        Gallery.picked = File(app.cacheDir, "picked.jpg").apply { writeBytes(bytes) }.path
        Robolectric.setupContentProvider(Gallery::class.java, "media")
        val pick = settings.chooseImage(R.id.bottomSheetGallery)
        assertEquals(Intent.ACTION_PICK, pick.action)
        // Gallery.query ignores the URI, so the media id in this path has no effect on the row it
        // returns.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/images/media/7")))
    }

    private fun <T : View> Activity.view(id: Int): T = findViewById(id)

    private fun toast(): String = ShadowToast.getTextOfLatestToast().toString()

    @Test
    fun renameRotateAndSave() {
        // The device starts at 90 degrees; one tap on the small rotate button and a save give 180.
        val settings = openSettings(angle = 90)
        settings.view<EditText>(R.id.deviceName).setText("Back gate")
        settings.view<View>(R.id.imageSmallRotate).performClick()
        settings.view<View>(R.id.settingsSaveButton).performClick()
        AppHost.waitFor { stored()!!.deviceName == "Back gate" }
        assertEquals(180, stored()!!.deviceImageRotationAngel)
        assertTrue(settings.isFinishing)
    }

    @Test
    fun chooseAndDeletePicture() {
        val settings = openSettings()
        pickFromGallery(settings, byteArrayOf(1, 2, 3))
        assertEquals(listOf<Byte>(1, 2, 3), image.readBytes().toList())
        settings.view<View>(R.id.deleteDeviceImage).performClick()
        assertFalse(image.exists())
    }

    @Test
    fun pictureChosenAfterDeleteIsSavedAndReported() {
        val settings = openSettings()
        image.writeBytes(byteArrayOf(1))
        settings.view<View>(R.id.deleteDeviceImage).performClick()
        pickFromGallery(settings, byteArrayOf(4, 5, 6))
        settings.view<View>(R.id.settingsSaveButton).performClick()
        AppHost.waitFor { settings.isFinishing }
        assertEquals(listOf<Byte>(4, 5, 6), image.readBytes().toList())
        assertTrue(shadowOf(settings).resultIntent.getBooleanExtra("hasNewImage", false))
    }

    @Test
    fun cameraCancelKeepsPictureAndPhotoReplacesIt() {
        val settings = openSettings()
        image.writeBytes(byteArrayOf(1))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        AppHost.fileProvider()
        val cancelled = settings.chooseImage(R.id.bottomSheetCapture)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, cancelled.action)
        shadowOf(settings).receiveResult(cancelled, Activity.RESULT_CANCELED, null)
        assertEquals(listOf<Byte>(1), image.readBytes().toList())
        // The camera's part: it writes the photo into the file behind the URI it was given.
        val taken = settings.chooseImage(R.id.bottomSheetCapture)
        // The capture URI points at a cache file with the picture's name, so writing there plays
        // the camera's part.
        File(app.cacheDir, FileHelpers.getImageName(hwId)).writeBytes(byteArrayOf(7))
        shadowOf(settings).receiveResult(taken, Activity.RESULT_OK, null)
        assertEquals(listOf<Byte>(7), image.readBytes().toList())
    }

    @Test
    fun qrCodeOfHardwareIdAndItsShare() {
        val settings = openSettings()
        // On the settings screen, the toolbar's settings icon opens a dialog showing the QR code.
        settings.supportActionBar!!.customView.findViewById<View>(R.id.settingsIcon).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val bitmap = (dialog.findViewById<ImageView>(R.id.qrCodeDialogImage).drawable as BitmapDrawable).bitmap
        // getPixels fills the array row by row with the bitmap's width as stride, which is the
        // ARGB layout RGBLuminanceSource expects.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        assertEquals(hwId, QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text)
        AppHost.fileProvider()
        dialog.findViewById<View>(R.id.fabqrCodeDialogShareButton).performClick()
        // The share goes through a chooser, whose EXTRA_INTENT holds the actual ACTION_SEND
        // intent.
        val chooser = shadowOf(settings).nextStartedActivity
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        val shared = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", shared.scheme)
        assertTrue(share.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // Querying the shared content URI returns the file's size column; a size above zero shows
        // the QR image was written to disk before sharing.
        app.contentResolver.query(shared, null, null, null, null)!!.use {
            assertTrue(it.moveToFirst() && it.getLong(it.getColumnIndexOrThrow(OpenableColumns.SIZE)) > 0)
        }
    }

    @Test
    fun deleteDeviceLandsOnStartScreen() {
        val settings = openSettings()
        image.writeBytes(byteArrayOf(1))
        val notifications = ELRoomDatabase.getDatabase(app).notificationDAO()
        notifications.addNotification(NotificationModel(hardwareId = hwId, message = "Alarm", type = "alarm"))
        // Counts this hardware id's rows straight from SQLite rather than through the DAO. It is a
        // lambda, so each waitFor poll queries again.
        val count = { ELRoomDatabase.getDatabase(app).openHelper.readableDatabase
            .query("select * from notifcation where hwId = ?", arrayOf<Any?>(hwId)).use { it.count } }
        assertEquals(1, count())
        settings.view<CheckBox>(R.id.deleteDeviceCB).isChecked = true
        settings.view<View>(R.id.settingsSaveButton).performClick()
        // The three removals finish asynchronously, so the test waits for all of them together.
        AppHost.waitFor { server.registeredAppIds(hwId).isEmpty() && stored() == null && count() == 0 }
        assertFalse(image.exists())
        assertEquals("deleted", shadowOf(settings).resultIntent.getStringExtra("hasDeleted"))
        backToMain(settings)
        AppHost.waitFor { currentFragment() is AddNewFragment }
    }

    @Test
    fun changeDevicePin() {
        val settings = openSettings()
        settings.view<View>(R.id.settingsChangePasswordTV).performClick()
        AppHost.waitFor { settings.fragment() is ChangePasswordFragment }
        settings.view<EditText>(R.id.newPassword).setText("5678")
        settings.view<EditText>(R.id.newPasswordAgain).setText("5678")
        settings.view<View>(R.id.newPasswordSaveButton).performClick()
        AppHost.waitFor { stored()!!.rawPassword == "5678" }
        assertEquals("5678", server.pin(hwId))
        assertEquals(app.getString(R.string.password_change_success), toast())
    }

    @Test
    fun pinWarningsAndRefusal() {
        val settings = openSettings()
        settings.view<View>(R.id.settingsChangePasswordTV).performClick()
        AppHost.waitFor { settings.fragment() is ChangePasswordFragment }
        val save = settings.view<View>(R.id.newPasswordSaveButton)
        // With both fields empty, the empty-password warning appears; with two different values,
        // the mismatch warning appears.
        save.performClick()
        assertEquals(app.getString(R.string.warning_empty_password), toast())
        settings.view<EditText>(R.id.newPassword).setText("5678")
        settings.view<EditText>(R.id.newPasswordAgain).setText("5679")
        save.performClick()
        assertEquals(app.getString(R.string.app_settings_protection_password_not_match_warning), toast())
        // Another app changes the PIN first: the stand-in refuses this app's change and the stored PIN stays.
        var answered = false
        val other = ELAuthenticationCredentials(hwId, "other-app", "Other")
        // modifyPushSettings runs only inside register's callback, because the server answers
        // app/not_registered to an app id it has not registered.
        ELApiService.registerDevice(other, ELDeviceUser("other", "1234")) {
            ELApiService.modifyPushSettings(other, newPassword = "9999") { answered = true }
        }
        AppHost.waitFor { answered }
        settings.view<EditText>(R.id.newPasswordAgain).setText("5678")
        save.performClick()
        // This app still sends the stored "1234". The server answers auth/wrong_pin, the toast
        // shows that code, and neither the stored PIN nor the server's "9999" changes.
        AppHost.waitFor { toast().startsWith("[auth/wrong_pin") }
        assertEquals("1234", stored()!!.rawPassword)
        assertEquals("9999", server.pin(hwId))
    }

    @Test
    fun pushSettingsFlipAndSave() {
        val settings = openSettings()
        settings.view<View>(R.id.settingsNotificationTV).performClick()
        AppHost.waitFor { settings.fragment() is PushSettingsFragment }
        val list = settings.view<RecyclerView>(R.id.pushSettingsRecyclerView)
        // getChildAt sees only bound rows, so the test waits until all five are laid out, not just
        // counted by the adapter.
        AppHost.waitFor { list.adapter!!.itemCount == 5 && list.childCount == 5 }
        // Rows are found by their title rather than by position, so the order of the list doesn't
        // matter.
        val row = (0 until 5).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.pushSettingsTitle).text == app.getString(R.string.fg_power_loss) }
        val switch = row.findViewById<SwitchCompat>(R.id.pushSettingsSwitch)
        assertFalse(switch.isChecked)
        switch.performClick()
        settings.view<View>(R.id.pushSettingsSaveButton).performClick()
        // After the save, power_loss reads "1" on the server, and alarm, which was already on,
        // also reads "1".
        AppHost.waitFor { server.pushSettings(hwId, appId())["power_loss"] == "1" }
        assertEquals("1", server.pushSettings(hwId, appId())["alarm"])
    }

    @Test
    fun controllerAnswersAfterLeavingThePage() {
        startMain()
        val controller = (currentFragment() as DeviceContainer).fragmentList[0] as DeviceControllerFragment
        // The buttons3 group being shown means the controller has laid out its three-output
        // buttons after the first status answer.
        AppHost.waitFor { controller.view?.findViewById<View>(R.id.buttons3)?.isShown == true }
        // Fire an output and pull to refresh; the user leaves the app (it finishes) before either answer arrives.
        server.holdAnswers = true
        try {
            controller.requireView().findViewById<View>(R.id.btnOutput_3_1).performLongClick()
            controller.onRefresh()
            main.finish()
            InstrumentationRegistry.getInstrumentation().callActivityOnPause(main)
            main.perform("performStop", false, "stop")
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main)
        } finally {
            // In a finally block, so a failing step still releases the held answers.
            server.holdAnswers = false
        }
        // After release, the server records exactly one fired event, and the loading dialog is
        // closed even though its activity has been destroyed.
        AppHost.waitFor { server.firedEvents(hwId).size == 1 && !controller.loadingDialog.isShowing }
    }

    @Test
    fun renameOutputsAndInputs() {
        val settings = openSettings()
        val outputs = settings.start(R.id.settingsOutputSaveTV)
        val outputList = outputs.view<RecyclerView>(R.id.activityOutputRenameRecyclerView)
        outputList.edit(0).setText("Barn")
        outputs.view<View>(R.id.saveOutputName).performClick()
        AppHost.waitFor { stored()!!.outputList[0].name == "Barn" }
        // performResume brings the settings screen back after each rename activity, as returning
        // to it would.
        settings.perform("performResume", false, "resume")
        val inputs = settings.start(R.id.settingsInputNameTV)
        inputs.view<RecyclerView>(R.id.activityOutputRenameRecyclerView).edit(0).setText("Garage door")
        inputs.view<View>(R.id.saveOutputName).performClick()
        AppHost.waitFor { stored()!!.inputList[0].name == "Garage door" }
        settings.perform("performResume", false, "resume")
        // Saving the input names must leave the output name saved earlier unchanged.
        assertEquals("Barn", stored()!!.outputList[0].name)
        settings.view<View>(R.id.settingsSaveButton).performClick()
        AppHost.waitFor { settings.isFinishing }
        backToMain(settings)
        AppHost.waitFor { "Barn" in AppHost.visibleTexts(main.window.decorView) }
    }

    @Test
    fun overLongNamesAreCut() {
        val settings = openSettings()
        settings.view<EditText>(R.id.deviceName).setText("x".repeat(46))
        assertEquals(45, settings.view<EditText>(R.id.deviceName).text.length)
        assertEquals(app.getString(R.string.input_too_long, 45), toast())
        val outputs = settings.start(R.id.settingsOutputSaveTV)
        outputs.view<RecyclerView>(R.id.activityOutputRenameRecyclerView).edit(0).setText("Front gate 12345")
        assertEquals(app.getString(R.string.input_too_long, 12), toast())
        outputs.view<View>(R.id.saveOutputName).performClick()
        AppHost.waitFor { stored()!!.outputList[0].name == "Front gate 1" }
        val inputs = settings.start(R.id.settingsInputNameTV)
        inputs.view<RecyclerView>(R.id.activityOutputRenameRecyclerView).edit(0).setText("y".repeat(42))
        assertEquals(app.getString(R.string.input_too_long, 40), toast())
        inputs.view<View>(R.id.saveOutputName).performClick()
        AppHost.waitFor { stored()!!.inputList[0].name == "y".repeat(40) }
    }
}

/** The gallery's part: the media provider answering the picked image's _data column. */
class Gallery : ContentProvider() {
    /**
     * Shared between the test, which sets the path, and the provider instance that reads it.
     */
    companion object { var picked = "" }
    override fun onCreate() = true
    /**
     * Returns one row whatever the URI, projection or selection, with _data set to the picked
     * file's path.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
        MatrixCursor(arrayOf("_data")).apply { addRow(arrayOf(picked)) }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
