/*
 * Exposes stored devices from a repository built with the application: list returns the
 * repository's LiveData on each read, and deviceCount queries the repository directly, giving null
 * when that query returns null.
 */
package hu.garvibex.fenceguard.ui.startController

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import hu.garvibex.fenceguard.databases.repositories.DeviceRepository
import hu.garvibex.fenceguard.models.DeviceModel

class StartControllerViewModel(application: Application) : AndroidViewModel(application) {
    private val repository = DeviceRepository(application)

    val list: LiveData<List<DeviceModel>>
        get() = repository.getAllDevice()

    internal val deviceCount: Int?
        get() = with(repository) {
            getAllDeviceSimple()?.size
        }
}
