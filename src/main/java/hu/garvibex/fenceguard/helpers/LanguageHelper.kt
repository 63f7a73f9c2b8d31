/*
 * Converts between the localized display names of the language settings and two-letter codes, in
 * both directions. Any value other than the Hungarian entry falls back to English.
 */
package hu.garvibex.fenceguard.helpers

import android.content.Context

import hu.garvibex.fenceguard.R

object LanguageHelper {
    fun getLangCode(context: Context, lang: String): String {
        return if (lang == context.getString(R.string.app_settings_language_hungarian)) {
            "hu"
        } else if (lang == context.getString(R.string.app_settings_language_english)) {
            "en"
        } else {
            "en"
        }
    }

    /**
     * Any code other than "hu", such as "de", gets the English display name.
     */
    fun getFullLanguageName(context: Context, langCode: String): String {
        return if (langCode == "hu") {
            context.getString(R.string.app_settings_language_hungarian)
        } else if (langCode == "en") {
            context.getString(R.string.app_settings_language_english)
        } else {
            context.getString(R.string.app_settings_language_english)
        }
    }
}
