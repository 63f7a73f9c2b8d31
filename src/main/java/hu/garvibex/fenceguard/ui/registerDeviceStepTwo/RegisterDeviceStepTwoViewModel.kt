/*
 * Backs the second device-registration step by handing device lookups and updates to a
 * DeviceRepository built from the application; it keeps no state of its own.
 */
package hu.garvibex.fenceguard.ui.registerDeviceStepTwo

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import hu.garvibex.fenceguard.databases.repositories.DeviceRepository
import hu.garvibex.fenceguard.models.DeviceModel

class RegisterDeviceStepTwoViewModel(application: Application) : AndroidViewModel(application) {
    private val deviceRepository = DeviceRepository(application)

    fun updateDevice(deviceModel: DeviceModel) {
        deviceRepository.updateDevice(deviceModel)
    }

    /**
     * The result may be null, so callers must handle an unknown hwId.
     */
    fun getDeviceByHwId(hwId: String): DeviceModel? {
        return deviceRepository.getDeviceById(hwId = hwId)
    }
}
