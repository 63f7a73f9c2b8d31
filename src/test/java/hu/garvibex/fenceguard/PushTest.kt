/*
 * Robolectric tests that feed RemoteMessages straight into NotificationService.onMessageReceived
 * and check three outcomes: system notifications posted through the shadow NotificationManager,
 * rows stored in Room for the device, and "STATUS" local broadcasts. `receive` stores one device,
 * named "Gate", whose input 2 is named "Back door". It then registers a broadcast collector and
 * delivers the pushes in order. `posted` and `stored` poll with AppHost.waitFor, because posting
 * and storing finish off the test thread.
 */
package hu.garvibex.fenceguard

import android.app.Notification
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.RemoteMessage
import hu.garvibex.fenceguard.databases.ELRoomDatabase
import hu.garvibex.fenceguard.models.DeviceModel
import hu.garvibex.fenceguard.models.InputModel
import hu.garvibex.fenceguard.models.NotificationModel
import hu.garvibex.fenceguard.services.NotificationService
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    @get:Rule val endOfTest = AppHost.EndOfTest()

    private val app get() = RuntimeEnvironment.getApplication()
    private val hwId = "AA:BB:CC:DD:EE:01"

    /** Stores the device, hands each push (type to data) to NotificationService; returns the STATUS broadcasts. */
    private fun receive(vararg pushes: Pair<String, Map<String, String>>): List<String> {
        AppHost.startServer()
        ELRoomDatabase.getDatabase(app).deviceDAO().addDevice(
            DeviceModel(hardwareId = hwId, deviceName = "Gate", isArmed = false, inputList = arrayListOf(InputModel(index = 2, name = "Back door")))
        )
        val broadcasts = mutableListOf<String>()
        // Collects the "data" extra of each STATUS broadcast; the !! makes a broadcast without
        // that extra fail the test.
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { broadcasts += intent.getStringExtra("data")!! }
        }, IntentFilter("STATUS"))
        // A created service, not bound or started; onMessageReceived is called on it directly.
        val service = Robolectric.buildService(NotificationService::class.java).create().get()
        for ((type, data) in pushes) {
            // Each message carries the type, the device's hwId and a fixed timestamp; each test's
            // map adds either "body" or "states".
            val message = RemoteMessage.Builder("x@fcm.googleapis.com").addData("type", type).addData("hwId", hwId)
                .addData("timestamp", "1700000000")
            data.forEach { (k, v) -> message.addData(k, v) }
            service.onMessageReceived(message.build())
        }
        return broadcasts
    }

    private fun stored(): List<NotificationModel> {
        val live = ELRoomDatabase.getDatabase(app).notificationDAO().getAllNotificationByDevice(hwId)
        var list: List<NotificationModel>? = null
        // The LiveData only runs its query while observed; the test waits for its first value,
        // then returns it.
        live.observeForever { list = it }
        AppHost.waitFor { list != null }
        return list!!
    }

    private fun posted(count: Int): List<Pair<String, String>> {
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Waits for at least count notifications and returns each one's title and text, in the
        // manager's order.
        AppHost.waitFor { manager.allNotifications.size >= count }
        return manager.allNotifications.map {
            it.extras.getString(Notification.EXTRA_TITLE)!! to it.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
        }
    }

    @Test
    fun eachPushTypeIsStoredAndNotified() {
        // Four push types that each post a notification and store a row.
        val broadcasts = receive(
            "zint" to mapOf("body" to "x,2,A"),
            "smsf" to mapOf("body" to "x,+3612345:hi"),
            "ucm" to mapOf("body" to "x,Garage,Phone1:OPEN"),
            "druid" to mapOf("body" to "x,PSUL,A"),
        )
        val texts = posted(4)
        assertEquals(
            setOf("Gate" to "Back door activated", "Gate" to "SMS from +3612345", "Gate" to "Control: Garage", "Gate" to "Supply voltage too low"),
            texts.toSet()
        )
        AppHost.waitFor { stored().size == 4 }
        assertEquals(setOf("zint" to "x,2,A", "smsf" to "x,+3612345:hi", "ucm" to "x,Garage,Phone1:OPEN", "druid" to "x,PSUL,A"),
            stored().map { it.type to it.message }.toSet())
        // None of these four types sends a STATUS broadcast.
        assertEquals(emptyList<String>(), broadcasts)
    }

    @Test
    fun statesAndCidtPushesAreBroadcast() {
        // A states payload for the same hwId, passed as the "states" data field.
        val states = """[{"hwId":"$hwId","sarm":[{"index":0,"value":"1","enabled":"1"}]}]"""
        val broadcasts = receive("statesChanges" to mapOf("states" to states), "cidt" to mapOf("body" to "x,1234181401001015"))
        // Both types are broadcast, but only cidt posts a notification; both are stored.
        AppHost.waitFor { broadcasts.size == 2 }
        assertEquals(setOf("statesChanges", "cidt"), broadcasts.map { JSONObject(it).getString("type") }.toSet())
        assertEquals(listOf("Gate" to "Disarmed by user"), posted(1))
        AppHost.waitFor { stored().map { it.type }.toSet() == setOf("statesChanges", "cidt") }
    }
}
