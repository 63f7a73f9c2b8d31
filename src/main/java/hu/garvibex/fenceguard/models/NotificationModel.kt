/*
 * Turns notification JSON into NotificationModel instances and parses their comma- and
 * colon-separated message texts into typed info objects. createNotificationByType picks one of
 * four parsers by the type value. Each parser returns null, or an empty InputInfo, when the text
 * lacks the expected number of fields. The remaining helpers map parsed values to Android string
 * resource ids, either fixed ones or ones looked up by name at runtime, and fall back to
 * R.string.unknown or 0. All logic sits in the companion object and keeps no state between calls.
 */
package hu.garvibex.fenceguard.models

import android.content.res.Resources
import android.util.Log
import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.enums.NotificationTypeEnum
import java.util.Locale
import org.json.JSONObject

data class NotificationModel(
    var id: Int = 0,
    var hardwareId: String = "",
    var message: String = "",
    var timestamp: String = "",
    var type: String = "",
    var isSeen: Boolean = false
) {
    companion object {
        /**
         * Only the keys body, hwId, type and timestamp are read, and any missing key leaves that
         * field at its default; id and isSeen are never set from the JSON.
         */
        fun createNotification(jsonObject: JSONObject?): NotificationModel? {
            if (jsonObject == null) {
                return null
            }
            val model = NotificationModel()
            if (jsonObject.has("body")) {
                model.message = jsonObject.getString("body")
            }
            if (jsonObject.has("hwId")) {
                model.hardwareId = jsonObject.getString("hwId")
            }
            if (jsonObject.has("type")) {
                model.type = jsonObject.getString("type")
            }
            if (jsonObject.has("timestamp")) {
                model.timestamp = jsonObject.getString("timestamp")
            }
            return model
        }

        /**
         * The result type depends on the branch taken, so callers must cast it; an unmatched type
         * gives null, while the ZINT branch never does because createInputInfo always returns an
         * object.
         */
        fun createNotificationByType(type: String, message: String?): Any? {
            if (type == NotificationTypeEnum.UCM.value) {
                return createControlInfo(message)
            } else if (type == NotificationTypeEnum.SMSF.value) {
                return createSMSInfo(message)
            } else if (type == NotificationTypeEnum.ZINT.value) {
                return createInputInfo(message)
            } else if (type == NotificationTypeEnum.CIDT.value) {
                return createSecuritySystemContactId(message)
            }
            return null
        }

        /**
         * Expects exactly three comma fields, the third being two colon-separated parts; for
         * example "x,Gate,Phone:ON" gives name Gate, mobileName Phone and command ON, and the
         * first field is ignored.
         */
        fun createControlInfo(message: String?): ControlInfo? {
            if (message == null) {
                return null
            }
            val array = message.split(",")
            val info = ControlInfo()
            if (array.size != 3) {
                return null
            }
            val userArray = array[2].split(":")
            if (userArray.size != 2) {
                return null
            }
            info.mobileName = userArray[0]
            info.command = userArray[1]
            info.name = array[1]
            return info
        }

        /**
         * Reads the second comma field as the event name and the third as A or R; the two
         * net-limit events ignore the third field, and 0 is returned when no pair matches.
         */
        fun getDruidEventString(model: NotificationModel): Int {
            val eventStringArray = model.message.split(",")
            val eventName = eventStringArray[1]
            val eventType = eventStringArray[2]

            if (eventName == "PSUH") {
                if (eventType == "A") {
                    return R.string.notification_druid_type_psu_high_alarm
                } else if (eventType == "R") {
                    return R.string.notification_druid_type_psu_high_restore
                }
            }

            if (eventName == "ConnState") {
                if (eventType == "A") {
                    return R.string.notification_druid_type_conn_state_loss
                } else if (eventType == "R") {
                    return R.string.notification_druid_type_conn_state_restore
                }

            }

            if (eventName == "PSUL") {
                if (eventType == "A") {
                    return R.string.notification_druid_type_psu_low_alarm
                } else if (eventType == "R") {
                    return R.string.notification_druid_type_psu_low_restore
                }
            }

            if (eventName == "MNetLimit1") {
                return R.string.notification_druid_type_net_limit_1
            }

            if (eventName == "MNetLimit2") {
                return R.string.notification_druid_type_net_limit_2
            }

            return 0
        }

        /**
         * The text must split into exactly two parts on ":", so a message body that itself
         * contains a colon yields null; for "x,5551:hello" the phone number is 5551 and the
         * message is hello.
         */
        fun createSMSInfo(message: String?): SMSInfo? {
            if (message == null) {
                return null
            }
            val contentArray = message.split(":")
            val info = SMSInfo()
            if (contentArray.size != 2) {
                return null
            }
            val userArray = contentArray[0].split(",")

            info.message = contentArray[1]
            info.phoneNumber = userArray[1]

            return info
        }

        /**
         * A malformed or null message gives an empty InputInfo rather than null; for "x,4,A" the
         * input number is 4 and the qualifier is 1, and any third field other than A gives 3.
         */
        fun createInputInfo(message: String?): InputInfo {
            if (message == null) {
                return InputInfo()
            }
            val contentArray = message.split(",")
            if (contentArray.size != 3) {
                return InputInfo()
            }
            val inputInfo = InputInfo()
            inputInfo.inputNumber = contentArray[1].toInt()
            inputInfo.inputQualifier = if (contentArray[2] == "A") 1 else 3
            return inputInfo
        }

        /**
         * Works on the second comma field, which must be at least 15 characters, after every
         * uppercase A in the message has been replaced with 0.
         */
        fun createSecuritySystemContactId(message: String?): SecuritySystemContactId? {
            if (message == null) {
                return null
            }
            var replaceStr = message
            if (message.toUpperCase(Locale.getDefault()).contains("A")) {
                replaceStr = message.replace("A", "0")
            }
            val contentArray = replaceStr.split(",")
            if (contentArray.size != 2) {
                return null
            }
            val contactIdInfo = SecuritySystemContactId()
            contactIdInfo.contactIdAll = contentArray[1]
            if (contentArray[1].length < 15) {
                return null
            }
            // Fixed positions: for "123418113001001" the account is 1234, characters 4 and 5 are
            // skipped, the qualifier is 1, the event code is 130, the partition is 01 and the zone
            // is 001.
            val accountNumber = contentArray[1].substring(0, 4)
            contactIdInfo.accountNumber = accountNumber
            val eventQualifier = contentArray[1].substring(6, 7)
            contactIdInfo.eventQualifier = eventQualifier.toInt()
            val eventCode = contentArray[1].substring(7, 10)
            // Parsing with toInt drops leading zeros, so a code written as 010 is stored as 10,
            // which affects the resource names built in getFormattedEventString.
            contactIdInfo.eventCode = eventCode.toInt()
            val partitionNumber = contentArray[1].substring(10, 12)
            contactIdInfo.partitionNumber = partitionNumber
            val zoneNumber = contentArray[1].substring(12, 15)
            contactIdInfo.zoneNumber = zoneNumber

            Log.e("data->", contactIdInfo.toString())
            Log.e("accountNumber->", accountNumber)
            Log.e("eventQualifier->", eventQualifier)
            Log.e("eventCode->", eventCode)
            Log.e("partitionNumber->", partitionNumber)
            Log.e("zoneNumber->", zoneNumber)

            return contactIdInfo
        }

        /**
         * Looks up string resources by name, from most to least specific: for qualifier 1 and code
         * 130 it tries contact_id_1_130, then contact_id_1_13, then contact_id_1_1, and returns
         * the first that exists or R.string.unknown.
         */
        fun getFormattedEventString(
            item: SecuritySystemContactId?,
            resources: Resources,
            packageName: String
        ): Int? {
            val eventQualifier = item?.eventQualifier
            val eventCode = item?.eventCode
            Log.e("cid->", "contact_id_${eventQualifier}_${eventCode}")
            Log.e("cid->", "contact_id_${eventQualifier}_${eventCode.toString().take(2)}")
            Log.e("cid->", "contact_id_${eventQualifier}_${eventCode.toString().get(0)}")
            val identifier =
                resources.getIdentifier("contact_id_${eventQualifier}_${eventCode}", "string", packageName)
            val identifierTwo = resources.getIdentifier(
                "contact_id_${eventQualifier}_${eventCode.toString().take(2)}",
                "string",
                packageName
            )
            val identifierThree = resources.getIdentifier(
                "contact_id_${eventQualifier}_${eventCode.toString().get(0)}",
                "string",
                packageName
            )
            // getIdentifier returns 0 when no resource has that name, which is why each lookup is
            // tested against 0.
            if (identifier != 0) {
                return identifier
            }
            if (identifierTwo != 0) {
                return identifierTwo
            }
            if (identifierThree != 0) {
                return identifierThree
            }
            return R.string.unknown
        }

        /**
         * Builds a name such as notification_1_input_type or notification_3_input_type from the
         * qualifier set in createInputInfo, and returns R.string.unknown when no resource has that
         * name.
         */
        fun getFormattedZintString(item: InputInfo?, resources: Resources, packageName: String): Int {
            val inputQualifier = item?.inputQualifier
            val zint = resources.getIdentifier(
                "notification_${inputQualifier}_input_type",
                "string",
                packageName
            )
            if (zint != 0) {
                return zint
            }
            return R.string.unknown
        }


    }
}
