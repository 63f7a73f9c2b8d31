/*
 * Gives the rename screen access to stored devices through a DeviceRepository built from the
 * application: getDevice looks one up by hardware id, and saveNewOutputNames writes the whole
 * device back, for input renames as well as output ones.
 */
package hu.garvibex.fenceguard.ui.outputNameChangeActivity

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import hu.garvibex.fenceguard.databases.repositories.DeviceRepository
import hu.garvibex.fenceguard.models.DeviceModel

class OutputNameChangeViewModel(application: Application) : AndroidViewModel(application) {
    private val deviceRepository: DeviceRepository

    init {
        deviceRepository = DeviceRepository(application)
    }

    fun getDevice(hwId: String): DeviceModel? {
        return deviceRepository.getDeviceById(hwId = hwId)
    }

    fun saveNewOutputNames(deviceModel: DeviceModel) {
        deviceRepository.updateDevice(deviceModel)
    }
}
