package com.garvibex.elapilibrary.services

import com.garvibex.elapilibrary.models.ELError
import com.garvibex.elapilibrary.models.ELPushSetting
import org.json.JSONObject

/**
 * Completion handler of ELApiService.getPushSettings: hands the caller either the settings of the
 * answer ("pushSettings" of its data) or the errors of responseValidation.
 */
class GetPushSettingsResponse(private val completionHandler: (ArrayList<ELPushSetting>?, ArrayList<ELError>?) -> Unit) :
    (JSONObject?, JSONObject?) -> Unit {
    override fun invoke(response: JSONObject?, error: JSONObject?) {
        val errors = ELApiService.responseValidation(response = response, error = error)
        if (errors != null) { completionHandler(null, errors) }
        else {
            // Without errors the response is there (a null response is a SERIALIZATION_ERROR).
            val settings = response!!.getJSONObject("data").optJSONArray("pushSettings")
            completionHandler(settings?.let { ELPushSetting.getPushSettings(it) }, null)
        }
    }
}
