package com.garvibex.elapilibrary.models

import org.json.JSONArray

/**
 * The state of one device: its partitions, and errors, the device's own errors (empty when
 * it has none).
 */
class ELStatus(val hardwareId: String, val partitions: ArrayList<ELPartitions>?, val errors: ArrayList<ELError>?) {

    companion object {
        /**
         * One status for each {"hwId", "sarm": [partitions], "error": [errors]} object of the array;
         * a device without "sarm" has null partitions.
         */
        fun getStatuses(states: JSONArray): ArrayList<ELStatus> {
            val list = ArrayList<ELStatus>()
            for (i in 0 until states.length()) {
                val state = states.getJSONObject(i)
                val partitions = state.optJSONArray("sarm")?.let { ELPartitions.getPartitions(it) }
                list.add(ELStatus(state.getString("hwId"), partitions, ELError.getErrors(state.optJSONArray("error") ?: JSONArray())))
            }
            return list
        }
    }
}
