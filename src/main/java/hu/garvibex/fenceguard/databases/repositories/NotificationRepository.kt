/*
 * Wraps the Room notification DAO. The constructor takes the DAO from the shared database and
 * feeds its full notification list into a mediator. Each write and the single lookup runs on the
 * IO dispatcher inside a suspend method. Per-device queries return the DAO's LiveData directly and
 * skip the mediator.
 */
package hu.garvibex.fenceguard.databases.repositories

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import hu.garvibex.fenceguard.databases.ELRoomDatabase
import hu.garvibex.fenceguard.databases.daos.NotificationDAO
import hu.garvibex.fenceguard.models.NotificationModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotificationRepository(application: Application) {

    /**
     * A mediator lets the exposed list be typed as MutableLiveData while its value still comes
     * from the DAO source added in init.
     */
    private val notificationList = MediatorLiveData<List<NotificationModel>>()
    private var notificationDao: NotificationDAO? = null

    init {
        val db = ELRoomDatabase.getDatabase(application.applicationContext)
        notificationDao = db.notificationDAO()
        // The list follows the DAO's LiveData while it is observed.
        notificationDao?.getAllNotification()?.let { notificationList.addSource(it) { list -> notificationList.value = list } }
    }

    suspend fun insertNotification(notification: NotificationModel?) {
        withContext(Dispatchers.IO) {
            if (notificationDao != null) {
                // A missing notification is stored as an empty default one
                notificationDao!!.addNotification(notification ?: NotificationModel())
            }
        }
    }

    /**
     * Returns the mediator itself, so any value a caller sets is replaced on the next DAO
     * emission.
     */
    val allNotification: MutableLiveData<List<NotificationModel>>
        get() = notificationList

    fun getNotificationByDevice(hwId: String): LiveData<List<NotificationModel>>? {
        return if (notificationDao != null) notificationDao!!.getAllNotificationByDevice(hwId) else null
    }

    suspend fun updateNotification(notification: NotificationModel?) {
        withContext(Dispatchers.IO) {
            if (notificationDao != null) {
                // A null notification fails the non-null assertion here, and withContext rethrows
                // that exception to the calling coroutine.
                notificationDao!!.updateNotification(notification!!)
            }
        }
    }

    /**
     * Suspends until the IO lookup finishes. The default model is always overwritten, and the
     * assertion throws if the DAO is missing or returns null for the id.
     */
    suspend fun getSingleNotification(id: Int): NotificationModel {
        var notificationModel = NotificationModel()
        withContext(Dispatchers.IO) {
            notificationModel = notificationDao?.getNotificationById(id)!!
        }
        return notificationModel
    }

    suspend fun deleteNotification(notification: NotificationModel?) {
        withContext(Dispatchers.IO) {
            if (notificationDao != null) {
                    notificationDao!!.delete(notification!!)
            }
        }
    }

}
