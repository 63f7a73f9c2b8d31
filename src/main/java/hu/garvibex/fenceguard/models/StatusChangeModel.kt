/*
 * Parses a push payload string into a StatusChangeModel. It reads only the first entry of
 * "states". From that entry's "sarm" array, the first element fills index and value, and sarmList
 * gets the whole array through SarmModel. enabled is never set here.
 */
package hu.garvibex.fenceguard.models

import android.util.Log

import com.garvibex.elapilibrary.extensions.toBoolean

import org.json.JSONArray
import org.json.JSONObject

class StatusChangeModel(
    var hwID: String? = "",
    var index: Int? = 0,
    var value: Boolean? = null,
    var enabled: Int? = 0,
    var sarmList: ArrayList<SarmModel>? = null
) {
    companion object {
        /**
         * Null data returns null; text that is not a JSON object makes the JSONObject constructor
         * throw JSONException.
         */
        fun createStatusChange(data: String?): StatusChangeModel? {
            if (data == null) return null
            val jsonFromPush: JSONObject = JSONObject(data)
            val statusChangeModel: StatusChangeModel = StatusChangeModel()
            // Without "states", the defaults come back: hwID "", index 0, value null, sarmList
            // null.
            if (jsonFromPush.has("states")) {
                // Reading with getString and reparsing accepts "states" whether it arrives as
                // embedded JSON text or as a real array.
                val jsonStates: JSONArray = JSONArray(jsonFromPush.getString("states"))
                // An empty states or sarm array throws here, so the model is never partly
                // returned.
                val jsonArm: JSONObject = jsonStates.getJSONObject(0)
                statusChangeModel.hwID = jsonArm.getString("hwId")
                val sarmObject: JSONArray = jsonArm.getJSONArray("sarm")
                val sarmObjectElement: JSONObject = sarmObject.getJSONObject(0)
                statusChangeModel.index = sarmObjectElement.getInt("index")
                statusChangeModel.value = sarmObjectElement.getString("value").toBoolean()
                Log.e("SARMLIST:", sarmObject.toString())
                statusChangeModel.sarmList = SarmModel.createSarmListFromJSONArray(sarmObject)
            }
            return statusChangeModel
        }
    }
}
