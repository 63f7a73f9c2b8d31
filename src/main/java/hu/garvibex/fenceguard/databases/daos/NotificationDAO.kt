/*
 * Room access to notification rows: observable lists, either all or filtered by hwId, plus a
 * lookup by id and single-row writes.
 */
package hu.garvibex.fenceguard.databases.daos

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import hu.garvibex.fenceguard.models.NotificationModel

@Dao
interface NotificationDAO {

    @Query("select * from notifcation")
    fun getAllNotification() : LiveData<List<NotificationModel>>

    /**
     * Emits again on every table change, with only the rows that have the given hwId.
     */
    @Query("select * from notifcation where hwId = :hwId")
    fun getAllNotificationByDevice(hwId  : String) : LiveData<List<NotificationModel>>

    /**
     * Returns null when no row has that id.
     */
    @Query("select * from notifcation where id = :id limit 1")
    fun getNotificationById(id  : Int) : NotificationModel?

    @Insert
    fun addNotification(notificationModel: NotificationModel)

    /**
     * Update and delete find the row through the model's primary key.
     */
    @Update
    fun updateNotification(notificationModel: NotificationModel)

    @Delete
    fun delete(notificationModel: NotificationModel)


}
