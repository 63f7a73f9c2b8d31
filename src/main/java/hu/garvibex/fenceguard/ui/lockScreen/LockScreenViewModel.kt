/*
 * Checks a typed password for LockScreenActivity. It hashes the input with HashUtils.sha1 and
 * compares it with the exact string stored under PASSWORD in default shared preferences, then
 * returns a new MutableLiveData already holding the result.
 */
package hu.garvibex.fenceguard.ui.lockScreen

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.garvibex.elapilibrary.utils.HashUtils
import hu.garvibex.fenceguard.managers.SharedPreferenceHelper

class LockScreenViewModel(application: Application) : AndroidViewModel(application) {

    fun isCorrectPassword(password: String): MutableLiveData<Boolean> {
        val data: MutableLiveData<Boolean> = MutableLiveData()
        val applicationContext = getApplication<Application>()
        val preferences: SharedPreferences =
            SharedPreferenceHelper.defaultPrefs(applicationContext)
        // A missing PASSWORD entry reads as an empty string.
        val savedPassword: String = preferences.getString("PASSWORD", "")!!

        if (password == "") {
            data.setValue(false)
        }

        data.value = HashUtils.sha1(password) == savedPassword
        return data
    }
}
