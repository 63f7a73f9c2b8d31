/*
 * Holds state for the device screen and loads one selected device from the Room database off the
 * main thread. Each getSingleDevice call returns a fresh LiveData. When the query finishes, the UI
 * thread fills that LiveData and the shared device LiveData with the same object. Callers see no
 * value until then.
 */
package hu.garvibex.fenceguard.ui.deviceMainView

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import hu.garvibex.fenceguard.databases.ELRoomDatabase
import hu.garvibex.fenceguard.databases.repositories.DeviceRepository
import hu.garvibex.fenceguard.models.DeviceModel

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class DeviceMainViewViewModel(application: Application) : AndroidViewModel(application) {

    private val deviceRepository: DeviceRepository = DeviceRepository(application)

    private val _text = MutableLiveData<String>().apply {
        value = "This is home Fragment"
    }

    /**
     * Starts as a default DeviceModel rather than null; every getSingleDevice result overwrites
     * it.
     */
    private val _device = MutableLiveData<DeviceModel>().apply {
        value = DeviceModel()
    }

    internal val allDevice = MutableLiveData<ArrayList<DeviceModel>>()

    val text: LiveData<String> = _text
    val device: MutableLiveData<DeviceModel> = _device

    fun getSingleDevice(deviceId: Int? = null): MutableLiveData<DeviceModel> {
        // A new holder per call, so separate calls never share a result.
        val selectedDeviceModel = MutableLiveData<DeviceModel>()

        doAsync {
            //load the selected device in the background


            val db = ELRoomDatabase.getDatabase(getApplication<Application>())
            val deviceDAO = db.deviceDAO()
            // The whole list is read first because its size decides how the device is picked.
            val deviceModelList = deviceDAO.getAllDeviceSimple()

            // With exactly one device it is chosen whatever deviceId says; otherwise deviceId must
            // be non-null.
            val selectedDevice = if (deviceModelList.size == 1) {
                deviceModelList[0]
            } else {
                deviceDAO.getDevice(deviceId!!)
            }

            //changes on main thread
            uiThread {

                // LiveData.value may only be set on the main thread, which is why this runs inside
                // uiThread.
                _device.value = selectedDevice
                selectedDeviceModel.value = selectedDevice

            }
        }
        return selectedDeviceModel
    }


}
