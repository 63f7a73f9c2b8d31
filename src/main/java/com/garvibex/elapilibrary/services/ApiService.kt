package com.garvibex.elapilibrary.services

import android.content.Context
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HurlStack
import java.io.File
import org.json.JSONObject

object ApiService {

    /** The one queue every call shares, started by the first post and released by finishQueue. */
    private var queue: RequestQueue? = null

    /**
     * POST type request,send a json as a request param and parse the response
     * @param context Context -> your app context
     * @param url String -> api server endpoint url
     * @param params JSONObject? -> the request params
     * @param header HashMap<String, String>? -> map of the headers
     * @param tag String? -> request tag to identify the request(cancel managing)
     * @param completionHandler Function2<JSONObject?, JSONObject?, Unit> -> response handling closure with response body and response header
     */
    fun post(context: Context, url: String, params: JSONObject?, header: HashMap<String, String>? = null, tag: String? = null, completionHandler : (JSONObject?, JSONObject?) -> Unit) {
        // The first call builds the shared queue, backed by a disk cache in the "volley" subfolder of
        // the app cache directory.
        val cacheDir = File(context.cacheDir, "volley")
        // Cache cap is 1024 * 1024 = 1,048,576 bytes (1 MiB).
        val cache = DiskBasedCache(cacheDir,  1024 * 1024)
        val network = BasicNetwork(HurlStack())
        // start() launches the cache and network dispatcher threads that process anything added to
        // this queue.
        val requestQueue = queue ?: RequestQueue(cache, network).also { it.start(); queue = it }
        val jsObjRequest = PostJsonRequest(header, url, params, completionHandler, Request.Method.POST, url, params, PostResponseListener(completionHandler), PostErrorListener(completionHandler))
        // 25000 ms initial timeout per attempt, the same duration as the timeout timers started in
        // ELApiService.
        jsObjRequest.retryPolicy = DefaultRetryPolicy(
            25000,
            DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        // Without a tag, cancelAll(tag) cannot match this request.
        if (tag != null) { jsObjRequest.setTag(tag) }
        requestQueue.add(jsObjRequest)
    }

    /**
     * Cancel the request by tag
     * @param context Context -> application context
     * @param tag String -> request's tag
     */
    fun cancelRequestByTag(context: Context, tag: String) {
        queue?.cancelAll(tag)
    }

    /**
     * Stops the cache dispatcher and all network dispatchers
     * @param context Context -> application context
     */
    fun finishQueue(context: Context) {
        queue?.stop()
        queue = null
    }
}
