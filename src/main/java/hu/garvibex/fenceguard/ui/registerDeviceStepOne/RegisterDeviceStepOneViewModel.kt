/*
 * Holds a DeviceRepository built from the application and inserts devices into it in the
 * background for the registration screen.
 */
package hu.garvibex.fenceguard.ui.registerDeviceStepOne

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import hu.garvibex.fenceguard.databases.repositories.DeviceRepository
import hu.garvibex.fenceguard.models.DeviceModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RegisterDeviceStepOneViewModel(application: Application) : AndroidViewModel(application) {

    private val deviceRepository = DeviceRepository(application)

    /**
     * Runs in GlobalScope on the IO dispatcher, so the call returns at once and the insert is not
     * cancelled when this view model is cleared.
     */
    fun addDevice(deviceModel: DeviceModel) {
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                deviceRepository.insertDevice(deviceModel)
            }
        }
    }

}
