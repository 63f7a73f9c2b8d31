package hu.garvibex.fenceguard.ui.notificationSingle

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import hu.garvibex.fenceguard.databases.repositories.DeviceRepository
import hu.garvibex.fenceguard.databases.repositories.NotificationRepository
import hu.garvibex.fenceguard.models.DeviceModel
import hu.garvibex.fenceguard.models.NotificationModel

class NotificationSingleViewModel(application: Application) : AndroidViewModel(application) {
    private val notificationRepository: NotificationRepository = NotificationRepository(application)
    private val deviceRepository: DeviceRepository = DeviceRepository(application)

    /**
     * Throws when no notification has this id.
     */
    suspend fun getNotificationById(id: Int): NotificationModel {
        return notificationRepository.getSingleNotification(id)
    }

    fun getDeviceByHwId(hwId: String): DeviceModel? {
        return deviceRepository.getDeviceById(hwId = hwId)
    }

    /**
     * Null when the device has no output with this index.
     */
    fun getOutputName(deviceModel: DeviceModel, index: Int): String? {
        return deviceModel.outputList.firstOrNull { it.index == index }?.name
    }

    /**
     * Null when the device has no input with this index.
     */
    fun getInputNameNormal(deviceModel: DeviceModel, index: Int): String? {
        return deviceModel.inputList.firstOrNull { it.index == index }?.name
    }
}
