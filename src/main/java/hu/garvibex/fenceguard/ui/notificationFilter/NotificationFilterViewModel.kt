/*
 * Holds the from and to date strings as LiveData that the filter screen observes, and looks up a
 * device's name by hardware id. The screen calls the setters from picker callbacks on the main
 * thread. The name lookup runs on the IO dispatcher and posts its result.
 */
package hu.garvibex.fenceguard.ui.notificationFilter

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import hu.garvibex.fenceguard.databases.repositories.DeviceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationFilterViewModel (application: Application) :
    AndroidViewModel(application) {


    val getFromDate = MutableLiveData<String>()
    /**
     * A null argument falls back to the current time in milliseconds; setToDate has no such
     * fallback.
     */
    fun setFromDate(data: String?){
        val currentTime = System.currentTimeMillis().toString()
        getFromDate.value = data ?: currentTime
    }
    val getToDate = MutableLiveData<String>()
    fun setToDate(data: String){
        getToDate.value = data
    }

    @JvmField
    internal val deviceRepository : DeviceRepository

    init {
        deviceRepository = DeviceRepository(application)
    }
    /**
     * Returns a new LiveData on each call; an empty id posts an empty name at once without
     * touching the repository.
     */
    fun getDeviceName(hwId: String): MutableLiveData<String> {
        val deviceNameLiveData = MutableLiveData<String>()
        if (hwId.isEmpty()){
            deviceNameLiveData.postValue("")
            return deviceNameLiveData
        }

        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                val device = deviceRepository.getDeviceById(hwId = hwId)
                // postValue is used because this runs off the main thread; a missing device gives
                // an empty name.
                val deviceName = device?.deviceName ?: ""
                deviceNameLiveData.postValue(deviceName)
            }
        }
        return deviceNameLiveData
    }
}
