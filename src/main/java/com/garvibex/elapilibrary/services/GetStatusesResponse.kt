package com.garvibex.elapilibrary.services

import com.garvibex.elapilibrary.models.ELError
import com.garvibex.elapilibrary.models.ELStatus
import org.json.JSONObject

/**
 * Completion handler of ELApiService.getStatuses: hands the caller either the device states of the
 * answer ("states" of its data) or the errors of responseValidation.
 */
class GetStatusesResponse(private val completionHandler: (ArrayList<ELStatus>?, ArrayList<ELError>?) -> Unit) :
    (JSONObject?, JSONObject?) -> Unit {
    override fun invoke(response: JSONObject?, error: JSONObject?) {
        val errors = ELApiService.responseValidation(response = response, error = error)
        if (errors != null) { completionHandler(null, errors) }
        else {
            // Without errors the response is there (a null response is a SERIALIZATION_ERROR).
            val states = response!!.getJSONObject("data").optJSONArray("states")
            completionHandler(states?.let { ELStatus.getStatuses(it) }, null)
        }
    }
}
