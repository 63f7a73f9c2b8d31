package com.garvibex.elapilibrary.models

import com.garvibex.elapilibrary.extensions.toBoolean
import com.garvibex.elapilibrary.extensions.toBooleanForEnable
import org.json.JSONArray

/**
 * A partition (output) of a device: value true is armed ("1"), false disarmed ("3"), null any
 * other state; enabled is "1" on the wire.
 */
class ELPartitions(val index: Int?, val value: Boolean?, val enabled: Boolean?) {
    companion object {
        /**
         * One partition for each {"index", "value", "enabled"} object of the array.
         */
        fun getPartitions(partitions: JSONArray): ArrayList<ELPartitions> {
            val list = ArrayList<ELPartitions>()
            for (i in 0 until partitions.length()) {
                val partition = partitions.getJSONObject(i)
                list.add(ELPartitions(partition.getInt("index"), partition.optString("value").toBoolean(), partition.optString("enabled").toBooleanForEnable()))
            }
            return list
        }
    }
}
