/*
 * Parses a JSON array of index/value/enabled objects into SarmModel items, in array order. The
 * string forms of value and enabled pass through the library's toBoolean and toBooleanForEnable
 * extensions. value stays nullable, so an item may carry no state.
 */
package hu.garvibex.fenceguard.models

import android.util.Log

import com.garvibex.elapilibrary.extensions.toBoolean
import com.garvibex.elapilibrary.extensions.toBooleanForEnable

import org.json.JSONArray
import org.json.JSONObject

/*
Sarm model from JSON
[{"index":0,"value":false,"enabled":false},{"index":1,"value":true,"enabled":false}]*/

data class SarmModel(
    val index: Int = 0,
    val value: Boolean? = false,
    val enabled: Boolean = false
) {
    companion object {
        /**
         * Returns null only when jsonArray is null; an empty array gives an empty list.
         */
        fun createSarmListFromJSONArray(jsonArray: JSONArray?): ArrayList<SarmModel>? {
            val sarmArray = ArrayList<SarmModel>()
            jsonArray?.let {
                Log.e("ARM JSONarray->", it.toString())
                Log.e("ARM JSONarray->", (it.length() - 1).toString())
                for (i in 0 until it.length()) {
                    // getJSONObject, getInt and getString throw JSONException when an element is
                    // not an object or lacks one of the three keys, which aborts the whole parse.
                    val sarmObject: JSONObject = it.getJSONObject(i)
                    Log.e("ARM JSON object->", sarmObject.toString())
                    Log.e("ARM JSON object->", i.toString())
                    Log.e("ARM JSON object->", sarmObject.has("enabled").toString())
                    val indexElement: Int = sarmObject.getInt("index")
                    // getString turns a JSON boolean into its text, so the extension then reads it
                    // back.
                    val valueString: String = sarmObject.getString("value")
                    val value: Boolean? = valueString.toBoolean()
                    val enabledString: String = sarmObject.getString("enabled")
                    val enabledElement: Boolean = enabledString.toBooleanForEnable()
                    val sarm: SarmModel = SarmModel(
                        indexElement, value,
                        enabledElement
                    )
                    sarmArray.add(sarm)
                }
                // This return inside let leaves the function, so the null below is reached only
                // for null input.
                return sarmArray
            }
            return null
        }
    }
}
