/*
 * Gives the device container screen access to device records from DeviceRepository, either as
 * observable LiveData or as plain lists and single lookups, and writes updates back off the
 * calling thread. The pager position is not stored here but in ViewPagerHelper.currentPosition, so
 * every caller reads and writes the same shared value.
 */
package hu.garvibex.fenceguard.ui.deviceContainer

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import hu.garvibex.fenceguard.databases.repositories.DeviceRepository
import hu.garvibex.fenceguard.helpers.ViewPagerHelper
import hu.garvibex.fenceguard.models.DeviceModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeviceContainerViewModel(application: Application) : AndroidViewModel(application) {
    private val deviceRepository: DeviceRepository = DeviceRepository(application)
    fun getDevices(): LiveData<List<DeviceModel>> {
        return deviceRepository.allDevice
    }

    fun getDevicesSimple(): List<DeviceModel> {
        return deviceRepository.getAllDeviceSimple()
    }

    fun getDeviceByHwID(hwId: String): DeviceModel? {
        return deviceRepository.getDeviceById(hwId = hwId)
    }

    fun updateDevice(deviceModel: DeviceModel) {
        // GlobalScope.launch returns at once, and the update is not cancelled when this ViewModel
        // is cleared.
        GlobalScope.launch {
            deviceRepository.updateDevice(deviceModel)
        }
    }

    fun adapterPosition(): MutableLiveData<Int> {
        return ViewPagerHelper.currentPosition
    }

    fun setAdapterPosition(position: Int) {
        // Assigning value directly must happen on the main thread under LiveData rules.
        ViewPagerHelper.currentPosition.value = position
    }
}
