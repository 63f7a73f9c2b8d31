package hu.garvibex.fenceguard

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.findNavController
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
import hu.garvibex.fenceguard.databases.ELRoomDatabase
import hu.garvibex.fenceguard.databases.repositories.DeviceRepository
import hu.garvibex.fenceguard.helpers.FileHelpers
import hu.garvibex.fenceguard.managers.AndroidAppIDManager
import hu.garvibex.fenceguard.managers.InputManager
import hu.garvibex.fenceguard.managers.OutputManager
import hu.garvibex.fenceguard.managers.enabledList
import hu.garvibex.fenceguard.models.DeviceModel
import hu.garvibex.fenceguard.models.NotificationModel
import hu.garvibex.fenceguard.ui.deviceSettingsActivity.DeviceSettingsActivity
import hu.garvibex.fenceguard.ui.outputNameChangeActivity.OutputNameChangeActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DeviceSettingsJobsTest {
    private val hwId = "AA:BB:CC:DD:EE:01"
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var server: ElApiStandIn
    private lateinit var main: MainActivity

    @After
    fun stop() = server.stop()

    private fun stored(): DeviceModel? = DeviceRepository(app).getDeviceById(hwId = hwId)

    private fun appId() = AndroidAppIDManager.getAppID(app)

    /**
     * Registers the device with the stand-in and stores it as step two leaves it, starts the app, waits for the
     * controller's getStates to be merged, then taps the toolbar's settings icon and starts what it asks for.
     */
    private fun openSettings(angle: Int? = null): DeviceSettingsActivity {
        server = AppHost.startServer()
        ELApiService.init(app)
        var answered = false
        ELApiService.registerDevice(ELAuthenticationCredentials(hwId, appId(), "Robolectric"), ELDeviceUser("user", "1234")) { answered = true }
        AppHost.waitFor { answered }
        DeviceRepository(app).insertDevice(DeviceModel(0, hwId, "1234", "user", "Gate", angle,
            outputList = OutputManager(app).fill(), inputList = InputManager(app).fill()))
        AppHost.waitFor { stored() != null }
        main = AppHost.launch() as MainActivity
        AppHost.waitFor { stored()!!.outputList.enabledList().size == 3 }
        main.supportActionBar!!.customView.findViewById<View>(R.id.settingsIcon).performClick()
        return Robolectric.buildActivity(DeviceSettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    private fun <T : View> Activity.view(id: Int): T = findViewById(id)

    private fun toast(): String = ShadowToast.getTextOfLatestToast().toString()

    @Test
    fun renameRotateAndSave() {
        val settings = openSettings(angle = 90)
        settings.view<EditText>(R.id.deviceName).setText("Back gate")
        settings.view<View>(R.id.imageSmallRotate).performClick()
        settings.view<View>(R.id.settingsSaveButton).performClick()
        AppHost.waitFor { stored()!!.deviceName == "Back gate" }
        assertEquals(180, stored()!!.deviceImageRotationAngel)
        assertTrue(settings.isFinishing)
    }
}
