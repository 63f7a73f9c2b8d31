/*
 * Receives push messages from Firebase Cloud Messaging, stores each one as a notification record
 * and posts a localized system notification for it. onMessageReceived turns the data map into JSON
 * and saves it in a coroutine. Outside the device container screen it copies the new armed state
 * onto the stored device. State-change and CIDT messages are broadcast in-process, and then
 * setNotificationByType chooses whether to post. The text comes from getFormattedMessages in the
 * language saved under "LANGUAGE". Messages with no data and no notification block instead
 * re-register the push token.
 */
package hu.garvibex.fenceguard.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import com.garvibex.elapilibrary.enums.AppName
import com.garvibex.elapilibrary.services.ELApiService
import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.activities.MainActivity
import hu.garvibex.fenceguard.databases.repositories.DeviceRepository
import hu.garvibex.fenceguard.databases.repositories.NotificationRepository
import hu.garvibex.fenceguard.enums.NotificationTypeEnum
import hu.garvibex.fenceguard.helpers.MyContextWrapper
import hu.garvibex.fenceguard.managers.AndroidAppIDManager
import hu.garvibex.fenceguard.managers.SharedPreferenceHelper
import hu.garvibex.fenceguard.models.DeviceModel
import hu.garvibex.fenceguard.models.NotificationModel
import hu.garvibex.fenceguard.models.StatusChangeModel
import hu.garvibex.fenceguard.ui.deviceContainer.DeviceContainer
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class NotificationService : FirebaseMessagingService() {
    /**
     * Last device loaded for a message; written both by onMessageReceived's coroutine and by the
     * ZINT branch of getFormattedMessages, so it holds whichever lookup ran last.
     */
    var currentDevice:DeviceModel?=null
    /**
     * Shared by createNotificationChannel and the builder in createNotification; both must use the
     * same ID for notifications to land on the registered channel.
     */
    val CHANNEL_ID = "fenceguard_channel_id"
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val notif = remoteMessage.notification
        notif?.title
        notif?.body?.split(",")
        Log.e("notification data: ", remoteMessage.data.toString())
        Log.e("notification not: ", remoteMessage.notification.toString())

        // Gson turns the String-to-String data map into one JSON object, so each data key becomes
        // a top-level string field of jsonData that the model factories read.
        val json: String = Gson().toJson(remoteMessage.data)
        val jsonData = JSONObject(json)
        GlobalScope.launch(Dispatchers.Main) {
            NotificationRepository(application).also {
                val notificationModel = NotificationModel.createNotification(jsonData)
                it.insertNotification(notificationModel)

                GlobalScope.launch {
                    withContext(Dispatchers.Main) {
                        DeviceRepository(application).also {
                            // If the parsed model or its hardwareId is null, the !! throws here
                            // and nothing below in this block runs, so no broadcast or
                            // notification is posted.
                            currentDevice = it.getDeviceById(hardwareId = notificationModel?.hardwareId!!)
                            Log.e("notifservice dev->", currentDevice.toString())
                            // The stored device is updated from the payload only when another
                            // screen is shown: isArmed takes the status value and
                            // lastStartedTimeStamp is cleared before saving.
                            if(MainActivity.getCurrentFragment() !is DeviceContainer) {
                               val model= StatusChangeModel.createStatusChange(jsonData.toString())
                               currentDevice?.isArmed = model?.value
                               currentDevice?.lastStartedTimeStamp=null
                               currentDevice?.let { it1 -> it.updateDevice(it1) }
                            }
                            val notifModel = NotificationModel.createNotification(jsonData)
                            Log.e("BROADCAST",notifModel.toString())
                            // Only STATES_CHANGES and CIDT messages reach local listeners; the raw
                            // JSON string goes out as the "data" extra.
                            if (notifModel?.type == NotificationTypeEnum.STATES_CHANGES.value || notifModel?.type == NotificationTypeEnum.CIDT.value) {
                                Log.e("BROADCAST",jsonData.toString())
                                sendBroadcastData(jsonData.toString(),applicationContext)

                            }
                            Log.e("notificationdatain json", jsonData.toString())
                            Log.e("notificationModel json", notifModel.toString())
                            // The channel is registered before posting; on API 26+ a notification
                            // on an unregistered channel is not shown.
                            createNotificationChannel()
                            setNotificationByType(notifModel!!)
                        }
                    }
                }

            }

        }
        // Both calls run straight away, without waiting for the coroutine above, so the
        // active-notification count does not yet include the notification this message posts.
        reRegisterToken(remoteMessage)
        deleteNotificationIfReachMax()
    }

    /**
     * Only defers to the base class; the token is sent to the server in reRegisterToken instead.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    /**
     * With isCustom the given title and text are used; otherwise the title is the device name and
     * the text comes from getFormattedMessages. Either way, tapping the notification opens
     * MainActivity.
     */
    private fun createNotification(data: NotificationModel = NotificationModel(),isCustom:Boolean=false, title:String?=null, text:String?=null) {

        val intent = Intent(applicationContext, MainActivity::class.java)
        // NEW_TASK is needed to start an activity from a service, and CLEAR_TASK drops any
        // existing task so MainActivity starts fresh.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("almafa", "almafa")
        val resultPendingIntent: PendingIntent? = TaskStackBuilder.create(applicationContext).run {
            addNextIntentWithParentStack(intent)
            // Request code 0 is shared by every notification. From Android 12 a mutability flag is
            // required, hence FLAG_IMMUTABLE; older versions use UPDATE_CURRENT to refresh the
            // extras.
            getPendingIntent(
                0,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
            )

        }
        var deviceName=""
        GlobalScope.launch {
            withContext(Dispatchers.IO){
                val res=DeviceRepository(application).getDeviceById(hardwareId = data.hardwareId)
                // Falls back to the raw hardware ID when no stored device matches it.
                deviceName= res?.deviceName ?: data.hardwareId

                val formated = getFormattedMessages(data)

                Log.e("devicemail->",deviceName)
                var builder = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
                    .setSmallIcon(R.drawable.fence_guard_app_icon_rounded)
                    .setContentTitle(if(isCustom) title else deviceName)
                    .setContentText(if(isCustom) text else formated)
                    .setContentIntent(resultPendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)

                with(NotificationManagerCompat.from(applicationContext)) {

                    // Posting with an ID that is already shown replaces that notification instead
                    // of adding another.
                    notify(NotificationID.ID, builder.build())
                }
            }
        }

    }

    /**
     * Only UCM, SMSF, DRUID, ZINT and CIDT messages produce a visible notification; STATES_CHANGES
     * and any other type post nothing.
     */
    internal fun setNotificationByType(data: NotificationModel) {
        val notificationType = data.type
        when(notificationType){
            NotificationTypeEnum.UCM.value -> {
                val controlInfo = NotificationModel.createControlInfo(data.message)
                createNotification(data)
            }

            NotificationTypeEnum.SMSF.value -> {
                val smsInfo = NotificationModel.createSMSInfo(data.message)
                createNotification(data)
            }
            NotificationTypeEnum.DRUID.value -> {
                Log.e("druid event show","getmessagemethod")
                createNotification(data)
            }
            NotificationTypeEnum.ZINT.value -> {
                val zintInfo = NotificationModel.createInputInfo(data.message)
                createNotification(data)
            }
            NotificationTypeEnum.CIDT.value -> {
                val id = NotificationModel.createSecuritySystemContactId(data.message)
                createNotification(data)
            }
            NotificationTypeEnum.STATES_CHANGES.value -> {}
            else -> {}
        }
    }

    /**
     * Returns null for a null model and an empty string for an unknown type.
     */
    internal fun getFormattedMessages(data: NotificationModel?): String? {
        if (data == null) return null

        val sharedPreferences = SharedPreferenceHelper.defaultPrefs(applicationContext)
        val language = sharedPreferences.getString("LANGUAGE", "en")!!

        val locale = Locale(language)
        val newConfig = Configuration(resources.configuration)
        // Sets both the JVM default and the base context configuration, so the getString calls
        // below resolve in the saved language; for example, "hu" gives Hungarian strings where
        // they exist.
        Locale.setDefault(locale)
        newConfig.setLocale(locale)
        baseContext.resources.updateConfiguration(newConfig, baseContext.resources.displayMetrics)

        val notificationType = data.type
        return when(notificationType){
            NotificationTypeEnum.UCM.value -> {
                val controlInfo = NotificationModel.createControlInfo(data.message)
                resources.getString(R.string.notification_control_type, controlInfo?.name)
            }

            NotificationTypeEnum.SMSF.value -> {
                val smsInfo = NotificationModel.createSMSInfo(data.message)
                resources.getString(R.string.notification_sms_type, smsInfo?.phoneNumber)

            }
            NotificationTypeEnum.ZINT.value -> {
                // Called from createNotification's IO coroutine, so the device is read right here.
                DeviceRepository(application).also {
                    currentDevice = it.getDeviceById(hardwareId = data.hardwareId)
                    Log.e("device zint->", currentDevice.toString())
                }
                val zintInfo = NotificationModel.createInputInfo(data.message)
                Log.e("device zint->", currentDevice.toString())
                val stringResource = NotificationModel.getFormattedZintString(zintInfo,resources,packageName)
                // Uses the name of the first device input whose index equals the input number. For
                // input 3 with inputs at indexes 1 and 3, the second input's name is used; if none
                // matches, the text "3" is used.
                var deviceName= currentDevice?.inputList?.firstOrNull { zintInfo?.inputNumber == it.index }?.name ?:"${zintInfo?.inputNumber}"
                resources.getString(stringResource,deviceName)
            }
            NotificationTypeEnum.CIDT.value -> {

                val id = NotificationModel.createSecuritySystemContactId(data.message)
                val stringResource = NotificationModel.getFormattedEventString(id,resources,packageName)
                // Throws if no string resource is found for the contact ID event.
                resources.getString(stringResource!!)
            }
            NotificationTypeEnum.DRUID.value -> {
                Log.e("druid event show","getmessagemethod")
                val stringresource=NotificationModel.getDruidEventString(data)
                resources.getString(stringresource)
            }
            else -> ""
        }
    }

    /**
     * LocalBroadcastManager delivers only inside this process, to receivers registered for the
     * "STATUS" action.
     */
    internal fun sendBroadcastData(data:String,context:Context){
        val intent = Intent()
        intent.action = "STATUS"
        intent.putExtra("data",data)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    override fun attachBaseContext(newBase: Context) {

        val sharedPreferences = SharedPreferenceHelper.defaultPrefs(newBase)
        val language = sharedPreferences.getString("LANGUAGE", "en")!!

        // Wrapping the base context before the service starts makes its resources use the saved
        // language; getFormattedMessages reapplies it for each message.
        super.attachBaseContext(MyContextWrapper.wrap(newBase, language))
    }

    internal fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "fenceguard"
            val descriptionText = "fenceguard"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
                description = descriptionText
            }
            // Register the channel with the system
            val notificationManager: NotificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Fires only when exactly 20 notifications are active, then clears them all and posts a single
     * custom notice in their place.
     */
    private fun deleteNotificationIfReachMax(){
        if(getActiveNotificationCount() == 20){
            deleteAllActiveNotification()
            createNotification(isCustom = true, title = "You have reached", text = "You have reach the maximum notification at the same time")
        }
    }

    /**
     * Counts only this app's notifications that are currently shown.
     */
    private fun getActiveNotificationCount(): Int {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val activeNotifications = notificationManager.activeNotifications
        return activeNotifications.size
    }

    private fun deleteAllActiveNotification(){
        val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotificationManager.cancelAll();
    }

    /**
     * Runs only for messages that carry neither a data map nor a notification block. The current
     * token is fetched and registered with ELApiService under this installation's app ID.
     */
    private fun reRegisterToken(remoteMessage: RemoteMessage){
        if(remoteMessage.data.isEmpty() && remoteMessage.notification == null){
            FirebaseMessaging.getInstance().token.addOnCompleteListener{
                if(!it.isSuccessful) return@addOnCompleteListener

                if(it.isComplete) {
                    val token = it.result.toString()
                    val id = AndroidAppIDManager.getAppID(applicationContext)

                    ELApiService.pushTokenRegistration(token,id,AppName.FENCE_GUARD){
                        // A null result counts as empty. A non-empty list is shown as a toast;
                        // otherwise the time of the registration is saved as LAST_SEEN_TIMESTAMP
                        // in milliseconds.
                        if((it?.size ?: 0) >0){
                            Toast.makeText(applicationContext,it.toString(),Toast.LENGTH_SHORT).show()
                        }else{
                            val sharedPreferences = SharedPreferenceHelper.defaultPrefs(applicationContext)
                            val editor = sharedPreferences.edit()
                            val value = System.currentTimeMillis()
                            editor.putLong("LAST_SEEN_TIMESTAMP", value)
                            editor.apply()
                        }

                    }
                }
            }
        }
    }
}
