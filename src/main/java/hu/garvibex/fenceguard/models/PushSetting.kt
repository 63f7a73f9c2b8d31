/*
 * Converts push settings between the API library's ELPushSetting and this app's PushSetting,
 * swapping field roles: the API's value becomes isEnabled and the API's enabled becomes
 * hasPermission. createListForApi applies the reverse mapping.
 */
package hu.garvibex.fenceguard.models

import com.garvibex.elapilibrary.models.ELPushSetting

class PushSetting(
    var name: String = "",
    var isEnabled: Boolean = false,
    var hasPermission: Boolean = false
) {
    companion object {
        /**
         * Builds a new list in the same order, one model per API item, through
         * createPushSettingModel.
         */
        fun createListFromPushSettings(apiArray: ArrayList<ELPushSetting>): ArrayList<PushSetting> {
            val list: ArrayList<PushSetting> = ArrayList()
            for (push in apiArray) {
                list.add(createPushSettingModel(push))
            }
            return list
        }

        fun createListForApi(apiArray: ArrayList<PushSetting>): ArrayList<ELPushSetting> {
            val list: ArrayList<ELPushSetting> = ArrayList()
            for (push in apiArray) {
                val apiPush = ELPushSetting().apply {
                    this.name = push.name
                    // The API's enabled carries the permission flag and value carries the on/off
                    // state, mirroring createPushSettingModel.
                    this.enabled = push.hasPermission
                    this.value = push.isEnabled
                }
                list.add(apiPush)
            }
            return list
        }

        fun createPushSettingModel(push: ELPushSetting): PushSetting {
            return PushSetting().apply {
                this.name = push.name
                // A null value becomes false, so a null sent by the API comes back as false after
                // a round trip.
                this.isEnabled = push.value ?: false
                this.hasPermission = push.enabled
            }
        }
    }

    override fun toString(): String {
        return "name: $name isEnabled: $isEnabled hasPermission: $hasPermission"
    }
}
