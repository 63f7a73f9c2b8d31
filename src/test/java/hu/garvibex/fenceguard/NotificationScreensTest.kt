/*
 * Robolectric tests that put devices and pushed notifications into the Room database and then
 * drive the notification screens. They cover the pager opened from the device controller, the
 * per-device list with its date filter, the detail activity, the adapter's row binding and the
 * repository's LiveData. `push` stores rows through the same JSON factory and repository that
 * incoming pushes use. `settle` pumps the main looper until a condition holds, because Room writes
 * and LiveData deliveries finish off the test thread. Every test except the adapter test calls
 * AppHost.startServer first and runs under AppHost's EndOfTest rule.
 */
package hu.garvibex.fenceguard

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import hu.garvibex.fenceguard.adapters.NotificationAdapter
import hu.garvibex.fenceguard.databases.ELRoomDatabase
import hu.garvibex.fenceguard.databases.repositories.NotificationRepository
import hu.garvibex.fenceguard.models.DeviceModel
import hu.garvibex.fenceguard.models.InputModel
import hu.garvibex.fenceguard.models.NotificationModel
import hu.garvibex.fenceguard.models.OutputModel
import hu.garvibex.fenceguard.ui.deviceController.DeviceControllerFragment
import hu.garvibex.fenceguard.ui.notificationFilter.NotificationFilterActivity
import hu.garvibex.fenceguard.ui.notificationListFragment.NotificationListFragment
import hu.garvibex.fenceguard.ui.notificationSingle.NotificationSingleActivity
import hu.garvibex.fenceguard.ui.notificationViewPager.NotificationViewPager
import java.time.Duration
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NotificationScreensTest {
    @get:Rule val endOfTest = AppHost.EndOfTest()

    /**
     * A getter read at each use, so every call returns the application of the test that is
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val hw1 = "AA:BB:CC:DD:EE:01"
    /**
     * Taken once per test instance; pushes are timed relative to it, so now - 3 * day lands three
     * days back and gives the list a second date group.
     */
    private val now = System.currentTimeMillis()
    /**
     * 24 * 3600 is computed as an Int (86,400), and multiplying by 1000L makes 86,400,000 ms a
     * Long.
     */
    private val day = 24 * 3600 * 1000L

    /**
     * Stores two devices. On the first, output 2 is named "Lamp" and the input is named "Door";
     * the list and detail assertions expect those names in the rendered texts.
     */
    private fun storeDevices() {
        val dao = ELRoomDatabase.getDatabase(app).deviceDAO()
        dao.addDevice(DeviceModel(hardwareId = hw1, rawPassword = "1234", userName = "u1", deviceName = "Gate",
            outputList = arrayListOf(OutputModel(2, "Lamp", false, true)), inputList = arrayListOf(InputModel(1, 2, "Door"))))
        dao.addDevice(DeviceModel(hardwareId = "AA:BB:CC:DD:EE:02", rawPassword = "0000", userName = "u2", deviceName = "Barn"))
    }

    /** A push as NotificationService stores it: the data map's JSON through NotificationModel.createNotification. */
    private fun push(hwId: String, type: String, body: String, ts: Long) = runBlocking {
        // The timestamp goes in as a string, the same way the push data map carries it.
        val data = JSONObject(mapOf("hwId" to hwId, "type" to type, "body" to body, "timestamp" to ts.toString()))
        // Rows get ids in insertion order, and the tests later read them back as 1, 2, 3….
        NotificationRepository(app).insertNotification(NotificationModel.createNotification(data))
    }

    /**
     * Polls for up to 15 seconds. Each round advances the main looper by 100 ms of fake time and
     * sleeps 20 ms of real time, so background database threads can progress. On timeout it throws
     * an AssertionError, so the test fails instead of hanging.
     */
    private fun settle(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun texts(v: View) = AppHost.visibleTexts(v).filter { it.length > 1 } // not the type icons' letters
    /**
     * Reads the stored row by id and returns its seen flag.
     */
    private fun seen(id: Int) = runBlocking { NotificationRepository(app).getSingleNotification(id).isSeen }
    /**
     * ViewPager2 can hold list fragments that have no view, so this takes the first one whose view
     * exists.
     */
    private fun page(pager: FragmentActivity) =
        pager.supportFragmentManager.fragments.filterIsInstance<NotificationListFragment>().first { it.view != null }

    /**
     * Assumes the latest dialog is the date picker opened by tapping the field. Calendar and
     * DatePicker both count months from zero, so the values pass through unchanged before the
     * dialog's button confirms.
     */
    private fun pickDate(activity: Activity, field: Int, ts: Long) {
        activity.findViewById<View>(field).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val cal = Calendar.getInstance().apply { timeInMillis = ts }
        dialog.findViewById<android.widget.DatePicker>(R.id.datePicker)
            .updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
        dialog.findViewById<Button>(R.id.datePickerBtn).performClick()
    }

    /**
     * setup() runs create, start and resume, so the activity's views exist before the test queries
     * them.
     */
    private fun open(type: Class<out Activity>, intent: Intent): Activity =
        Robolectric.buildActivity(type, intent).setup().get()

    @Test
    fun notificationsFromControllerGroupFilterAndOpen() {
        // Three pushes go to the first device: two from a few seconds ago and one three days back.
        // The druid push belongs to the second device, so it is not on the first page.
        AppHost.startServer()
        storeDevices()
        push(hw1, "zint", "zint,2,A", now - 3 * day)
        push(hw1, "smsf", "smsf,+36301234567:Gate open", now - 2000)
        push(hw1, "ucm", "ucm,Gate,robolectric:out2", now - 1000)
        push("AA:BB:CC:DD:EE:02", "druid", "druid,PSUL,A", now - 500)
        val main = AppHost.launch() as FragmentActivity
        settle { main.supportFragmentManager.fragments.any { it is DeviceControllerFragment && it.view != null } }
        main.supportFragmentManager.fragments.filterIsInstance<DeviceControllerFragment>().first { it.view != null }
            .requireView().findViewById<View>(R.id.mainViewNotifications).performClick()
        // Robolectric only records the started intent; the test builds the pager itself from that
        // intent with open.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(NotificationViewPager::class.java.name, next.component!!.className)
        val pager = open(NotificationViewPager::class.java, next) as FragmentActivity
        // The pager has one page per stored device (2 here). The list is ready once it shows at
        // least six texts.
        settle { pager.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.notificationViewPager).adapter!!.itemCount == 2 &&
            pager.supportFragmentManager.fragments.any { it is NotificationListFragment && it.view != null && texts(it.requireView()).size >= 6 } }
        // This view of the first page is reused through the filter and detail steps below.
        val list = page(pager).requireView()
        val shown = texts(list)
        // Device name, then today's group (newest first), then the group three days ago; each entry once.
        assertEquals(shown.toString(), 6, shown.size)
        assertEquals("Gate", shown[0])
        // Index 1 and index 4 hold the group headers. Index 2 is the newest entry (the ucm push,
        // output 2 named Lamp), index 3 is the SMS, and index 5 is the three-day-old input push.
        assertTrue(shown.toString(), shown[2].endsWith("Control: Gate : Lamp") && shown[3].endsWith("SMS from +36301234567"))
        assertTrue(shown.toString(), shown[5].endsWith("Door activated"))
        // Only ids 1–3 belong to the shown device; id 4 is the other device's push and is not
        // checked.
        settle { seen(1) && seen(2) && seen(3) }

        // The filter screen's from/to dates (today) keep today's group.
        list.findViewById<View>(R.id.notificationListFilterIcon).performClick()
        // The filter screen is told which device it filters through the hwId extra.
        val filterIntent = shadowOf(pager).nextStartedActivity
        assertEquals(hw1, filterIntent.getStringExtra("hwId"))
        val filter = open(NotificationFilterActivity::class.java, filterIntent)
        // From and to are both today, so the group from three days ago falls outside the range.
        pickDate(filter, R.id.notificationFilterFrom, now)
        pickDate(filter, R.id.notificationFilterTo, now)
        filter.findViewById<View>(R.id.notificationFilterButton).performClick()
        assertTrue(filter.isFinishing)
        // Robolectric does not deliver activity results, so the filter's result code is handed
        // back to the pager by hand, with no data.
        shadowOf(pager).receiveResult(filterIntent, shadowOf(filter).resultCode, null)
        // Five texts: the first two are left out of the comparison, and the last three must match
        // today's header and its two entries from the unfiltered list.
        settle { texts(list).size == 5 }
        assertEquals(shown.subList(1, 4), texts(list).drop(2))
        assertTrue(list.findViewById<View>(R.id.notificationFilterSetDatesBox).isShown)

        // Clearing the filter shows all again.
        list.findViewById<View>(R.id.notificationFilterSetDatesDelete).performClick()
        // After the delete tap, the list must show exactly the six original texts in the same
        // order.
        settle { texts(list) == shown }

        // Tapping the newest entry opens its detail.
        val rows = list.findViewById<RecyclerView>(R.id.notificationListRecyclerView).getChildAt(0)
            .findViewById<RecyclerView>(R.id.notificationItemRecyclerView)
        rows.getChildAt(0).performClick()
        // The detail start is looked for in the application's started-activity queue, not the
        // pager's.
        settle { shadowOf(app).peekNextStartedActivity() != null }
        val single = open(NotificationSingleActivity::class.java, shadowOf(app).nextStartedActivity)
        // The control device value is filled asynchronously, so the assertions wait until it is
        // non-empty.
        settle { single.findViewById<TextView>(R.id.notificationSingleControlDeviceValue).text.isNotEmpty() }
        assertEquals("Gate", single.findViewById<TextView>(R.id.notificationSingleTitle).text.toString())
        // The list row read "Control: Gate : Lamp", while the detail splits it into the title
        // "Gate" and the short text "Control: Lamp".
        assertEquals("Control: Lamp", single.findViewById<TextView>(R.id.notificationSingleShortDesc).text.toString())
        // The body's "robolectric" after the second comma is expected to appear capitalised as
        // "Robolectric".
        assertEquals("Robolectric", single.findViewById<TextView>(R.id.notificationSingleControlDeviceValue).text.toString())
    }

    @Test
    fun detailShowsTheFieldsOfEachType() {
        AppHost.startServer()
        storeDevices()
        // All five pushes share one timestamp. Their ids 1–5 follow this order, which matches the
        // rows of expected.
        push(hw1, "smsf", "smsf,+36301234567:Gate open", now)
        push(hw1, "zint", "zint,2,R", now)
        push(hw1, "cidt", "cidt,1234181401001015", now)
        push(hw1, "druid", "druid,PSUL,A", now)
        push(hw1, "ucm", "ucm,Gate,Unknown phone:out2", now)
        val expected = listOf(
            listOf("SMS from +36301234567", "+36301234567", "Gate open"),
            listOf("Door restored", "2"),
            listOf("Disarmed by user", "1234 1 401 00 101", "1 401", "1234", "00", "101"),
            listOf("Supply voltage too low"),
            listOf("Control: Lamp", "Gate", "Unknown phone"))
        // Detail i is opened directly by id i + 1, without going through the list.
        expected.forEachIndexed { i, fields ->
            val single = open(NotificationSingleActivity::class.java,
                Intent(app, NotificationSingleActivity::class.java).putExtra("notificationId", i + 1))
            // A lambda, so every call reads the texts that are on screen at that moment.
            val shown = { AppHost.visibleTexts(single.window.decorView) }
            settle { shown().containsAll(fields) }
            // Fields of every other type, minus "Gate", which is both every title and a ucm field.
            // For example, the SMS detail must not show "2" or "Door restored".
            val others = expected.flatten() - fields.toSet() - "Gate"
            assertTrue(shown().toString(), shown().none { it in others })
        }
    }

    @Test
    fun pagerFollowsDevicesReplacedAtTheSameCount() {
        AppHost.startServer()
        storeDevices()
        // Opened with no extras, so no device is preselected.
        val pager = open(NotificationViewPager::class.java, Intent(app, NotificationViewPager::class.java)) as FragmentActivity
        val viewPager = pager.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.notificationViewPager)
        settle { viewPager.adapter?.itemCount == 2 }
        val db = ELRoomDatabase.getDatabase(app)
        // The item id of page 1 before the swap, used to detect that the adapter noticed the
        // replacement.
        val secondPage = viewPager.adapter!!.getItemId(1)
        // Delete and add run in one transaction, so the device count stays at 2 throughout. Only
        // the changed item id shows that the second page now belongs to another device.
        db.runInTransaction {
            db.deviceDAO().deleteDevice(db.deviceDAO().getDeviceByHwId("AA:BB:CC:DD:EE:02")!!)
            db.deviceDAO().addDevice(DeviceModel(hardwareId = "AA:BB:CC:DD:EE:03", rawPassword = "0000", userName = "u3", deviceName = "Shed"))
        }
        settle { viewPager.adapter!!.getItemId(1) != secondPage }
        // false jumps without smooth scrolling, so the page's fragment is made without an
        // animation.
        viewPager.setCurrentItem(1, false)
        // The new page's first text is the new device's name, "Shed".
        settle { pager.supportFragmentManager.fragments.any { it is NotificationListFragment && it.view != null && texts(it.requireView()).firstOrNull() == "Shed" } }
    }

    @Test
    fun repositoryListFollowsStoredNotifications() {
        AppHost.startServer()
        val repository = NotificationRepository(app)
        var all: List<NotificationModel>? = null
        // The observer is never removed; it keeps the LiveData active so every change reaches all.
        repository.allNotification.observeForever { all = it }
        // The timestamps differ from the ordering tests, but only the count is checked here.
        push(hw1, "smsf", "smsf,+36301234567:Gate open", now - 2000)
        push(hw1, "zint", "zint,2,A", now - 3 * day)
        settle { all?.size == 2 }
    }

    @Test
    fun rowsBindFromTheirOwnItemOnly() {
        // The adapter is driven directly, without a RecyclerView; the holder is made with a bare
        // FrameLayout parent and view type 0.
        val adapter = NotificationAdapter(app)
        adapter.setList(arrayListOf(NotificationModel(1, hw1, "smsf,+36301234567:", now.toString(), "smsf"),
            NotificationModel(2, hw1, "zint,2,A", now.toString(), "zint")))
        val row = adapter.onCreateViewHolder(android.widget.FrameLayout(app), 0)
        adapter.onBindViewHolder(row, 0) // an SMS with empty text
        // Even with nothing after the colon, the SMS row's icon letter is "S".
        assertEquals("S", row.typeIcon.text.toString())
        adapter.onBindViewHolder(row, 1) // the same row recycled for an input, which has no tint
        // Binding the zint item into the holder the SMS used must leave no tint from the earlier
        // bind.
        assertNull(row.typeIcon.backgroundTintList)
    }

    @Test
    fun screensOpenWithNoLanguageStoredNorInTheDefaultLocale() {
        AppHost.startServer()
        storeDevices()
        push(hw1, "smsf", "smsf,+36301234567:Gate open", now)
        val locale = Locale.getDefault()
        try {
            // Locale.ROOT is the default while the screens open; the finally block restores the
            // JVM default so later tests are unaffected.
            Locale.setDefault(Locale.ROOT)
            val pager = open(NotificationViewPager::class.java, Intent(app, NotificationViewPager::class.java)) as FragmentActivity
            settle { pager.supportFragmentManager.fragments.any { it is NotificationListFragment && it.view != null } }
            Locale.setDefault(Locale.ROOT)
            val single = open(NotificationSingleActivity::class.java, Intent(app, NotificationSingleActivity::class.java).putExtra("notificationId", 1))
            // The detail is ready once the SMS text after the colon, "Gate open", is on screen.
            settle { AppHost.visibleTexts(single.window.decorView).contains("Gate open") }
        } finally {
            Locale.setDefault(locale)
        }
    }
}
