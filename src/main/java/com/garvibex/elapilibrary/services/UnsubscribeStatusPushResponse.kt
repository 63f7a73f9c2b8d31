package com.garvibex.elapilibrary.services

import com.garvibex.elapilibrary.models.ELError
import org.json.JSONObject

/**
 * Completion handler of ELApiService.unsubscribeStatusPush: hands the caller
 * the errors of responseValidation, null when the call succeeded.
 */
class UnsubscribeStatusPushResponse(private val completionHandler: (ArrayList<ELError>?) -> Unit) :
    (JSONObject?, JSONObject?) -> Unit {
    override fun invoke(response: JSONObject?, error: JSONObject?) {
        completionHandler(ELApiService.responseValidation(response = response, error = error))
    }
}
