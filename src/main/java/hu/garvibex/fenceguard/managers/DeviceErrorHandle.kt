/*
 * Turns an error code into a string resource ID by replacing '/' with '_' and looking up that
 * name; getIdentifier returns 0 if nothing matches.
 */
package hu.garvibex.fenceguard.managers

import android.content.Context

class DeviceErrorHandle {
    companion object {

        fun getErrorNiceName(context: Context, error: String?): Int {
            val err = error?.replace("/", "_")

            return context.resources.getIdentifier(err, "string", context.packageName)
        }
    }
}
