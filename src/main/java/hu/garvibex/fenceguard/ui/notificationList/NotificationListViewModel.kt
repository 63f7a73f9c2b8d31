/*
 * Connects the notification list screen to the notification and device repositories and turns flat
 * notification lists into per-day groups. Writes run in GlobalScope coroutines and return before
 * they finish, while reads hand back repository LiveData or a device directly. Both grouping
 * methods key each notification by the start of its local day through getDayStart and wrap each
 * group in a NotificationHelpModel whose date is that key as a string. They return a new
 * MutableLiveData that already holds the result. filterByDate also keeps only timestamps within an
 * inclusive range and sorts the groups newest first.
 */
package hu.garvibex.fenceguard.ui.notificationList

import android.app.Application
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import hu.garvibex.fenceguard.databases.repositories.DeviceRepository
import hu.garvibex.fenceguard.databases.repositories.NotificationRepository
import hu.garvibex.fenceguard.models.DeviceModel
import hu.garvibex.fenceguard.models.NotificationHelpModel
import hu.garvibex.fenceguard.models.NotificationModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class NotificationListViewModel(application: Application): AndroidViewModel(application) {

    lateinit var activity: AppCompatActivity
    private val notificationRepository: NotificationRepository = NotificationRepository(application)
    private val deviceRepository: DeviceRepository = DeviceRepository(application)
    private val getList : MutableLiveData<List<NotificationModel>> = notificationRepository.allNotification

    /**
     * The coroutine runs on GlobalScope, so it is not cancelled with the view model and the call
     * returns at once.
     */
    fun addNotification(notificationModel: NotificationModel){
        GlobalScope.launch{
            notificationRepository.insertNotification(notificationModel)
        }
    }

    /**
     * Stores the model's seen flag; like addNotification, it returns before the update finishes.
     */
    fun setSeenStatus(notificationModel: NotificationModel){
        GlobalScope.launch{
            notificationRepository.updateNotification(notificationModel)
        }
    }

    /**
     * Runs on the caller's thread and returns whatever the repository finds, possibly null.
     */
    fun getDevice(hwId:String):DeviceModel?{
        return deviceRepository.getDeviceById(hwId = hwId)
    }

    fun getListByDevice(hwId:String): LiveData<List<NotificationModel>> {
        // Throws if the repository returns null for this id.
        return notificationRepository.getNotificationByDevice(hwId)!!
    }

    /**
     * groupBy keeps the order in which days first appear in the input, so groups are not sorted
     * here; a null list gives an empty result.
     */
    fun getNotificationListGroupByDate(list: ArrayList<NotificationModel>?) : LiveData<ArrayList<NotificationHelpModel>> {
        var liveData = MutableLiveData<ArrayList<NotificationHelpModel>>()
        var result = ArrayList<NotificationHelpModel>()
        val map = list?.groupBy {
            // Every timestamp must be a non-null numeric string in milliseconds.
            getDayStart(it.timestamp!!)
        }

        map?.forEach{
            result.add(
                NotificationHelpModel(it.key.toString(), it.value)
            )
        }

        // setValue is synchronous and must be called on the main thread.
        liveData.value = result
        return liveData
    }

    fun filterByDate(
        from: Long,
        to: Long,
        list: ArrayList<NotificationModel>?
    ): MutableLiveData<List<NotificationHelpModel>>? {
        if (from.toString() != "" && to.toString() != "") {
            val liveData = MutableLiveData<List<NotificationHelpModel>>()
            var filterList : List<NotificationModel>? = null
            if (list != null) {
                // The range is inclusive at both ends: with from 1000 and to 2000, a timestamp of
                // 2000 is kept.
                filterList = list.filter { noty ->
                    val tm: Long = noty.timestamp!!.toLong()
                    tm in from..to;
                }
            }
            var result = ArrayList<NotificationHelpModel>()
            list?.forEach { noty ->
                Log.e("date->", "${noty.timestamp!!.toLong()}")
            }
            Log.e("params", "$from : $to")
            Log.e("filtered list:", filterList.toString())
            // Groups by local day start, like getNotificationListGroupByDate.
            val map = filterList?.groupBy {
                getDayStart(it.timestamp!!)
            }
            map?.forEach {
                result.add(
                    NotificationHelpModel(
                        it.key.toString(), it.value
                    )
                )
            }
            // Day keys are parsed back to Long so the newest day comes first, unlike the unsorted
            // groups of getNotificationListGroupByDate.
            liveData.value = result.sortedByDescending { it.date.toLong() }
            return liveData
        }
        return null
    }

    private fun getDateFromTS(ts: String):String{
        val sdf = SimpleDateFormat("yyyy MM dd.", Locale.getDefault())
        // Treats the input as seconds, unlike getDayStart, which reads milliseconds.
        val netDate = Date(ts.toLong() * 1000)
        return sdf.format(netDate)
    }

    // Truncates a millisecond timestamp to the start of its day
    private fun getDayStart(ts: String): Long  {
        // Uses the default time zone, so group boundaries fall at the device's local midnight.
        val cal = Calendar.getInstance()
        cal.timeInMillis = ts.toLong()
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        return cal.timeInMillis
    }

}
