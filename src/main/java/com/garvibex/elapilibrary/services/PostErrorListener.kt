package com.garvibex.elapilibrary.services

import com.android.volley.Response
import com.android.volley.VolleyError
import org.json.JSONObject

/**
 * Hands a failed request to the completion handler as {"errorCode": HTTP status}, with no answer.
 * Without an HTTP answer (no connection, timeout) the object is empty.
 */
class PostErrorListener(private val completionHandler: (JSONObject?, JSONObject?) -> Unit) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        val errorJson = JSONObject()
        error?.networkResponse?.let { errorJson.put("errorCode", it.statusCode) }
        completionHandler(null, errorJson)
    }
}
