/*
 * Wraps DeviceDAO and picks how each call leaves the caller's thread. Inserts go through Anko's
 * doAsync, updates run in a fire-and-forget coroutine, deletes suspend on the IO dispatcher, and
 * lookups and the plain list block the caller. allDevice is fetched once at construction and stays
 * live.
 */
package hu.garvibex.fenceguard.databases.repositories

import android.app.Application
import androidx.lifecycle.LiveData
import hu.garvibex.fenceguard.databases.ELRoomDatabase
import hu.garvibex.fenceguard.databases.daos.DeviceDAO
import hu.garvibex.fenceguard.models.DeviceModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.doAsync

class DeviceRepository(application: Application) {
    var deviceDAO: DeviceDAO = ELRoomDatabase.getDatabase(application.applicationContext).deviceDAO()
    @JvmField val allDevice: LiveData<List<DeviceModel>>

    init {
        allDevice = deviceDAO.getAllDevice()
    }

    // Looks up by id when only id is given, by hwId when only hwId is given, otherwise null
    fun getDeviceById(id: Int = -1, hardwareId: String = "", hwId: String = hardwareId) : DeviceModel?
    {
        // For example, getDeviceById(id = 5) queries by id. Passing both id and hwId, or neither,
        // returns null without running a query.
        return if (id != -1 && hwId == "") {
            deviceDAO.getDevice(id)
        } else if (hwId != "" && id == -1){
            deviceDAO.getDeviceByHwId(hwId)
        }else {
            null
        }
    }

    fun insertDevice(deviceModel: DeviceModel)
    {
        // Returns before the row is written, so a read made right away may not see it.
        doAsync {
            deviceDAO.addDevice(deviceModel)
        }
    }

    fun updateDevice(deviceModel: DeviceModel)
    {
        // launch returns at once, so the caller can neither wait for nor cancel the update.
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                deviceDAO.updateDevice(deviceModel)
            }
        }

    }

    /**
     * Suspends until the delete finishes and discards the DAO's row count.
     */
    suspend fun deleteDevice(deviceModel: DeviceModel)
    {
        withContext(Dispatchers.IO) {
            deviceDAO.deleteDevice(deviceModel)
        }

    }


    fun getAllDevice(): LiveData<List<DeviceModel>> {
        return deviceDAO.getAllDevice()
    }

    /**
     * Runs the query on the calling thread, which works on the main thread only because of
     * allowMainThreadQueries.
     */
    fun getAllDeviceSimple(): List<DeviceModel> {
        return deviceDAO.getAllDeviceSimple()
    }

}
