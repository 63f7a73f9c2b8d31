/*
 * Shows a Toast for the first error of a list, using a string resource named after its code when
 * one exists, else the error's own message.
 */
package hu.garvibex.fenceguard.helpers

import android.content.Context
import android.widget.Toast

import com.garvibex.elapilibrary.models.ELError

object ErrorNameHandle {

    private fun getErrorNiceName(context: Context,error: String?):Int{
        // A code like a/b looks up the resource a_b.
        val errorName = error?.replace("/", "_")
        val id = context.resources.getIdentifier(errorName, "string", context.packageName)
        return id
    }

    fun getErrorName(context: Context, errorList: ArrayList<ELError>? = null, sec: Int? = null){
        val errorStringId = getErrorNiceName(context, errorList?.get(0)?.code.toString())
        if (errorStringId != 0) {
            if (sec == null){
                Toast.makeText(context, context.getString(errorStringId), Toast.LENGTH_SHORT).show()
            } else {
                // With sec given, only device_reopened is shown, with sec formatted in; other
                // codes show nothing.
                if (errorList?.get(0)?.code.toString() == "device_reopened") {
                    Toast.makeText(context, context.getString(errorStringId, sec), Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            Toast.makeText(context, errorList?.get(0)?.message, Toast.LENGTH_SHORT).show()
        }
    }

}
