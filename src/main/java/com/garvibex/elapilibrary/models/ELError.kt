package com.garvibex.elapilibrary.models

import org.json.JSONArray

/**
 * An error of the server or of the library. code is the name the app looks up as a string
 * resource ("/" read as "_"), e.g. "auth/wrong_pin".
 */
data class ELError(val code: String, val message: String) {

    override fun toString(): String {
        return if (message.isEmpty()) code else "$code: $message"
    }

    companion object {
        /**
         * One error for each {"code", "message"} object of the array; a missing field becomes "".
         */
        fun getErrors(errors: JSONArray): ArrayList<ELError> {
            val list = ArrayList<ELError>()
            for (i in 0 until errors.length()) {
                val error = errors.getJSONObject(i)
                list.add(ELError(error.optString("code"), error.optString("message")))
            }
            return list
        }
    }
}
