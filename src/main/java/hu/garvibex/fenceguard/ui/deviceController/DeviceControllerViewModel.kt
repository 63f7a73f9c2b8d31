/*
 * Gives the device controller screen one device and its notifications, read through
 * DeviceRepository and NotificationRepository. A single device is available as a plain lookup or
 * through one reused LiveData, and this ViewModel also counts unread notifications.
 */
package hu.garvibex.fenceguard.ui.deviceController

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import hu.garvibex.fenceguard.databases.repositories.DeviceRepository
import hu.garvibex.fenceguard.databases.repositories.NotificationRepository
import hu.garvibex.fenceguard.models.DeviceModel
import hu.garvibex.fenceguard.models.NotificationModel

class DeviceControllerViewModel(application: Application) : AndroidViewModel(application) {
    private val deviceRepository = DeviceRepository(application)
    private val notificationRepository = NotificationRepository(application)
    /**
     * There is one instance per ViewModel. Each getSingleDeviceAsLive call overwrites its value,
     * so observers of an earlier returned object also receive the new device.
     */
    private val deviceLiveData = MutableLiveData<DeviceModel>()
    internal fun getListByDevice(hwId: String): LiveData<List<NotificationModel>>? {
        return notificationRepository.getNotificationByDevice(hwId)
    }

    /**
     * The repository is queried again on every access; nothing is cached.
     */
    val allDeviceSimple: List<DeviceModel>
        get() = deviceRepository.getAllDeviceSimple()

    internal fun getSingleDevice(hwId: String): DeviceModel? {
        return deviceRepository.getDeviceById(hwId = hwId)
    }

    /**
     * The lookup runs on the calling thread. A missing device stores null as the value, and
     * setting value requires the main thread.
     */
    internal fun getSingleDeviceAsLive(hwId: String): MutableLiveData<DeviceModel> {
        val deviceModel = deviceRepository.getDeviceById(hwId = hwId)
        Log.e("device from viewmodel->", "" + deviceModel)
        deviceLiveData.value = deviceModel
        return deviceLiveData
    }

    fun saveDevice(deviceModel: DeviceModel) {
        // Runs on the calling thread, unlike the launched update in the container ViewModel.
        deviceRepository.updateDevice(deviceModel)
    }

    /**
     * Returns a new LiveData that already holds the count of items whose isSeen is false. For
     * example, three items with one seen give 2, and an empty list gives 0.
     */
    fun getUnseenNotificationCount(list: ArrayList<NotificationModel>): MutableLiveData<Int> {
        val unseen = MutableLiveData<Int>()
        var unseenCount = 0
        for (item in list) {
            if (!item.isSeen) {
                unseenCount++
            }
        }
        unseen.value = unseenCount
        return unseen
    }
}
