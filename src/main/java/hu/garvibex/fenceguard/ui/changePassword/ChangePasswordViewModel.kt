/*
 * Connects the change-password screen to the local device repository and to the remote
 * ELApiService call. changePassword builds credentials from the app ID, the hardware ID and the
 * phone model, and passes them with the new password to modifyPushSettings. It returns a fresh
 * LiveData that the callback sets to true when errors are null, or to false with a toast when the
 * error list is not empty. updateDevice writes on the IO dispatcher, and getDeviceById queries the
 * repository on the caller's thread.
 */
package hu.garvibex.fenceguard.ui.changePassword

import android.app.Application
import android.widget.Toast

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.garvibex.elapilibrary.models.ELAuthenticationCredentials
import com.garvibex.elapilibrary.services.ELApiService

import hu.garvibex.fenceguard.databases.repositories.DeviceRepository
import hu.garvibex.fenceguard.enums.AppInfoParams
import hu.garvibex.fenceguard.helpers.PhoneInfo
import hu.garvibex.fenceguard.managers.AndroidAppIDManager
import hu.garvibex.fenceguard.models.DeviceModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChangePasswordViewModel(application: Application) : AndroidViewModel(application) {
    private val deviceRepository = DeviceRepository(application)

    fun updateDevice(deviceModel: DeviceModel) {
        // GlobalScope is not tied to this view model, so the write continues after the fragment
        // pops back.
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                deviceRepository.updateDevice(deviceModel)
            }
        }
    }
    fun getDeviceById(hwId: String): DeviceModel? {
        return deviceRepository.getDeviceById(hwId = hwId)
    }
    fun changePassword(newPassword: String, hwId: String): MutableLiveData<Boolean> {
        // A new LiveData per call, so each observer sees only its own request. An empty error list
        // sets nothing, and that observer never fires.
        val status = MutableLiveData<Boolean>()
        val credentials = ELAuthenticationCredentials()
        credentials.appId = AndroidAppIDManager.getAppID(getApplication())
        credentials.hardwareId = hwId
        credentials.phoneModelName = PhoneInfo.getDeviceInfo(AppInfoParams.MODEL)

        ELApiService.modifyPushSettings(
            credentials, newPassword = newPassword
        ) { elErrors ->
            if (elErrors == null) {
                status.value = true
            } else if (elErrors.size > 0) {
                Toast.makeText(getApplication(),elErrors.toString(),Toast.LENGTH_SHORT).show()
                status.value = false
            }
        }
        return status
    }
}
