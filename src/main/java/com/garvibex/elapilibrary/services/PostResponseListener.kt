package com.garvibex.elapilibrary.services

import com.android.volley.Response
import org.json.JSONObject

/**
 * Hands a successful answer ({"data", "headers"}) to the completion handler, with no error.
 */
class PostResponseListener(private val completionHandler: (JSONObject?, JSONObject?) -> Unit) : Response.Listener<JSONObject> {
    override fun onResponse(response: JSONObject?) {
        completionHandler(response, null)
    }
}
