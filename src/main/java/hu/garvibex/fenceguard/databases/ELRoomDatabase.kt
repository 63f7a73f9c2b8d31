/*
 * Declares the Room database over the device, device type and notification tables and hands out
 * one shared instance. Callers get DAOs from getDatabase's result, and both repositories do this
 * in their constructors. The registered converters store input and output lists as JSON text
 * columns.
 */
package hu.garvibex.fenceguard.databases

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import hu.garvibex.fenceguard.databases.converters.InputListConverter
import hu.garvibex.fenceguard.databases.converters.OutputArrayConverters
import hu.garvibex.fenceguard.databases.daos.DeviceDAO
import hu.garvibex.fenceguard.databases.daos.DeviceTypeDAO
import hu.garvibex.fenceguard.databases.daos.NotificationDAO
import hu.garvibex.fenceguard.models.DeviceModel
import hu.garvibex.fenceguard.models.DeviceType
import hu.garvibex.fenceguard.models.NotificationModel

/**
 * If the version is raised without a migration, every table is dropped and recreated because the
 * builder uses fallbackToDestructiveMigration, so stored rows are lost.
 */
@Database(entities = [DeviceModel::class, DeviceType::class, NotificationModel::class], version = 4)
@TypeConverters(InputListConverter::class, OutputArrayConverters::class)
abstract class ELRoomDatabase :RoomDatabase(){

     abstract fun deviceDAO() : DeviceDAO
     abstract fun deviceTypeDao(): DeviceTypeDAO
     abstract fun notificationDAO(): NotificationDAO

    companion object {
        /**
         * Volatile lets the unlocked first read see an instance that another thread published
         * inside the lock.
         */
        @Volatile
        private var INSTANCE: ELRoomDatabase? = null
        fun getDatabase(context: Context): ELRoomDatabase {
            val tempInstance = INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }
            // Checks again and builds under the companion's lock, using applicationContext so the
            // singleton never holds a shorter-lived context.
            return synchronized(this) {
                // allowMainThreadQueries keeps Room from throwing if blocking DAO calls, such as
                // the repositories' constructor queries, run on the main thread.
                val instance = INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    ELRoomDatabase::class.java,
                    DatabaseHelper.RoomDBName
                ).fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build()
                INSTANCE = instance
                instance
            }
        }

    }
}
