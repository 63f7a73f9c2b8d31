/*
 * View model that looks up one device by hardware id by delegating straight to a repository built
 * from the application.
 */
package hu.garvibex.fenceguard.ui.deviceListView

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import hu.garvibex.fenceguard.databases.repositories.DeviceRepository
import hu.garvibex.fenceguard.models.DeviceModel

class DeviceListViewViewModel(application: Application) : AndroidViewModel(application) {

    private val deviceRepository: DeviceRepository = DeviceRepository(application)

    fun getDevice(hwId: String): DeviceModel? {
        return deviceRepository.getDeviceById(hwId = hwId)
    }
}
