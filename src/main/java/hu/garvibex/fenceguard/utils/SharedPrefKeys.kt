/*
 * Holds the preference file name plus the key strings for individual stored settings, as
 * compile-time constants reachable through the companion object without an instance.
 */
package hu.garvibex.fenceguard.utils

class SharedPrefKeys {
    companion object {
        const val PREF_NAME = "ECOLINE_PREF"
        const val PASSWORD = "PASSWORD"
        const val HAS_PASSWORD = "HAS_PASSWORD"
        const val LANGUAGE = "LANGUAGE"
        const val APP_ID = "APP_ID"
        const val PASSWORD_REMINDER = "PASSWORD_REMINDER"
        const val BIOMETRIC_SENSOR = "BIOMETRIC_SENSOR"
        const val DEVICE_TYPE_DATABASE = "DEVICE_TYPE_DATABASE"
        const val LAST_SEEN_TIMESTAMP = "LAST_SEEN_TIMESTAMP"
    }
}
