/*
 * Typed get and put over SharedPreferences, choosing the storage method by the reified type
 * argument. Boolean, Float, Int, Long and String have direct branches, while a Set is caught only
 * by the runtime check in the fallback.
 */
package hu.garvibex.fenceguard.extensions

import android.content.SharedPreferences

inline fun <reified T> SharedPreferences.getSharedPref(key: String, defaultValue: T): T {
    return when (T::class) {
        Boolean::class -> getBoolean(key, defaultValue as Boolean) as T
        Float::class -> getFloat(key, defaultValue as Float) as T
        Int::class -> getInt(key, defaultValue as Int) as T
        Long::class -> getLong(key, defaultValue as Long) as T
        String::class -> getString(key, defaultValue as String) as T
        else -> {
            // Any other T: a Set default reads a string set, else the default returns with nothing
            // read.
            when (defaultValue){
                is Set<*> -> {
                    getStringSet(key, defaultValue as Set<String>) as T
                }
                else -> defaultValue
            }
        }
    }
}

inline fun <reified T> SharedPreferences.putSharedPref(key: String, value: T) {
    this.edit().apply {
        when (T::class) {
            Boolean::class -> putBoolean(key, value as Boolean)
            Float::class -> putFloat(key, value as Float)
            Int::class -> putInt(key, value as Int)
            Long::class -> putLong(key, value as Long)
            String::class -> putString(key, value as String)
            else -> {
                // Other value types write nothing, yet the empty edit is still applied.
                when (value) {
                    is Set<*> -> putStringSet(key,  value as Set<String>)
                    else -> { }
                }
            }
        }
        apply()
    }
}
