/*
 * Removes every locally stored device whose name is empty from three places: image files in app
 * storage, the local database and the server. Work starts by observing the repository's device
 * list with the activity as lifecycle owner, so it runs again on each change to that list while
 * the activity is active.
 */
package hu.garvibex.fenceguard.services

import android.app.Activity
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.garvibex.elapilibrary.models.ELAuthenticationCredentials
import com.garvibex.elapilibrary.models.ELError
import com.garvibex.elapilibrary.services.ELApiService

import hu.garvibex.fenceguard.databases.repositories.DeviceRepository
import hu.garvibex.fenceguard.enums.AppInfoParams
import hu.garvibex.fenceguard.helpers.PhoneInfo
import hu.garvibex.fenceguard.managers.AndroidAppIDManager

import java.util.ArrayList

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeleteUnfinishedDevice {
    companion object {
        fun deleteUnsavedDevice(activity: AppCompatActivity, lifecycleOwner: LifecycleOwner) {
            val deviceRepository = DeviceRepository(activity.application)

            // The repository's own delete changes this list, so the observer fires again after
            // each removal.
            deviceRepository.allDevice.observe(activity, Observer {
                if (it != null && it.isNotEmpty()) {
                    for (s in it) {
                        // Only devices with an empty name are removed; named devices are left
                        // untouched.
                        if (s.deviceName.isEmpty()) {
                            // The server call identifies the device by its hardware id, this
                            // install's app id and the phone model.
                            var credentials = ELAuthenticationCredentials()
                            credentials.hardwareId = s.hardwareId
                            credentials.appId = AndroidAppIDManager.getAppID(activity)
                            credentials.phoneModelName = PhoneInfo.getDeviceInfo(AppInfoParams.MODEL)
                            //delete picture from phone
                            deleteBackgroundFile(s.hardwareId, activity)
                            //delete from phone database
                            GlobalScope.launch { deviceRepository.deleteDevice(s) }
                            //delete from server database
                            ELApiService.deleteDevice(credentials) { errors: ArrayList<ELError>? ->
                                if (errors == null) {
                                    Log.e(" unfinished delete->", "success")
                                } else {
                                    Log.e(" unfinished delete->", "success")
                                    // Any non-null error list, even an empty one, is treated as
                                    // failure and shown as a short toast.
                                    Toast.makeText(activity,"Something went wrong! We cannot delete the unfinished device!",Toast.LENGTH_SHORT).show()
                                }
                            }

                        }
                    }
                }
            })
        }

        /**
         * Deletes each file directly inside the app's external files directory whose name contains
         * the id as a substring. For example, id "ab" matches both "ab.png" and "xab_1.jpg".
         * Nothing is done when listFiles returns null.
         */
        private fun deleteBackgroundFile(id: String, activity: Activity) {
            if (activity.application != null) {

                val path =
                    activity.getExternalFilesDir(null)

                // getExternalFilesDir returns null when external storage is unavailable, so this
                // throws in that case.
                val directory = path!!
                val files = directory.listFiles()
                if (files != null) {
                    for (file in files) {
                        if (file.name.contains(id)) {
                            file.delete()
                        }
                    }
                }
            }
        }
    }
}
