/*
 * Gives the app a stable ID: a random UUID is saved once in the default shared preferences under
 * "APP_ID", and callers receive its SHA-1 hash. getAppID reads the stored value when present and
 * otherwise goes through setAppID, which creates and saves one.
 */
package hu.garvibex.fenceguard.managers

import android.content.Context
import com.garvibex.elapilibrary.utils.HashUtils
import java.util.UUID

object AndroidAppIDManager {
    fun getAppID(context: Context): String {
        if (this.hasAppID(context)) {
            val preferences = SharedPreferenceHelper.defaultPrefs(context = context)

            val key = "APP_ID"

            // Only the hash leaves this object, so a given stored UUID always yields the same ID
            // string.
            return HashUtils.sha1(preferences.getString(key, "")!!)
        } else {
            return setAppID(context)
        }
    }

    private fun setAppID(context: Context): String {
        val preferences = SharedPreferenceHelper.defaultPrefs(context = context)
        val key = "APP_ID";

        val uuid = this.generateUUID();

        // Checked again so an ID that is already stored is not overwritten. apply() updates the
        // in-memory preferences at once and writes to disk in the background.
        if(hasAppID(context = context).not()) {
            val editor = preferences.edit()
            editor.putString(key, uuid)
            editor.apply()
        }

        return HashUtils.sha1(uuid);
    }

    private fun hasAppID(context: Context):Boolean {
        val preferences = SharedPreferenceHelper.defaultPrefs(context = context)
        val key = "APP_ID"

        // An empty string, which is also the default for a missing key, counts as having no ID.
        return preferences.getString(key, "")!! != ""
    }

    private fun generateUUID(): String {
        return UUID.randomUUID().toString()
    }
}
