/*
 * Applies a chosen language to Android resources. getLanguageCode reads the stored "LANGUAGE"
 * preference and falls back to the default locale's language. wrap builds a configuration context
 * for that language, choosing the API 24+ or the legacy locale accessors by SDK level, and also
 * sets the JVM default Locale. localizationUpdate instead rewrites the given context's resources
 * configuration in place.
 */
package hu.garvibex.fenceguard.helpers

import android.annotation.TargetApi
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.util.Log

import hu.garvibex.fenceguard.managers.SharedPreferenceHelper

import java.util.Locale

class MyContextWrapper(base: Context) : ContextWrapper(base) {

    companion object {
        fun getLanguageCode(context: Context): String {
            val sharedPref = SharedPreferenceHelper.defaultPrefs(context)
            val locale =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Locale.getDefault() else context.resources.configuration.locale
            val languageCode = sharedPref?.getString(
                "LANGUAGE",
                locale.language
            )
            // If the preferences object is null, the safe call yields null and the !! throws.
            Log.e("MyContextWrapper ->", languageCode!!)
            return languageCode!!
        }

        fun wrap(context: Context, language: String): ContextWrapper {
            var context = context
            val config = context.resources.configuration
            val sysLocale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                getSystemLocale(config)
            } else {
                getSystemLocaleLegacy(config)
            }
            // Rebuilds only when a non-empty code differs from the current language. For example,
            // "hu" on an English device yields a Hungarian configuration context, while "en"
            // returns the base context wrapped unchanged.
            if (language != "" && sysLocale.language != language) {
                val locale = Locale(language)
                Locale.setDefault(locale)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    setSystemLocale(config, locale)
                } else {
                    setSystemLocaleLegacy(config, locale)
                }
                context = context.createConfigurationContext(config)
            }
            return MyContextWrapper(context)
        }

        private fun getSystemLocaleLegacy(config: Configuration): Locale {
            return config.locale
        }

        @TargetApi(Build.VERSION_CODES.N)
        fun getSystemLocale(config: Configuration): Locale {
            return config.locales[0]
        }

        private fun setSystemLocaleLegacy(config: Configuration, locale: Locale) {
            config.locale = locale
        }

        @TargetApi(Build.VERSION_CODES.N)
        fun setSystemLocale(config: Configuration, locale: Locale) {
            config.setLocale(locale)
        }

        fun localizationUpdate(context: Context) {
            val sharedPref = SharedPreferenceHelper.defaultPrefs(context)
            val defaultLanguage = Resources.getSystem().configuration.locale.language
            // The stored value, like the system default, is a language code.
            val lng = sharedPref?.getString("LANGUAGE", defaultLanguage)
            Log.e("default lng->", lng!!)
            val resources = context.resources
            val dm = resources.displayMetrics
            val conf = resources.configuration
            // The stored code goes into the live configuration, and updateConfiguration then
            // pushes it into these resources.
            conf.setLocale(Locale(lng))
            context.createConfigurationContext(conf)
            resources.updateConfiguration(conf, dm)
        }
    }
}
