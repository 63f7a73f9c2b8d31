package com.garvibex.elapilibrary.services

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.JsonRequest
import java.nio.charset.Charset
import org.json.JSONException
import org.json.JSONObject

/**
 * Posts params as a JSON body with the given headers. Its answer is {"data": body JSON,
 * "headers": response headers as a JSON object}; the listeners hand it on to completionHandler.
 * The first url, params and completionHandler are those of ApiService.post; the request itself is
 * made of method, requestUrl, requestParams and the listeners.
 */
class PostJsonRequest(
    private val header: HashMap<String, String>?,
    url: String,
    params: JSONObject?,
    completionHandler: (JSONObject?, JSONObject?) -> Unit,
    method: Int,
    requestUrl: String,
    requestParams: JSONObject?,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonRequest<JSONObject>(method, requestUrl, requestParams?.toString(), listener, errorListener) {

    override fun getHeaders(): MutableMap<String, String> {
        return header ?: HashMap()
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<JSONObject> {
        return try {
            val body = String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "utf-8")))
            val answer = JSONObject()
            answer.put("data", JSONObject(body))
            answer.put("headers", JSONObject(response.headers ?: emptyMap<String, String>()))
            // A POST answer is not cached.
            Response.success(answer, null)
        } catch (e: JSONException) {
            Response.error(ParseError(e))
        }
    }
}
