/*
 * Backs the device settings screen: it creates its own device and notification repositories from
 * the application, reads the device list once at construction, and hands the screen notification
 * data per device. Save and delete requests start coroutines in viewModelScope, so any that are
 * still running are cancelled when the view model is cleared.
 */
package hu.garvibex.fenceguard.ui.deviceSettings

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import hu.garvibex.fenceguard.databases.repositories.DeviceRepository
import hu.garvibex.fenceguard.databases.repositories.NotificationRepository
import hu.garvibex.fenceguard.models.DeviceModel
import hu.garvibex.fenceguard.models.NotificationModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceSettingsViewModel(application: Application) : AndroidViewModel(application) {
    private val deviceRepository: DeviceRepository = DeviceRepository(application)
    private val notificationsRepository: NotificationRepository = NotificationRepository(application)
    /**
     * Read once when the view model is built and never reloaded, so later saves or deletes do not
     * change this list.
     */
    internal val allDevice:List<DeviceModel> = deviceRepository.getAllDeviceSimple()

    /**
     * A null hwId is passed on as an empty string rather than skipped.
     */
    internal fun notificationList(hwId: String?):LiveData<List<NotificationModel>>? {
         return notificationsRepository.getNotificationByDevice(hwId ?: "")
    }
    fun getDeviceById(hwId: String): DeviceModel?{
        return deviceRepository.getDeviceById(hwId = hwId)
    }

    fun saveSettingsForDevice(deviceModel: DeviceModel?) {
        // Null input returns at once and starts no coroutine.
        if (deviceModel == null) return

        viewModelScope.launch {
            // The update runs on the IO dispatcher, off the main thread.
            withContext(Dispatchers.IO){
                Log.e("save dev",deviceModel.toString())
                deviceRepository.updateDevice(deviceModel)
            }
        }

    }

    fun deleteDevice(deviceModel: DeviceModel?) {
        if (deviceModel == null) return

        viewModelScope.launch {
            // Unlike the save, the delete runs on the Main dispatcher.
            withContext(Dispatchers.Main) {
                deviceRepository.deleteDevice(deviceModel)
            }
        }
    }

    fun deleteNotification(notificationModel: NotificationModel) {
        viewModelScope.launch {
            // No dispatcher switch here, so the call runs on the scope's main-thread dispatcher.
            notificationsRepository.deleteNotification(notificationModel)
        }

    }
}
