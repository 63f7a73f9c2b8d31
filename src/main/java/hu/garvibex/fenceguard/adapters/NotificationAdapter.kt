/*
 * Shows notification records as RecyclerView rows, each with an "HH:mm" time, a readable message
 * and a round icon holding one character on a tint that depends on the record type. For each row,
 * onBindViewHolder calls generateTitle and getFirstCharByType, which parse the record's message
 * with the NotificationModel factory for its type and build text from string resources through
 * getFormattedMessages. Output and input numbers become names through the DeviceModel given to
 * setDevice; until then the bare numbers are shown. setList swaps the whole list and redraws every
 * row, and tapping a row opens NotificationSingleActivity for that record's id.
 */
package hu.garvibex.fenceguard.adapters

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.enums.NotificationTypeEnum
import hu.garvibex.fenceguard.helpers.NotificationOutputNameHelper
import hu.garvibex.fenceguard.models.ControlInfo
import hu.garvibex.fenceguard.models.DeviceModel
import hu.garvibex.fenceguard.models.InputInfo
import hu.garvibex.fenceguard.models.NotificationModel
import hu.garvibex.fenceguard.models.SMSInfo
import hu.garvibex.fenceguard.models.SecuritySystemContactId
import hu.garvibex.fenceguard.ui.notificationSingle.NotificationSingleActivity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.jetbrains.anko.backgroundDrawable

/**
 * Generates RecyclerView items of NotificationModels
 * */
class NotificationAdapter(val context: Context) :
    RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>() {
    companion object {
        private const val TAG = "NotificationAdapter"
    }

    /**
     * Built once from the adapter's context and reused for every row that is inflated.
     */
    private val inflater = LayoutInflater.from(context)
    /**
     * Replaced as a whole by setList; getItemCount and onBindViewHolder both read it by adapter
     * position.
     */
    private var list: ArrayList<NotificationModel> = arrayListOf()
    /**
     * Null until setDevice is called; while null, getOutputName and getInputName return the index
     * as text.
     */
    private var deviceModel: DeviceModel? = null

    /**
     * typeIcon is a TextView, not an image: it shows one character, and its background drawable
     * carries the tint.
     */
    inner class NotificationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val typeIcon: TextView = view.findViewById(R.id.notificationItemIcon)
        val timeName: TextView = view.findViewById(R.id.notificationItemNameDate)
        val info: ImageView = view.findViewById(R.id.notificationItemInfo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val itemView = inflater.inflate(R.layout.item_notification, parent, false)
        return NotificationViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Binding runs in order: title text, icon character, tint reset, type-specific tint, then the
     * click listener. Only CIDT, SMSF and UCM get a tint here, so rows of other types, such as
     * ZINT or DRUID, keep the inflated, untinted background.
     */
    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val item = list[position]
        holder.timeName.text = generateTitle(item)
        holder.typeIcon.text = getFirstCharByType(item).toString()
        Log.e(TAG, "" + getFirstCharByType(item))
        // The background is wrapped before any type-specific tint is applied, and it is assigned
        // back at the end of binding. A recycled row starts untinted, as inflated.
        val icon = DrawableCompat.wrap(holder.typeIcon.background)
        holder.typeIcon.backgroundTintList = null

        Log.e("item->", item.toString())
        if (item.type == NotificationTypeEnum.CIDT.value) {
            // The parsed contact id is forced non-null by model!!, so a CIDT message that fails to
            // parse throws during binding.
            val model = NotificationModel.createSecuritySystemContactId(item.message)
            Log.e("asd->", model.toString())
            setIconColorAndChar(model!!, holder, item)
        }

        // The SMS is parsed, but its result is not used; every SMSF row is green whatever the
        // message holds.
        if (item.type == NotificationTypeEnum.SMSF.value) {
            NotificationModel.createSMSInfo(item.message)
            holder.typeIcon.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    R.color.mattGreen
                )
            )
        }
        if (item.type == NotificationTypeEnum.UCM.value) {
            Log.e("asd->", NotificationModel.createControlInfo(item.message).toString())
            // Sets the same character that was already set above before the yellow tint is
            // applied.
            holder.typeIcon.text = getFirstCharByType(item).toString()
            holder.typeIcon.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    R.color.easyYellow
                )
            )
        }
        generateTitle(item)
        // Puts the wrapped background from the start of binding back on the icon view.
        holder.typeIcon.backgroundDrawable = icon
        // The listener captures this binding's item, so a recycled row gets a new listener with
        // the new id on its next bind.
        holder.itemView.setOnClickListener {
            GlobalScope.launch {
                delay(1L)
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the adapter's context is not
                // an Activity; item.id goes in the "notificationId" extra.
                context.startActivity(
                    Intent(context, NotificationSingleActivity::class.java)
                        .putExtra("notificationId", item.id)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }
    }

    private fun setIconColorAndChar(
        model: SecuritySystemContactId,
        holder: NotificationViewHolder,
        modelNotification: NotificationModel
    ) {
        Log.e(TAG, model.toString())
        // The eventCode is matched on the first digit of its decimal text, so 401 counts as "4".
        // Qualifier 1 with a "6" code is checked first and turns grey before the qualifier 1 or 3
        // branch runs. Any other combination stays untinted.
        if (model.eventQualifier == 1 && model.eventCode.toString().startsWith("6")) {
            holder.typeIcon.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    R.color.pureGrey
                )
            )
        } else if (model.eventQualifier == 1 || model.eventQualifier == 3) {
            // Worked cases: qualifier 3 with code 401 gives blue, qualifier 1 with code 130 gives
            // red, and qualifier 3 with code 602 stays untinted because the grey rule needs
            // qualifier 1.
            if (model.eventCode.toString().startsWith("4")) {
                holder.typeIcon.text = getFirstCharByType(modelNotification).toString()
                holder.typeIcon.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.maybeBlue
                    )
                )
            } else if (model.eventCode.toString().startsWith("1")) {
                holder.typeIcon.text = getFirstCharByType(modelNotification).toString()
                holder.typeIcon.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.onlyRed
                    )
                )
            }
        }
    }

    /**
     * Returns the first character of msg, so an empty msg throws at char[0] before first() is
     * reached.
     */
    private fun getFirstChar(msg: String): Char {
        Log.e(TAG, msg)
        val char: CharArray = msg.toCharArray()
        Log.e(TAG, char[0].toString())
        Log.e(TAG, "" + msg.first())
        return msg.first()
    }

    fun setList(array: ArrayList<NotificationModel>) {
        // Keeps the caller's list object, not a copy; later changes the caller makes show up only
        // after another notify.
        list = array
        notifyDataSetChanged()
    }

    private fun generateTitle(model: NotificationModel): String {
        Log.e("formatted message->", getFormattedMessages(model).toString())
        // Formats the message twice, once for the log and once for the result, and gives text such
        // as "14:05 " followed by the formatted message.
        return "${getTimeFromTS(model.timestamp)} ${getFormattedMessages(model)}"
    }

    private fun getTimeFromTS(ts: String): String {
        // A 12-character timestamp is divided by 1000, and any other length is used as it is; both
        // are then read as epoch milliseconds. For example, "123456789012" becomes 123456789 ms,
        // while a non-numeric string throws NumberFormatException.
        val time = ((if (ts.length == 12) (ts.toLong() / 1000) else ts.toLong()))
        return SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(time))
    }

    //Any is the output of createSomeSortOfObject of NotificationModel
    private fun getNotificationTypeObj(model: NotificationModel): Any? {
        val type = model.type
        // Maps each known type to its parsed message object; DRUID and any unknown type give null.
        return when (type) {
            NotificationTypeEnum.UCM.value -> NotificationModel.createControlInfo(model.message)
            NotificationTypeEnum.SMSF.value -> NotificationModel.createSMSInfo(model.message)
            NotificationTypeEnum.ZINT.value -> NotificationModel.createInputInfo(model.message)
            NotificationTypeEnum.CIDT.value -> NotificationModel.createSecuritySystemContactId(
                model.message
            )
            else -> null
        }
    }

    //Data to show, joined with ","
    private fun getEventName(type: String, model: Any?): String {
        // Each branch casts model to the type its parser returns, so a null or mismatched model
        // throws on the cast. For example, an SMSInfo with message "hi" and number "123" gives
        // "hi,123".
        return when (type) {
            NotificationTypeEnum.UCM.value -> {
                val intModel = model as ControlInfo
                "${intModel.name},${intModel.command},${intModel.mobileName}"

            }
            NotificationTypeEnum.SMSF.value -> {
                val intModel = model as SMSInfo
                "${intModel.message},${intModel.phoneNumber}"
            }
            NotificationTypeEnum.ZINT.value -> {
                val intModel = model as InputInfo
                "${intModel.inputNumber},${intModel.inputQualifier}"
            }
            NotificationTypeEnum.CIDT.value -> {
                val intModel = model as SecuritySystemContactId
                "${intModel.accountNumber},${intModel.contactIdAll},${intModel.eventCode},${intModel.eventQualifier},${intModel.partitionNumber},${intModel.zoneNumber}"
            }
            else -> ""
        }

    }

    private fun getFirstCharByType(model: NotificationModel): Char {
        val type = model.type
        // UCM and DRUID take the first character of the formatted message, ZINT and CIDT take it
        // from their resource strings, and any other type gives a blank space.
        return when (type) {
            NotificationTypeEnum.UCM.value -> {
                NotificationModel.createControlInfo(model.message)
                // getFormattedMessages returns null only for a null model, so this !! does not
                // fail here.
                getFirstChar(getFormattedMessages(model)!!)
            }
            NotificationTypeEnum.DRUID.value -> {
                getFirstChar(getFormattedMessages(model)!!)
            }
            NotificationTypeEnum.SMSF.value -> {
                val sms = NotificationModel.createSMSInfo(model.message)

                Log.e("smsm char", sms?.message.toString())
                // If the SMS fails to parse or has an empty message, the fallback "SMS" gives 'S'.
                getFirstChar((if (sms != null && sms.message.isNotEmpty()) sms.message else "SMS"))
            }
            NotificationTypeEnum.ZINT.value -> {
                val inputObj = NotificationModel.createInputInfo(model.message)
                // inputNumber!! needs the input message to parse; the input's name is passed as
                // the resource string's format argument.
                getFirstChar(
                    context.getString(
                        NotificationModel.getFormattedZintString(
                            inputObj,
                            context.resources,
                            context.packageName
                        ), getInputName(inputObj?.inputNumber!!)
                    )
                )
            }
            NotificationTypeEnum.CIDT.value -> {
                val contactId =
                    NotificationModel.createSecuritySystemContactId(model.message)
                // getFormattedEventString returns a nullable resource id, and !! makes a missing
                // one throw.
                getFirstChar(
                    context.getString(
                        NotificationModel.getFormattedEventString(
                            contactId,
                            context.resources,
                            context.packageName
                        )!!
                    )
                )
            }
            else -> ' '
        }
    }

    //helper on parse object
    private fun getFormattedMessages(model: NotificationModel?): String? {
        //String message to show
        if (model == null) return null
        // Gives null only for a null model; an unrecognised type gives an empty string.
        val notificationType = model.type
        return when (notificationType) {
            NotificationTypeEnum.UCM.value -> {
                val ucm = NotificationModel.createControlInfo(model.message)
                "${context.resources.getString(R.string.notification_control_type, ucm?.name)} : ${
                    getOutputName(
                        NotificationOutputNameHelper.notificationNameHelper(
                            ucm?.command!!
                        )
                    )
                }"
            }
            NotificationTypeEnum.SMSF.value -> {
                val sms = NotificationModel.createSMSInfo(model.message)
                context.resources.getString(R.string.notification_sms_type, sms?.phoneNumber)
            }
            NotificationTypeEnum.DRUID.value -> {
                // DRUID is the only branch that does not parse the message; it picks a resource
                // from the whole model.
                context.resources.getString(NotificationModel.getDruidEventString(model))
            }
            NotificationTypeEnum.ZINT.value -> {
                val inputObj = NotificationModel.createInputInfo(model.message)
                // The same resource and input name as in the ZINT icon branch, so the icon's
                // character is this text's first character.
                context.resources.getString(
                    NotificationModel.getFormattedZintString(
                        inputObj, context.resources, context.packageName
                    ), getInputName(inputObj?.inputNumber!!).toString()
                )
            }
            NotificationTypeEnum.CIDT.value -> {
                val contactId =
                    NotificationModel.createSecuritySystemContactId(model.message)
                context.resources.getString(
                    NotificationModel.getFormattedEventString(
                        contactId, context.resources, context.packageName
                    )!!
                )
            }
            else -> ""
        }
    }


    private fun getOutputName(index: Int): String? {
        // Returns the index itself when no device is set, or when no output has this index.
        return deviceModel?.outputList?.find {
            // For example, an output list with index 2 named "Gate" gives "Gate" for 2, while an
            // absent index 5 gives "5".
            it.index == index
        }?.name ?: index.toString()
    }

    private fun getInputName(index: Int): String? {
        // Same lookup over inputList: the input's name, or its index as text when no device is set
        // or no input matches.
        return deviceModel?.inputList?.find {
            it.index == index
        }?.name ?: index.toString()
    }

    //for name parsing
    internal fun setDevice(deviceModel: DeviceModel?) {
        // Does not notify the adapter, so rows that are already bound keep their old names until
        // they are bound again.
        this.deviceModel = deviceModel
    }

}
