package com.garvibex.elapilibrary.services

import android.content.Context
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.garvibex.elapilibrary.enums.ApiCommand
import com.garvibex.elapilibrary.enums.AppName
import com.garvibex.elapilibrary.enums.ELErrorCode
import com.garvibex.elapilibrary.helpers.ELApiUrl
import com.garvibex.elapilibrary.helpers.TimerHelper
import com.garvibex.elapilibrary.managers.BroadcastReceiverDataManager
import com.garvibex.elapilibrary.models.ELAuthenticationCredentials
import com.garvibex.elapilibrary.models.ELDeviceUser
import com.garvibex.elapilibrary.models.ELError
import com.garvibex.elapilibrary.models.ELPushSetting
import com.garvibex.elapilibrary.models.ELResponseHeader
import com.garvibex.elapilibrary.models.ELStatus
import com.garvibex.elapilibrary.models.ELDeviceInfo
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 *  Api server communication class
 */
class ELApiService {

    /**
     * The context is stored once for the whole process and shared by every call below.
     */
    companion object {

        /** App context,this is needed to use cache directory(getCacheDir function),the path of the directory is created by api call */
        private var context: Context? = null

        /**
         * Set up your app context
         * @param context Context -> set the app context in your app
         */
        fun init(context: Context) {
            // Every request method needs this; without it they throw NullPointerException before
            // sending anything.
            this.context = context
        }

        /**
         * Throw an exception if the context is not setted from the user of the library
         * @param context Context? -> if the context given null
         */
        private fun contextHasToBeSetted(context: Context?) {
            if (context == null) {  throw NullPointerException("Context is null.You have to set first the context before use the library. Use this line start in the onCreate()/onCreateView(): GCApiServices.context = applicationContext/GCApiServices.context = context") }
        }

        /**
         * Get Device details
         * @param credentials ELAuthenticationCredentials -> user's input data for authentication
         * @param completionHandler Function2<ELDeviceInfo?, ArrayList<ELError>?, Unit> -> response handling closure(hwInfo, error)
         */
        fun getDeviceInfo(credentials: ELAuthenticationCredentials, completionHandler: (ELDeviceInfo?, ArrayList<ELError>?) -> Unit) {
            var params = JSONObject()
            params.put("cmd", ApiCommand.GET_DEVICE_INFO.key)
            params.put("appId", credentials.appId)
            params.put("hwId",  credentials.hardwareId)
            // A null context throws here, before any request is queued or completionHandler is
            // called.
            context?.let {
                ApiService.post(it, ELApiUrl.createURLWithRequests(ApiCommand.COMMAND_ENDPOINT.key), params, completionHandler = { response: JSONObject?, error: JSONObject? ->
                    if (response != null) { completionHandler(ELDeviceInfo.createDeviceInfo(response), null) }//no error step block
                    else {
                        // With a null response, responseValidation returns VERSION_DEPRECATED when
                        // the second callback value carries errorCode 404, otherwise
                        // SERIALIZATION_ERROR.
                        val errors = responseValidation(response = response, error = error)
                        if (errors != null && errors.count() > 0) { completionHandler(null, errors) }
                        else { completionHandler(null, null) }
                    }
                } )
            } ?: throw NullPointerException()
        }

        /**
         * Push token registration
         * @param pushToken String with the token
         * @param appId String client application id
         * @param appName AppName param to identify the app(gh/gc)
         * @param completionHandler Function1<ArrayList<ELError>?, Unit> -> response handling closure(error)
         */
        fun pushTokenRegistration(pushToken: String, appId: String, appName: AppName, completionHandler: (ArrayList<ELError>?) -> Unit) {
            var params = JSONObject()
            params.put("appId", appId)
            params.put("OS", "android")
            params.put("appName", appName.formattedName)
            params.put("pushToken", pushToken)
            context?.let {
                ApiService.post(context = it, url = ELApiUrl.createURLWithRequests(ApiCommand.REGISTER_ENDPOINT.key), params = params, tag = null,  completionHandler = PushTokenRegistrationResponse(completionHandler) )
                // The 25000 ms timeout action is started right after queueing and is separate from
                // completionHandler.
                TimerHelper.timerForTimeout(duration = 25000, action = PushTokenRegistrationTimeout())
            } ?: throw NullPointerException()
        }

        /**
         * Register your device
         * @param credentials ELAuthenticationCredentials -> user's input data for authentication
         * @param user ELDeviceUser -> name + password of the user
         * @param completionHandler Function1<ArrayList<ELError>?, Unit> -> response handling closure(error)
         */
        fun registerDevice(credentials: ELAuthenticationCredentials, user: ELDeviceUser, completionHandler: (ArrayList<ELError>?) -> Unit) {
            val params = JSONObject()
            params.put("cmd", ApiCommand.ADD_APP_ID.key)
            params.put("hwId", credentials.hardwareId)
            params.put("appId", credentials.appId)
            params.put("hwName", credentials.phoneModelName)
            params.put("userName", user.name)
            // Only the AES128-encoded form of the password is sent.
            params.put("pwdHash", com.garvibex.elapilibrary.extensions.encodeToAES128(user.password))
            // The password hash is left out of the log
            val loggedParams = JSONObject(params.toString())
            loggedParams.remove("pwdHash")
            Log.e("add device param->", loggedParams.toString())
            context?.let {
                ApiService.post(context = it,url = ELApiUrl.createURLWithRequests(ApiCommand.COMMAND_ENDPOINT.key), params = params,completionHandler = RegisterDeviceResponse(completionHandler),tag = null)
                TimerHelper.timerForTimeout(duration = 25000,action = RegisterDeviceTimeout())
            } ?: throw NullPointerException()
        }

        /**
         * Delete your device
         * @param credentials ELAuthenticationCredentials -> user's input data for authentication
         * @param completionHandler Function1<ArrayList<ELError>?, Unit> -> response handling closure(error)
         */
        fun deleteDevice(credentials: ELAuthenticationCredentials, completionHandler: (ArrayList<ELError>?) -> Unit) {
            var params = JSONObject()
            params.put("cmd", ApiCommand.DELETE_APPID.key)
            params.put("appId", credentials.appId)
            params.put("hwId", credentials.hardwareId)
            params.put("hwName", credentials.phoneModelName)
            context?.let {
                ApiService.post(context = it, url = ELApiUrl.createURLWithRequests(ApiCommand.COMMAND_ENDPOINT.key), params = params, tag = null,completionHandler = DeleteDeviceResponse(completionHandler))
                TimerHelper.timerForTimeout(duration = 25000, action = DeleteDeviceTimeout())
            } ?: throw NullPointerException()
        }

        /**
         * Fire user event
         * @param credentials ELAuthenticationCredentials -> user's input data for authentication
         * @param index Index of the event button
         * @param completionHandler Function1<ArrayList<ELError>?, Unit> -> response handling closure(error)
         */
        fun fireUserEvent(credentials: ELAuthenticationCredentials, index: Int, completionHandler: (ArrayList<ELError>?) -> Unit) {
            var params = JSONObject()
            params.put("cmd", ApiCommand.FIRE_CUSTOM_EVENT.key)
            params.put("hwId", credentials.hardwareId)
            params.put("appId", credentials.appId)
            // The event name is the button index appended to "outpulse", e.g. index 2 gives
            // "outpulse2".
            params.put("evName", "outpulse"+index)
            params.put("hwName", credentials.phoneModelName)
            context?.let {
                ApiService.post(context = it,url = ELApiUrl.createURLWithRequests(ApiCommand.COMMAND_ENDPOINT.key),params = params,completionHandler = FireUserEventResponse(completionHandler),tag = null )
                TimerHelper.timerForTimeout(duration = 25000,action = FireUserEventTimeout())
            } ?: throw NullPointerException()
        }

        /**
         * The user can modify the current notification settings on your phone, and he can change his PIN
         * Developper info: This function represents the MODIFY_SETTINGS command
         * @param credentials ELAuthenticationCredentials -> user's input data for authentication
         * @param pushSettings ArrayList<ELPushSetting> this array can contain 1 pushSettings object or multiple depending on the changed item which is change in the app.
         * @param newPassword String? If the user change the password it has to be sent to the server as an AES128 hash
         * @param completionHandler Function1<ArrayList<ELError>?, Unit> -> response handling closure(error)
         */
        fun modifyPushSettings(credentials: ELAuthenticationCredentials,pushSettings: ArrayList<ELPushSetting>? = null,newPassword: String? = null,completionHandler: (ArrayList<ELError>?) -> Unit) {
            var params = JSONObject()
            params.put("cmd", ApiCommand.MODIFY_SETTINGS.key)
            params.put("hwId", credentials.hardwareId)
            params.put("appId",credentials.appId)
            params.put("hwName",credentials.phoneModelName)
            // newPin is present only when a new password is given.
            if (newPassword != null) {
                var password = com.garvibex.elapilibrary.extensions.encodeToAES128(newPassword)
                // The encoded value is uppercased with the default locale; a null result puts
                // null, which leaves newPin out.
                password = password?.toUpperCase(Locale.getDefault())
                params.put("newPin", password)
            }
            val settings = JSONArray()
            // The pushSettings key is omitted entirely when the list is null or empty.
            if (pushSettings != null && pushSettings.count() > 0) {
                pushSettings.forEach {
                    val setting = JSONObject()
                    setting.put("name", it.name)
                    setting.put("value", it.value)
                    settings.put(setting)
                }
                params.put("pushSettings", settings)
            }
            context?.let {
                ApiService.post(context = it, url = ELApiUrl.createURLWithRequests(ApiCommand.COMMAND_ENDPOINT.key), params = params,completionHandler = ModifyPushSettingsResponse(completionHandler),tag = null)
                TimerHelper.timerForTimeout(duration = 25000,action = ModifyPushSettingsTimeout())
            } ?: throw NullPointerException()
        }

        /**
         * User can request the current settings from TELL
         * @param credentials ELAuthenticationCredentials -> user's input data for authentication
         * @param completionHandler Function2<ArrayList<ELPushSetting>?, ArrayList<ELError>?, Unit> -> response handling closure(settings, error)
         */
        fun getPushSettings(credentials: ELAuthenticationCredentials, completionHandler: (ArrayList<ELPushSetting>?, ArrayList<ELError>?) -> Unit) {
            var params = JSONObject()
            params.put("cmd", ApiCommand.GET_SETTINGS.key)
            params.put("hwId", credentials.hardwareId)
            params.put("appId", credentials.appId)
            params.put("hwName", credentials.phoneModelName)
            Log.e("get settings param->", params.toString())
            context?.let {
                ApiService.post(context = it, url = ELApiUrl.createURLWithRequests(ApiCommand.COMMAND_ENDPOINT.key), params = params,completionHandler = GetPushSettingsResponse(completionHandler),tag = null)
                TimerHelper.timerForTimeout(duration = 25000, action = GetPushSettingsTimeout())
            } ?: throw NullPointerException()
        }

        /**
         * The user can subscribe the status notification from the server
         * @param credentials user data
         * @param hardwareIds ArrayList<String> -> hardware ids to subscribe
         * @param completionHandler Function2<ArrayList<ELStatus>?, ArrayList<ELError>?, Unit> -> response handling closure(push statuses, error)
         */
        fun getStatuses(credentials: ELAuthenticationCredentials, hardwareIds: ArrayList<String>, completionHandler: (ArrayList<ELStatus>?, ArrayList<ELError>?) -> Unit) {
            var params = JSONObject()
            params.put("cmd", ApiCommand.GET_STATES.key)
            params.put("appId",  credentials.appId)
            params.put("hwName", credentials.phoneModelName)
            val ids = JSONArray()
            hardwareIds.forEach { ids.put(it) }
            // hwIds is always sent, as an empty array when no ids are given.
            if (ids.length() > 0) { params.put("hwIds", ids) }
            else { params.put("hwIds", JSONArray()) }
            context?.let {
                ApiService.post(context = it, url = ELApiUrl.createURLWithRequests(ApiCommand.COMMAND_ENDPOINT.key), params = params,completionHandler = GetStatusesResponse(completionHandler),tag = null)
                TimerHelper.timerForTimeout(duration = 25000, action = GetStatusesTimeout())
            } ?: throw NullPointerException()
        }

        /**
         * User can deregister from push notification
         * @param credentials user data
         * @param completionHandler Function1<ArrayList<ELError>?, Unit> -> response handling closure(error)
         */
        fun unsubscribeStatusPush(credentials: ELAuthenticationCredentials, completionHandler: (ArrayList<ELError>?) -> Unit) {
            var params = JSONObject()
            params.put("cmd", ApiCommand.STOP_STATES.key)
            params.put("appId", credentials.appId)
            params.put("hwName", credentials.phoneModelName)
            context?.let {
                ApiService.post(context = it, url = ELApiUrl.createURLWithRequests(ApiCommand.COMMAND_ENDPOINT.key), params = params, completionHandler = UnsubscribeStatusPushResponse(completionHandler), tag = null)
                TimerHelper.timerForTimeout(duration = 25000, action = UnsubscribeStatusPushTimeout())
            } ?: throw NullPointerException()
        }

        /**
         * Validate the body part of the response
         * @param jsonObject JSONObject -> response JSON
         */
        fun validateResponse(jsonObject: JSONObject?): Boolean {
            // True means the body has a non-empty "error" array, i.e. the server reported errors.
            // getJSONArray throws JSONException if "error" is present but not an array.
            return jsonObject != null && jsonObject.has("error") && jsonObject.getJSONArray("error").length() > 0
        }

        /**
         * Validate the response and return an error list
         * @param hwId String? -> Hardware id
         * @param response JSONObject? -> response JSON
         * @param error JSONObject? -> error JSON
         */
        fun responseValidation(hwId: String? = null, response: JSONObject?, error: JSONObject?): ArrayList<ELError>? {
            // A 404 errorCode wins over everything else: BAD_VERSION is broadcast with
            // {"error":"deprecated"} and the response body is not inspected.
            if (error != null && error.has("errorCode") && error.getInt("errorCode") == 404) {
                val versionErrorIntent = JSONObject()
                versionErrorIntent.put("error", "deprecated")
                // Like the request methods, the broadcast requires the stored context and throws
                // without it.
                context?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(BroadcastReceiverDataManager.setIntentToReceiver(it, "BAD_VERSION", versionErrorIntent.toString())) }?: throw NullPointerException()
                return arrayListOf(ELError(ELErrorCode.VERSION_DEPRECATED.value, ""))
            }
            // Order for a non-null response: API version check, then firmware broadcast, then the
            // body's error array.
            if (response != null) {
                // getJSONObject throws JSONException if "data" or "headers" is missing.
                val data = response.getJSONObject("data")
                val headers = response.getJSONObject("headers")
                // A header that cannot be parsed throws instead of returning an error list.
                val headerData = ELResponseHeader.createHeaderFromResponse(headers) ?: throw NullPointerException()
                val versionError = versionValidation(headerData)
                // A version error short-circuits, so no firmware broadcast and no body errors are
                // reported.
                if (versionError != null) { return arrayListOf(versionError) }
                else {
                    // The headers are parsed a second time here; a null result just skips the
                    // firmware broadcast.
                    firmwareCheck(hwId, ELResponseHeader.createHeaderFromResponse(headers))
                    if (validateResponse(data)) {
                        Log.e("resp data-> ", data.toString())
                        data!!.getJSONArray("error")?.let { return ELError.getErrors(it) } ?: throw NullPointerException()
                    }
                }
            } else { return arrayListOf(ELError(ELErrorCode.SERIALIZATION_ERROR.value, "")) }
            // Null means the response passed every check and carried no errors.
            return null
        }

        /**
         * Broadcast the firmware version data of the response header
         * @param hwId String? -> Hardware id
         * @param headerData ELResponseHeader? -> response header
         */
        private fun firmwareCheck(hwId: String?, headerData: ELResponseHeader?) {
            // All five values must be present; if any is missing, nothing is broadcast.
            if (hwId != null && headerData != null && headerData.maxVersion != null && headerData.minVersion != null && headerData.firmwareVersion != null) {
                val firmwareStatusIntent = JSONObject()
                firmwareStatusIntent.put("hwId", hwId)
                firmwareStatusIntent.put("maxVersion", headerData.maxVersion!!)
                firmwareStatusIntent.put("minVersion", headerData.minVersion!!)
                firmwareStatusIntent.put("currentVersion", headerData.firmwareVersion!!)
                context?.let {LocalBroadcastManager.getInstance(it).sendBroadcast(BroadcastReceiverDataManager.setIntentToReceiver(it, "FIRMWARE_STATUS", firmwareStatusIntent.toString())) }?: throw NullPointerException()
            }
        }

        /**
         * Version coming from the response header
         * @param header ELResponseHeader -> response header
         */
        private fun versionValidation(header: ELResponseHeader): ELError? {
            // A missing version is returned as an error; a present one never is.
            if (header.version == null) { return ELError(ELErrorCode.VERSION_MISSING.value, "") }
            else {
                // A version not starting with "1" only broadcasts NEW_API and still returns null,
                // so processing continues. E.g. "2.0" broadcasts, "1.3" does not.
                if (!header.version!!.startsWith("1")) {
                    val versionErrorIntent = JSONObject()
                    versionErrorIntent.put("error", "new")
                    context?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(BroadcastReceiverDataManager.setIntentToReceiver(it, "NEW_API", versionErrorIntent.toString())) }?: throw NullPointerException()
                }
            }
            return null
        }
    }

}
