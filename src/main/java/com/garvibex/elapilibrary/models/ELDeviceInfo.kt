package com.garvibex.elapilibrary.models

import org.json.JSONArray
import org.json.JSONObject

/**
 * A device's details as the server answers getDeviceInfo; errors holds the errors of that answer
 * (empty when it has none), and then the other fields are null.
 */
class ELDeviceInfo(val hardwareId: String?, val type: String?, val firmwareVersion: String?, val errors: ArrayList<ELError>) {
    companion object {
        /**
         * Reads the "data" part of the response, {"hwId", "type", "firmwareVersion", "error"}.
         */
        fun createDeviceInfo(response: JSONObject): ELDeviceInfo {
            val data = response.getJSONObject("data")
            return ELDeviceInfo(
                if (data.has("hwId")) data.getString("hwId") else null,
                if (data.has("type")) data.getString("type") else null,
                if (data.has("firmwareVersion")) data.getString("firmwareVersion") else null,
                ELError.getErrors(data.optJSONArray("error") ?: JSONArray())
            )
        }
    }
}
