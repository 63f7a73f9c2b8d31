/*
 * Shows one stored notification in detail. onCreate applies the saved language, binds the views,
 * then reads the notification id from the intent extras. It loads the notification and then its
 * device by hardware id on the IO dispatcher, and switches to Main to fill the header. setUpView
 * picks the layout group to show from the notification's type and fills that group's fields, while
 * getFormattedMessages builds the short description from string resources. The header and
 * getFormattedMessages both read currentDeviceModel, so the device has to be loaded before either
 * runs.
 */
package hu.garvibex.fenceguard.ui.notificationSingle

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.databases.repositories.DeviceTypeRepository
import hu.garvibex.fenceguard.enums.NotificationTypeEnum
import hu.garvibex.fenceguard.extensions.toNotificationType
import hu.garvibex.fenceguard.helpers.MyContextWrapper
import hu.garvibex.fenceguard.helpers.NotificationOutputNameHelper
import hu.garvibex.fenceguard.helpers.StrictFontSizeHelper
import hu.garvibex.fenceguard.managers.SharedPreferenceHelper
import hu.garvibex.fenceguard.models.DeviceModel
import hu.garvibex.fenceguard.models.NotificationModel
import hu.garvibex.fenceguard.models.SecuritySystemContactId
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationSingleActivity : AppCompatActivity() {

    /**
     * Every view field stays null until onCreate binds it, and each use goes through a safe call,
     * so a view missing from the layout is skipped.
     */
    private var title: TextView? = null
    private var date: TextView? = null
    private var shortDesc: TextView? = null

    /**
     * setUpView only ever makes these groups visible; a group it does not touch keeps the
     * visibility it was inflated with.
     */
    private var smsGroup: Group? = null
    private var controlGroup: Group? = null
    private var inputGroup: Group? = null
    private var securitySystemGroup: Group? = null

    private var smsMessageValue: TextView? = null
    private var phoneNumberValue: TextView? = null

    private var notificationSingleControlValue: TextView? = null
    private var controlDeviceNameValue: TextView? = null

    private var zoneTitle: TextView? = null
    private var zoneValue: TextView? = null

    private var fullContactIdValue: TextView? = null
    private var accountNumberValue: TextView? = null
    private var eventValue: TextView? = null
    private var partitionValue: TextView? = null

    private lateinit var viewModel: NotificationSingleViewModel
    /**
     * These two fields are written on the IO dispatcher and then read on Main within the same
     * coroutine, after the writes.
     */
    private var selectedNotification: NotificationModel? = null
    private var currentDeviceModel: DeviceModel? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs: SharedPreferences = SharedPreferenceHelper.defaultPrefs(applicationContext)
        // "en" is used when no language has been saved.
        val language: String = prefs.getString(
            "LANGUAGE",
            "en"
        )!!
        Log.e("bugreportlng->", language)
        // The locale is made the default and pushed into the resources before setContentView, so
        // the strings inflated from the layout use it.
        val locale = Locale(language)
        val config = Configuration(resources.configuration)
        Locale.setDefault(locale)
        config.setLocale(locale)
        baseContext.resources.updateConfiguration(
            config,
            baseContext.resources.displayMetrics
        )
        setContentView(R.layout.activity_notification_single)
        setSupportActionBar(findViewById(R.id.toolbar))

        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            // Inside apply the ActionBar is the innermost receiver, so this clears the toolbar
            // title and not the title field, which is bound just below.
            title = ""
        }

        title = findViewById(R.id.notificationSingleTitle)
        date = findViewById(R.id.notificationSingleDate)
        shortDesc = findViewById(R.id.notificationSingleShortDesc)

        fullContactIdValue = findViewById(R.id.notificationSingleFullContactIdValue)
        accountNumberValue = findViewById(R.id.notificationSingleAccountNumberValue)
        eventValue = findViewById(R.id.notificationSingleEventValue)
        partitionValue = findViewById(R.id.notificationSinglePartitionValue)

        notificationSingleControlValue = findViewById(R.id.notificationSingleControlValue)
        zoneValue = findViewById(R.id.notificationSingleZoneValue)

        controlDeviceNameValue = findViewById(R.id.notificationSingleControlDeviceValue)
        phoneNumberValue = findViewById(R.id.notificationSinglePhoneNumberValue)

        smsMessageValue = findViewById(R.id.notificationSingleSmsMessageValue)

        zoneTitle = findViewById(R.id.notificationSingleZoneName)

        smsGroup = findViewById(R.id.smsGroup)
        controlGroup = findViewById(R.id.controlGroup)
        inputGroup = findViewById(R.id.inputGroup)
        securitySystemGroup = findViewById(R.id.securitySystemGroup)

        viewModel = ViewModelProvider(this).get(NotificationSingleViewModel::class.java)

        val b = intent.extras
        // With no extras no lookup is started, and the screen keeps its inflated placeholders.
        if (b != null) {
            // Database lookups run on the IO dispatcher; the views are set on Main.
            GlobalScope.launch {
                withContext(Dispatchers.IO) {
                    // Bundle.getInt returns 0 when the key is absent.
                    val notificationId = b.getInt("notificationId")
                    selectedNotification = viewModel.getNotificationById(notificationId)
                    // The device is resolved from the notification's hardware id before the Main
                    // block, because the header name and the ZINT and UCM descriptions read
                    // currentDeviceModel.
                    currentDeviceModel = viewModel.getDeviceByHwId(selectedNotification?.hardwareId!!)
                    // Views may only be changed on the main thread, hence the switch back from IO.
                    withContext(Dispatchers.Main) {
                    title?.text = currentDeviceModel?.deviceName
                    date?.text = timestampToDateString(selectedNotification?.timestamp)
                    shortDesc?.text = getFormattedMessages(selectedNotification)
                        setUpView(selectedNotification!!)
                    }
                    Log.e("notification->", selectedNotification.toString())
                }

            }
        }

    }

    /**
     * Runs before onCreate. A non-empty stored language code wraps the base context in that
     * language, and an empty one keeps the context as is. The font scale is then fixed in both
     * cases.
     */
    override fun attachBaseContext(newBase: Context) {
        val languageCode: String = MyContextWrapper.getLanguageCode(newBase)
        if (languageCode.isNotEmpty()) {
            super.attachBaseContext(MyContextWrapper.wrap(newBase, languageCode))
        } else {
            super.attachBaseContext(newBase)
        }
        StrictFontSizeHelper.setStrictScaleFontSize(this, newBase);
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Chooses the detail section from the notification's type string and fills it by parsing the
     * raw message. DRUID, STATES_CHANGES and UNKNOWN show no extra section.
     */
    fun setUpView(model: NotificationModel) {
        Log.e("view item->", model.toString())
        when (model.type.toNotificationType()) {
            NotificationTypeEnum.UCM -> {
                // The control name goes straight into the view. The device type is then looked up
                // by the parsed mobile name to show a full name.
                val info = NotificationModel.createControlInfo(model.message)
                controlGroup?.visibility = View.VISIBLE
                notificationSingleControlValue?.text = info?.name
                val repository = DeviceTypeRepository(application)
                GlobalScope.launch {
                    withContext(Dispatchers.Main) {
                        val outputObj = repository.getByShortName(info!!.mobileName!!)
                        // Fall back to the short name when the type or its full name is unknown
                        if (outputObj?.fullName != null) {
                            controlDeviceNameValue?.text = outputObj.fullName
                        } else {
                            controlDeviceNameValue?.text = info.mobileName
                        }
                    }
                }
            }
            NotificationTypeEnum.DRUID -> {

            }
            NotificationTypeEnum.ZINT -> {
                // ZINT reuses the zone row of the input group to show the parsed input number.
                val info = NotificationModel.createInputInfo(model.message)
                inputGroup?.visibility = View.VISIBLE
                zoneValue?.text = info?.inputNumber.toString()
            }
            NotificationTypeEnum.SMSF -> {
                // The colon split is only logged: for "a:b" it logs "b". The displayed text and
                // phone number come from createSMSInfo.
                val messages: List<String> = model.message.split(":")
                val info = NotificationModel.createSMSInfo(model.message)
                Log.e("sms info messahe->", model.message)
                Log.e("sms info messahe->", info?.message.toString())
                if (messages.size > 1) {
                    Log.e("split data", messages.toString())
                    Log.e("split data", messages[1])
                }
                smsGroup?.visibility = View.VISIBLE
                smsMessageValue?.text = info?.message
                phoneNumberValue?.text = info?.phoneNumber
            }
            NotificationTypeEnum.CIDT -> {
                // When the message cannot be parsed as a contact id the result is null and nothing
                // is shown. Otherwise both the security system group and the input group's zone
                // row are shown.
                val item = NotificationModel.createSecuritySystemContactId(model.message)
                item?.let {
                    securitySystemGroup?.visibility = View.VISIBLE
                    inputGroup?.visibility = View.VISIBLE
                    fullContactIdValue?.text = separatedEventCode(item)
                    eventValue?.text = getItemCode(item)
                    accountNumberValue?.text = item.accountNumber
                    partitionValue?.text = item.partitionNumber
                    zoneTitle?.visibility = View.VISIBLE
                    zoneValue?.visibility = View.VISIBLE
                    zoneValue?.text = item.zoneNumber
                }
            }
            NotificationTypeEnum.STATES_CHANGES -> {

            }
            NotificationTypeEnum.UNKNOWN -> {}
        }

    }

    /**
     * Returns the name of the first output whose index matches. It gives null when no device is
     * loaded, the device has no outputs, or no output matches.
     */
    private fun getOutputName(index: Int): String? {
        val outputList = currentDeviceModel?.outputList
        Log.e("outputs->", currentDeviceModel?.outputList.toString())
        return outputList?.firstOrNull { it.index == index }?.name
    }

    /**
     * Joins the five contact id parts with single spaces. For example account "1234", qualifier
     * "1", code "130", partition "01" and zone "005" give "1234 1 130 01 005".
     */
    private fun separatedEventCode(item: SecuritySystemContactId?): String {
        if (item == null) return ""
        return StringBuilder()
            .append(item.accountNumber)
            .append(" ")
            .append(item.eventQualifier)
            .append(" ")
            .append(item.eventCode)
            .append(" ")
            .append(item.partitionNumber)
            .append(" ")
            .append(item.zoneNumber)
            .toString()
    }

    /**
     * Only qualifier and code, so the example above gives "1 130".
     */
    private fun getItemCode(item: SecuritySystemContactId?): String {
        if (item == null) return ""
        return StringBuilder()
            .append(item.eventQualifier)
            .append(" ")
            .append(item.eventCode)
            .toString()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Closes this screen to go back.
        finish()
        return false
    }

    /**
     * A null or empty timestamp gives null. A 12-character value such as "123456789012" is divided
     * by 1000 to 123456789 before going to Date, and any other length is passed unchanged. A
     * non-numeric string makes toLong throw. The output is year, month and day, each followed by a
     * dot, then 24-hour hour:minute in the default locale.
     */
    fun timestampToDateString(ts: String?): String? {
        if (ts != "" && ts != null) {
            return SimpleDateFormat("yyyy. MM. dd. HH:mm", Locale.getDefault()).format(
                Date(((if (ts.length == 12) ts.toLong() / 1000 else ts.toLong())))
            )
        }
        return null
    }

    /**
     * Compares the raw type string with each enum's value and returns from the first match.
     * STATES_CHANGES and unmatched types give an empty string, and only a null model gives null.
     */
    fun getFormattedMessages(model: NotificationModel?) : String? {
        if (model == null) return null
        // The command is mapped to an output name by the helper, and the view model then looks
        // that name up on the loaded device. If the lookup gives null, the helper's name is used
        // in the format string.
        if (model.type == NotificationTypeEnum.UCM.value) {
            val info = NotificationModel.createControlInfo(model.message)
            return getString(
                R.string.notification_control_type,
                viewModel.getOutputName(
                    currentDeviceModel!!, NotificationOutputNameHelper.notificationNameHelper(
                        info!!.command!!
                    )
                ) ?: NotificationOutputNameHelper.notificationNameHelper(info.command!!)
            )
        }
        if (model.type == NotificationTypeEnum.DRUID.value) {
            // The model supplies the string resource id for the DRUID event.
            return getString(NotificationModel.getDruidEventString(model))
        }
        if (model.type == NotificationTypeEnum.SMSF.value) {
            val info = NotificationModel.createSMSInfo(model.message)
            return getString(R.string.notification_sms_type, info?.phoneNumber)
        }
        // The format resource is chosen from the parsed input info by name in this package. The
        // argument is the device's name for the input, or the bare input number when it has none.
        if (model.type == NotificationTypeEnum.ZINT.value) {
            val info = NotificationModel.createInputInfo(model.message)
            val resource: Resources = applicationContext.resources
            val packageName = applicationContext.packageName
            val translateFormat = NotificationModel.getFormattedZintString(info, resource, packageName)
            return getString(
                translateFormat,
                viewModel.getInputNameNormal(
                    currentDeviceModel!!,
                    info!!.inputNumber!!
                ) ?: info.inputNumber
            )
        }
        if (model.type == NotificationTypeEnum.CIDT.value) {
            val info = NotificationModel.createSecuritySystemContactId(model.message)
            val resource: Resources = applicationContext.resources
            val packageName = applicationContext.packageName
            // The event format resource is resolved from the parsed contact id and is used without
            // arguments.
            val translateFormat = NotificationModel.getFormattedEventString(info, resource, packageName)
            return getString(translateFormat!!)
        }
        if (model.type == NotificationTypeEnum.STATES_CHANGES.value) {
            return ""
        }
        return ""
    }
}
