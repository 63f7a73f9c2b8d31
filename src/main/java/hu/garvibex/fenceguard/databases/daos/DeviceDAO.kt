/*
 * Room queries and writes for the device table, which DeviceRepository wraps with LiveData,
 * background work or coroutines.
 */
package hu.garvibex.fenceguard.databases.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import hu.garvibex.fenceguard.models.DeviceModel

@Dao
interface DeviceDAO {

    /**
     * Room re-runs this query and emits again whenever the table changes, while the next query
     * returns a one-off list.
     */
    @Query("select * from deviceTable")
    fun getAllDevice() : LiveData<List<DeviceModel>>

    @Query("select * from deviceTable")
    fun getAllDeviceSimple() : List<DeviceModel>



    @Query("select * from deviceTable where id = :id")
    fun getDevice(id : Int) : DeviceModel?

    @Query("select * from deviceTable where hwId = :hwId")
    fun getDeviceByHwId(hwId: String): DeviceModel?

    @Insert
    fun addDevice(deviceModel: DeviceModel)

    @Update
    suspend fun updateDevice(deviceModel: DeviceModel)

    /**
     * Matches the row by primary key and returns the number deleted, so zero means no such row.
     */
    @Delete
    fun deleteDevice(deviceModel: DeviceModel) : Int




}
