package com.garvibex.elapilibrary.models

import org.json.JSONObject

/**
 * The ELApi headers of a response: the API version, and for a device its firmware version with the
 * newest and oldest firmware the server knows.
 */
class ELResponseHeader(val version: String?, val maxVersion: String?, val minVersion: String?, val firmwareVersion: String?) {
    companion object {
        /**
         * Header names are matched ignoring case, as HTTP reads them ("version" and "Version" are
         * one header). Null only without headers.
         */
        fun createHeaderFromResponse(headers: JSONObject?): ELResponseHeader? {
            if (headers == null) return null
            val values = HashMap<String, String>()
            headers.keys().forEach { values[it.lowercase()] = headers.getString(it) }
            return ELResponseHeader(values["version"], values["maxversion"], values["minversion"], values["firmwareversion"])
        }
    }
}
