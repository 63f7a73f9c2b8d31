/*
 * Robolectric tests of the Room layer through its repositories. For devices they cover insert,
 * lookup by id or hwId, list and nullable armed-flag round trips, update and delete. For
 * notifications they cover per-device lists, the seen flag and delete. They also check that device
 * types are seeded from models.csv on first start only, and that DeviceMainViewFragment loads its
 * device. `observe` keeps a forever observer so each LiveData query stays active. Tests then poll
 * its latest value with AppHost.waitFor, because Room delivers changes off the test thread.
 */
package hu.garvibex.fenceguard

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import hu.garvibex.fenceguard.activities.MainActivity
import hu.garvibex.fenceguard.databases.ELRoomDatabase
import hu.garvibex.fenceguard.databases.repositories.DeviceRepository
import hu.garvibex.fenceguard.databases.repositories.DeviceTypeRepository
import hu.garvibex.fenceguard.databases.repositories.NotificationRepository
import hu.garvibex.fenceguard.managers.SharedPreferenceHelper
import hu.garvibex.fenceguard.models.DeviceModel
import hu.garvibex.fenceguard.models.InputModel
import hu.garvibex.fenceguard.models.NotificationModel
import hu.garvibex.fenceguard.models.OutputModel
import hu.garvibex.fenceguard.ui.deviceMainView.DeviceMainViewFragment
import hu.garvibex.fenceguard.ui.deviceMainView.DeviceMainViewViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RoomTest {
    @get:Rule val endOfTest = AppHost.EndOfTest()

    private val app get() = RuntimeEnvironment.getApplication()

    /** Observes the LiveData for the rest of the test; the returned function reads its latest value. */
    private fun <T> observe(data: LiveData<T>): () -> T? {
        var latest: T? = null
        data.observeForever { latest = it }
        return { latest }
    }

    @Test
    fun deviceAddedUpdatedLookedUpListedAndDeleted() {
        AppHost.startServer()
        val repository = DeviceRepository(app)
        val live = observe(repository.allDevice)
        // Waits for the first, empty emission so the size checks below start from a known state.
        AppHost.waitFor { live()?.isEmpty() == true }

        // Gate is stored with two outputs and one input; Barn with neither, and both without
        // isArmed.
        repository.insertDevice(DeviceModel(hardwareId = "AA:BB:CC:DD:EE:01", rawPassword = "1234", userName = "u",
            deviceName = "Gate", outputList = arrayListOf(OutputModel(1, "Output 1", true, true), OutputModel(4, "Output 4", false, false)),
            inputList = arrayListOf(InputModel(0, 2, "Input 2", true, false))))
        repository.insertDevice(DeviceModel(hardwareId = "AA:BB:CC:DD:EE:02", rawPassword = "0000", deviceName = "Barn"))
        AppHost.waitFor { live()?.size == 2 }

        // The named arguments pick which key the lookup uses; each one alone finds its device.
        val gate = repository.getDeviceById(hardwareId = "AA:BB:CC:DD:EE:01")!!
        val barn = repository.getDeviceById(hwId = "AA:BB:CC:DD:EE:02")!!
        assertNotEquals(0, gate.id)
        assertNotEquals(gate.id, barn.id)
        assertEquals(gate, repository.getDeviceById(id = gate.id))
        // Both keys, neither key, or an unknown one: no device.
        assertNull(repository.getDeviceById(gate.id, "AA:BB:CC:DD:EE:01"))
        assertNull(repository.getDeviceById())
        assertNull(repository.getDeviceById(hwId = "AA:BB:CC:DD:EE:03"))
        // The sum of both ids is larger than either when both are positive, so it matches no row.
        assertNull(repository.getDeviceById(id = gate.id + barn.id))
        // Lists and the three-state armed flag come back through the converters.
        assertEquals(listOf(OutputModel(1, "Output 1", true, true), OutputModel(4, "Output 4", false, false)), gate.outputList)
        assertEquals(listOf(InputModel(0, 2, "Input 2", true, false)), gate.inputList)
        // No isArmed was given on insert, and it reads back as null, the third state besides true
        // and false.
        assertNull(gate.isArmed)
        assertTrue(barn.outputList.isEmpty() && barn.inputList.isEmpty())
        // getAllDeviceSimple returns a plain list at once, without LiveData.
        assertEquals(setOf("Gate", "Barn"), repository.getAllDeviceSimple().map { it.deviceName }.toSet())

        // The suspend update, launched the way the screens launch it; the LiveData follows.
        gate.deviceName = "Front gate"
        gate.isArmed = false
        gate.isPending = true
        gate.outputList[0].isArmed = false
        // Not wrapped in runBlocking, so the row is only read back after the LiveData shows the
        // new name.
        repository.updateDevice(gate)
        AppHost.waitFor { live()!!.any { it.deviceName == "Front gate" } }
        val updated = repository.getDeviceById(id = gate.id)!!
        assertEquals(false, updated.isArmed)
        assertTrue(updated.isPending)
        // The change made inside the output list is saved along with the device's own fields.
        assertEquals(false, updated.outputList[0].isArmed)
        // Updating keeps two rows; it does not insert a copy.
        assertEquals(2, repository.getAllDeviceSimple().size)

        // deleteDevice is a suspend function, so it runs inside runBlocking and has finished
        // before the next line.
        runBlocking { repository.deleteDevice(updated) }
        assertNull(repository.getDeviceById(id = gate.id))
        AppHost.waitFor { live()?.map { it.id } == listOf(barn.id) }
        // Deleting again finds no row.
        assertEquals(0, ELRoomDatabase.getDatabase(app).deviceDAO().deleteDevice(updated))
    }

    @Test
    fun deviceMainViewLoadsTheOnlyDeviceAndTakesTheDeviceList() {
        AppHost.startServer()
        // The only stored device, which the fragment is expected to load by itself.
        ELRoomDatabase.getDatabase(app).deviceDAO().addDevice(DeviceModel(hardwareId = "AA:BB:CC:DD:EE:01", rawPassword = "1234", deviceName = "Gate"))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = DeviceMainViewFragment()
        // Hosted in a plain activity under android.R.id.content; commitNow makes the fragment's
        // view before the next line runs.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Reads the ViewModel from the fragment's own store, so the test sees the device the
        // fragment loaded.
        val viewModel = ViewModelProvider(fragment).get(DeviceMainViewViewModel::class.java)
        AppHost.waitFor { viewModel.device.value?.deviceName == "Gate" }
        // The device list for the pages arrives after the view was made.
        viewModel.allDevice.value = arrayListOf(viewModel.device.value!!)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun notificationAddedListedPerDeviceSeenAndDeleted() {
        AppHost.startServer()
        val repository = NotificationRepository(app)
        // The !! fails the test if the repository returns no LiveData for the hwId.
        val forDevice = observe(repository.getNotificationByDevice("AA:BB:CC:DD:EE:01")!!)
        AppHost.waitFor { forDevice()?.isEmpty() == true }

        runBlocking {
            // One row for each device; only the first matches the observed hwId, so the list grows
            // to 1.
            repository.insertNotification(NotificationModel(hardwareId = "AA:BB:CC:DD:EE:01", message = "x,Gate,Pixel 7:OPEN", timestamp = "1700000000", type = "ucm"))
            repository.insertNotification(NotificationModel(hardwareId = "AA:BB:CC:DD:EE:02", message = "x,2,A", timestamp = "1700000001", type = "zint"))
        }
        AppHost.waitFor { forDevice()?.size == 1 }
        runBlocking { repository.insertNotification(NotificationModel(hardwareId = "AA:BB:CC:DD:EE:01", message = "x,+3612345:hi", timestamp = "1700000002", type = "smsf")) }
        AppHost.waitFor { forDevice()?.size == 2 }

        val first = forDevice()!!.first { it.type == "ucm" }
        val stored = runBlocking { repository.getSingleNotification(first.id) }
        // The sixth argument, false, is isSeen; a newly inserted notification reads back unseen.
        assertEquals(NotificationModel(first.id, "AA:BB:CC:DD:EE:01", "x,Gate,Pixel 7:OPEN", "1700000000", "ucm", false), stored)

        stored.isSeen = true
        runBlocking { repository.updateNotification(stored) }
        assertTrue(runBlocking { repository.getSingleNotification(first.id) }.isSeen)
        // The per-device LiveData also reflects the updated seen flag, while the other row stays
        // unseen.
        AppHost.waitFor { forDevice()!!.single { it.id == first.id }.isSeen }
        assertFalse(forDevice()!!.single { it.type == "smsf" }.isSeen)

        runBlocking { repository.deleteNotification(stored) }
        AppHost.waitFor { forDevice()?.map { it.type } == listOf("smsf") }
        // After deletion, reading by id throws instead of returning null; runCatching turns that
        // into a failure result.
        assertTrue(runCatching { runBlocking { repository.getSingleNotification(first.id) } }.isFailure)
        val other = observe(repository.getNotificationByDevice("AA:BB:CC:DD:EE:02")!!)
        // The other device's notification is unaffected by the delete.
        AppHost.waitFor { other()?.map { it.type } == listOf("zint") }
    }

    @Test
    fun deviceTypesSeededOnFirstStartOnlyAndFoundByShortName() {
        AppHost.startServer()
        val prefs = SharedPreferenceHelper.defaultPrefs(app)
        // The first launch seeds the device-type table and then sets DEVICE_TYPE_DATABASE.
        assertTrue(AppHost.launch() is MainActivity)
        AppHost.waitFor { prefs.getBoolean("DEVICE_TYPE_DATABASE", false) }
        // Every non-blank line of models.csv is expected to become exactly one row.
        val csvLines = app.assets.open("models.csv").bufferedReader().readLines().filter { it.isNotBlank() }
        assertEquals(csvLines.size, DeviceTypeRepository(app).getAllDeviceType().size)

        // A second start finds the flag and leaves the table as it is.
        assertTrue(AppHost.launch() is MainActivity)
        // There is no flag to wait on here, so 25 rounds of idling plus 20 ms sleeps give any
        // reseeding time to show before the recount.
        repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(csvLines.size, DeviceTypeRepository(app).getAllDeviceType().size)

        // NotificationSingleActivity shows a control's phone by its marketing name.
        val repository = DeviceTypeRepository(app)
        // The lookup matches the short name and returns the row's full name. A name that is the
        // same in both columns finds itself, while a full name that differs from its short name
        // finds nothing.
        assertEquals("Galaxy S21 5G", runBlocking { repository.getByShortName("SM-G991B") }?.fullName)
        assertEquals("Pixel 7", runBlocking { repository.getByShortName("Pixel 7") }?.fullName)
        assertNull(runBlocking { repository.getByShortName("Galaxy S21 5G") })
    }
}
