package com.garvibex.elapilibrary.models

import com.garvibex.elapilibrary.extensions.toBoolean
import com.garvibex.elapilibrary.extensions.toBooleanForEnable
import org.json.JSONArray

/**
 * A push notification setting of a device: value is whether the user wants it ("1" on, "3" off on
 * the wire), enabled is whether the device allows it at all.
 */
class ELPushSetting(
    var name: String = "",
    var value: Boolean? = null,
    var enabled: Boolean = false
) {
    companion object {
        /**
         * One setting for each {"name", "value", "enabled"} object of the array.
         */
        fun getPushSettings(settings: JSONArray): ArrayList<ELPushSetting> {
            val list = ArrayList<ELPushSetting>()
            for (i in 0 until settings.length()) {
                val setting = settings.getJSONObject(i)
                list.add(ELPushSetting(setting.getString("name"), setting.optString("value").toBoolean(), setting.optString("enabled").toBooleanForEnable()))
            }
            return list
        }
    }
}
