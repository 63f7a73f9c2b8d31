/*
 * Wraps DeviceTypeDAO. Type lookups and inserts suspend on the IO dispatcher, while the full list
 * is queried once in the constructor and kept in memory, so later inserts do not change it.
 */
package hu.garvibex.fenceguard.databases.repositories

import android.app.Application
import hu.garvibex.fenceguard.databases.ELRoomDatabase
import hu.garvibex.fenceguard.databases.daos.DeviceTypeDAO
import hu.garvibex.fenceguard.models.DeviceType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeviceTypeRepository(application: Application) {
    var deviceTypeDAO: DeviceTypeDAO = ELRoomDatabase.getDatabase(application.applicationContext).deviceTypeDao()
    private val allDeviceType: List<DeviceType>

    init {
        // Runs on whatever thread builds the repository, which relies on the database allowing
        // main-thread queries.
        allDeviceType = deviceTypeDAO.getAllDeviceType()
    }

    /**
     * The result is assigned inside the IO block and returned after that block completes. It is
     * null when no type matches.
     */
    suspend fun getByShortName(shortName: String) : DeviceType? {
        var model : DeviceType? = null
        withContext(Dispatchers.IO) {
            model = deviceTypeDAO.getDeviceTypeByType(shortName)
        }
        return model
    }

    suspend fun insertDeviceType(deviceType: DeviceType)
    {
        withContext(Dispatchers.IO) {
            deviceTypeDAO.insert(deviceType)
        }
    }

    // Returns the list loaded when the repository was created
    fun getAllDeviceType(): List<DeviceType> {
        return allDeviceType
    }

}
