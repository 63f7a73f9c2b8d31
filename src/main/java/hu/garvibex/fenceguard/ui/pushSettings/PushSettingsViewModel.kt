/*
 * Supplies data to the push settings screen. getDevice reads a stored device by hardware id from
 * the repository. getPushSettings asks the API for that device's settings and returns LiveData
 * that receives the converted list. On an empty result or any error it dismisses the dialog the
 * fragment assigned and reports the errors instead of posting a value, so observers then get
 * nothing.
 */
package hu.garvibex.fenceguard.ui.pushSettings

import android.app.Activity
import android.app.Application
import android.app.Dialog
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.garvibex.elapilibrary.models.ELAuthenticationCredentials
import com.garvibex.elapilibrary.services.ELApiService
import hu.garvibex.fenceguard.databases.repositories.DeviceRepository
import hu.garvibex.fenceguard.enums.AppInfoParams
import hu.garvibex.fenceguard.helpers.ErrorNameHandle
import hu.garvibex.fenceguard.helpers.PhoneInfo
import hu.garvibex.fenceguard.managers.AndroidAppIDManager
import hu.garvibex.fenceguard.models.DeviceModel
import hu.garvibex.fenceguard.models.PushSetting

class PushSettingsViewModel(application: Application) : AndroidViewModel(application) {
    private val deviceRepository: DeviceRepository = DeviceRepository(application)
    internal lateinit var activity: Activity
    /**
     * Assigned by the fragment before fetching; this class only dismisses it, in the failure
     * branch.
     */
    internal var dialog: Dialog? = null
    fun getDevice(hwId: String): DeviceModel? {
        return deviceRepository.getDeviceById(hwId = hwId)
    }

    /**
     * Returns null without calling the API when deviceModel is null; otherwise returns a new
     * LiveData on each call, filled once if the call succeeds.
     */
    fun getPushSettings(deviceModel: DeviceModel?): MutableLiveData<ArrayList<PushSetting>>? {
        deviceModel?.let {
            val pushSettingsFromApi = MutableLiveData<ArrayList<PushSetting>>()
            // getting hwId
            val hardwareId = deviceModel.hardwareId
            //getting appId
            val appId = AndroidAppIDManager.getAppID(getApplication<Application>())
            //getting device model
            val modelName = PhoneInfo.getDeviceInfo(AppInfoParams.MODEL)

            // api call for fetching notification settings
            ELApiService.getPushSettings(
            credentials = ELAuthenticationCredentials(hardwareId,appId,modelName)
            ) { result, errors ->
                if (result != null && result.isNotEmpty() && errors.isNullOrEmpty()) {
                    // Each API item is converted in order, so the adapter shows settings in the
                    // order the server returned them.
                    val arrayList = ArrayList<PushSetting>()
                    for (listItem in result) {
                        arrayList.add(PushSetting.createPushSettingModel(listItem))
                    }
                    pushSettingsFromApi.value = arrayList
                } else {
                    // This branch is also taken for a null or empty result with no errors, so
                    // getErrorName may receive a null or empty list.
                    dialog?.dismiss()
                    ErrorNameHandle.getErrorName(getApplication<Application>(), errors)
                }
            }
            return pushSettingsFromApi
        }
        return null
    }

}
