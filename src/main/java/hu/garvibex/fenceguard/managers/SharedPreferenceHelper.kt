package hu.garvibex.fenceguard.managers

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

object SharedPreferenceHelper {
    fun defaultPrefs(context: Context): SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * runs [operation] on a new editor and applies the changes
     */
    private inline fun SharedPreferences.edit(operation: (SharedPreferences.Editor) -> Unit) {
        // apply() updates memory at once and writes to disk in the background.
        val editor = this.edit()
        operation(editor)
        editor.apply()
    }

    /**
     * Used to setupValuesInSharedPrefs which automatically saves the value in related type
     *
     * ex:
     * <code>sp.setValue("token", "asdfgh")</code>
     *
     * <code>sp.setValue("user_name", "SomeOne")</code>
     */
    fun SharedPreferences.setValue(key: String, value: Any?) {
        // `is String?` also matches null, so a null value goes to putString(key, null), which
        // removes the key. Any other type, such as Double or a Set, throws.
        when (value) {
            is String? -> edit { it.putString(key, value) }
            is Int -> edit { it.putInt(key, value) }
            is Boolean -> edit { it.putBoolean(key, value) }
            is Float -> edit { it.putFloat(key, value) }
            is Long -> edit { it.putLong(key, value) }
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
    }

    /**
     * Used to getValue which gives type safe value.
     * [T] is the type of value
     *
     * ex:
     * <code>val tokenValue = sp.getValue<String>("token")</code>
     *
     * <code>val userNameValue = sp.getValue<String>("user_name")</code>
     */
    inline fun <reified T : Any> SharedPreferences.getValue(key: String, defaultValue: T? = null): T? {
        // When defaultValue is null or of another type, missing keys read as -1 for Int, Float and
        // Long, false for Boolean, and null for String.
        return when (T::class) {
            String::class -> getString(key, defaultValue as? String) as T?
            Int::class -> getInt(key, defaultValue as? Int ?: -1) as T?
            Boolean::class -> getBoolean(key, defaultValue as? Boolean ?: false) as T?
            Float::class -> getFloat(key, defaultValue as? Float ?: -1f) as T?
            Long::class -> getLong(key, defaultValue as? Long ?: -1) as T?
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
    }
}
