/*
 * Decides whether the splash screen should open the lock screen: the result is true when either
 * the password flag or the biometric sensor flag is set in default preferences.
 */
package hu.garvibex.fenceguard.ui.splashActivity

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import hu.garvibex.fenceguard.managers.SharedPreferenceHelper

class SplashScreenViewModel(application: Application) : AndroidViewModel(application) {

    // Ellenőrizzük, hogy történt-e már jelszó beállítás
    fun hasPassword(): MutableLiveData<Boolean> {
        val preferences = SharedPreferenceHelper.defaultPrefs(getApplication())
        // Each call returns a new LiveData that already holds its value, so an observer gets it at
        // once.
        val data = MutableLiveData<Boolean>()
        val hasPassword = preferences.getBoolean("HAS_PASSWORD", false)
        data.value = hasPassword || preferences.getBoolean("BIOMETRIC_SENSOR", false)
        return data
    }
}
