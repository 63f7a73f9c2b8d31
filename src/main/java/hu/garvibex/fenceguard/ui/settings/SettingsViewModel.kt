/*
 * Holds the selected language code in LiveData backed by default shared preferences under
 * "LANGUAGE": it is read once on creation, then setLanguage updates both.
 */
package hu.garvibex.fenceguard.ui.settings

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import hu.garvibex.fenceguard.managers.SharedPreferenceHelper

class SettingsViewModel(application: Application) : AndroidViewModel(application) {
    val language = MutableLiveData<String>()

    init {
        language.value =
            SharedPreferenceHelper.defaultPrefs(getApplication()).getString("LANGUAGE", "") as String
    }

    fun setLanguage(lang: String) {
        Log.e("saved_newlang", "yes")
        language.value = lang
        // apply() saves asynchronously, so observers see the new code before the preference
        // reaches disk.
        SharedPreferenceHelper.defaultPrefs(getApplication()).edit().apply {
            putString("LANGUAGE", lang)
        }.apply()
    }
}
