/*
 * Builds the plain-text bug report for the bug report screen and formats the date and time shown
 * there. createMessage combines the caller's date, reason and device list with the phone model,
 * API level, app ID, notification state, and the granted or denied state of a fixed set of
 * permissions. All lines are joined with the platform line separator. The device list is exposed
 * as LiveData from DeviceRepository, so the activity can observe it and pass its latest copy back
 * into createMessage.
 */
package hu.garvibex.fenceguard.ui.bugReport

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import android.text.format.DateFormat
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import hu.garvibex.fenceguard.databases.repositories.DeviceRepository
import hu.garvibex.fenceguard.enums.AppInfoParams
import hu.garvibex.fenceguard.helpers.PhoneInfo
import hu.garvibex.fenceguard.managers.AndroidAppIDManager
import hu.garvibex.fenceguard.models.DeviceModel
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class BugReportViewModel(application: Application): AndroidViewModel(application) {

    /**
     * Built from the application held by this AndroidViewModel rather than from an activity
     * context.
     */
    private val deviceRepository: DeviceRepository = DeviceRepository(application)
    /**
     * Patterns used by getShortDate; the date pattern is the same one formatDate parses and
     * writes.
     */
    private var dateFormat = "yyyy. MM. dd"
    private var timeFormat = "HH:mm"
    /**
     * Permissions whose granted / denied state is listed in the bug report.
     */
    private val permissionsList = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )


    internal fun getAllDevice(): LiveData<List<DeviceModel>>{
        return deviceRepository.getAllDevice()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    internal fun createMessage(formattedDate: String, reason: String, devices: ArrayList<DeviceModel>): String{
        val appID = AndroidAppIDManager.getAppID(getApplication<Application>())
        val devicesListFormatted = mutableListOf<String>()
        devices.forEachIndexed { index, deviceModel ->
            devicesListFormatted.add(
                "DEVICE${index+1}:" + System.lineSeparator()
                + "       HWID: " + deviceModel.hardwareId + " " + System.lineSeparator()
                + "       USERNAME:" + deviceModel.userName
            )
        }


        return PhoneInfo.getDeviceInfo(AppInfoParams.MODEL).let {
            // Only the label is uppercased: the reason is appended after uppercase(), so "Error
            // description: " becomes "ERROR DESCRIPTION: " while the user's text keeps its case.
            // Granted and denied permission names each go under their own heading, one per line.
            val message = "Date and time: ".plus(formattedDate) + System.lineSeparator() +
            "Error description: ".uppercase(Locale.getDefault()).plus(reason) + System.lineSeparator()+
            "--- DEBUG INFORMATION ---" + System.lineSeparator()+
            "MOBILE PHONE MODEL: ".plus(it) + System.lineSeparator()+
            "OS: Android" + System.lineSeparator() +
            "ANDROID API LEVEL: ".plus(Build.VERSION.SDK_INT) + System.lineSeparator() +
            "APPID: ".plus(appID) + System.lineSeparator() +
            "NOTIFICATION: ".plus(getNotificationStatus()) + System.lineSeparator() +
            "APP PERMISSIONS: "+ System.lineSeparator().plus("        ").plus(getGrantedPermissionList().joinToString(System.lineSeparator())) + System.lineSeparator() +
            "DENIED PERMISSIONS:  ".plus(System.lineSeparator() + "       ") + getDeniedPermissionList().joinToString(System.lineSeparator()) + System.lineSeparator() +
            "DEVICES: ".plus(devices.size) + System.lineSeparator() +
            devicesListFormatted.joinToString(System.lineSeparator()) + System.lineSeparator()
            message
        }.also { Log.e("resuét text->", it) }

    }

    /**
     * Tells whether notifications are enabled for the app as a whole; the report prints it as true
     * or false.
     */
    private fun getNotificationStatus(): Boolean{
        val manager = NotificationManagerCompat.from(getApplication())
        return manager.areNotificationsEnabled()
    }

    /**
     * Checks each entry of permissionsList and keeps the granted ones by their third dot-separated
     * part, so android.permission.CAMERA is listed as CAMERA.
     */
    private fun getGrantedPermissionList(): ArrayList<String>{
        val permissionList = ArrayList<String>()
        permissionsList.forEach {
            val result = ContextCompat.checkSelfPermission(getApplication(), it)
            if (result == PackageManager.PERMISSION_GRANTED){
                permissionList.add(it.split(".")[2])
            }
        }
        return permissionList
    }

    /**
     * Same walk as the granted list but keeping PERMISSION_DENIED results; since a check returns
     * either granted or denied, each listed permission lands in exactly one of the two lists.
     */
    private fun getDeniedPermissionList(): ArrayList<String>{
        val permissionList = ArrayList<String>()
        permissionsList.forEach {
            val result = ContextCompat.checkSelfPermission(getApplication(), it)
            if (result == PackageManager.PERMISSION_DENIED){
                permissionList.add(it.split(".")[2])
            }
        }
        return permissionList
    }

    /**
     * Parses the picker's string and writes it back with the same pattern, so the result is the
     * input in yyyy. MM. dd form. Text that does not match the pattern makes parse throw a
     * ParseException.
     */
    fun formatDate(dateAsString: String): String{
        val parsedDate = SimpleDateFormat("yyyy. MM. dd", Locale.getDefault()).parse(dateAsString)
        return SimpleDateFormat("yyyy. MM. dd", Locale.getDefault()).format(parsedDate)
    }

    /// Make Time / Date format
    /// Convert Timestamp into Time / Date format
    /// - Parameter ts: Timestamp
    /// - Parameter type: "date" for the date, anything else for the time
    /// - Returns: Time or date as string (HH:mm or yyyy. MM. dd), empty if ts is null
    fun getShortDate(ts: Long?, type: String): String {
        // A null timestamp yields an empty string rather than a formatted value.
        if (ts == null){
            return ""
        }
        val cal = Calendar.getInstance(Locale.getDefault())
        cal.timeInMillis = ts
        // Any type other than "date" falls back to the time pattern; for example, a timestamp at
        // 14:30 local time with type "time" gives "14:30".
        return DateFormat.format(if(type == "date") dateFormat else timeFormat, cal).toString()
    }

}
