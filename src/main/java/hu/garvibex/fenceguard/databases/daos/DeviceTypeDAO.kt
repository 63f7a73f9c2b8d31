/*
 * Room access to the device type table, with inserts, a full read and a lookup by type.
 */
package hu.garvibex.fenceguard.databases.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import hu.garvibex.fenceguard.models.DeviceType

@Dao
interface DeviceTypeDAO {

    @Insert
    fun insert(deviceType: DeviceType)

    @Query("SELECT * FROM deviceType")
    fun getAllDeviceType(): List<DeviceType>

    /**
     * If several rows share a type, limit 1 returns only one of them; returns null if none match.
     */
    @Query("SELECT * FROM deviceType WHERE type = :type limit 1")
    fun getDeviceTypeByType(type: String): DeviceType?

}
