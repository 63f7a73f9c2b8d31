/*
 * Loads the password-protection settings from the app's default shared preferences into LiveData
 * fields once, when the view model is built, and writes changes back through its setter methods.
 * The setters update only the preferences, so the LiveData fields keep their startup values.
 * checkPasswordIsCorrect validates a password entered twice and reports the result through its
 * callback before returning.
 */
package hu.garvibex.fenceguard.ui.passwordSettings

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.garvibex.elapilibrary.utils.HashUtils
import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.managers.SharedPreferenceHelper

class PasswordSettingViewModel(application: Application) : AndroidViewModel(application) {

    private fun prefs(): SharedPreferences = SharedPreferenceHelper.defaultPrefs(getApplication())

    val hasPassword        = MutableLiveData(prefs().getBoolean("HAS_PASSWORD", false))
    /**
     * True only when a non-empty reminder is stored. A missing key yields the "" default, which
     * reads as false.
     */
    val hasPasswordReminder= MutableLiveData(prefs().getString("PASSWORD_REMINDER","")!! != "")
    val password          = MutableLiveData(prefs().getString("PASSWORD","")!!)
    val passwordReminder   = MutableLiveData(prefs().getString("PASSWORD_REMINDER","")!!)
    val hasBiometricSensor = MutableLiveData(prefs().getBoolean("BIOMETRIC_SENSOR",false))

    /**
     * Only the password's hash is stored. The stored hash itself, as the settings screen prefills
     * it, is kept unchanged.
     */
    fun setPassword(password: String) {
        // Blank input such as "  " leaves both the stored value and the HAS_PASSWORD flag
        // untouched.
        if (password.isNotBlank()) {
            val stored = prefs().getString("PASSWORD", "")!!
            prefs().edit { this.putString("PASSWORD", if (password == stored) password else HashUtils.sha1(password)) }
            prefs().edit { putBoolean("HAS_PASSWORD", true) }
        }
    }

    fun setPasswordReminder(passwordReminder: String) {
        prefs().edit { putString("PASSWORD_REMINDER", passwordReminder) }
    }

    fun setBiometricSensor(isEnabled: Boolean) {
        prefs().edit { putBoolean("BIOMETRIC_SENSOR", isEnabled) }
    }

    fun enablePassword(value: Boolean) {
        // Only toggles the flag, so disabling keeps the stored hash and re-enabling reuses it.
        prefs().edit { putBoolean("HAS_PASSWORD", value) }
    }

    fun checkPasswordIsCorrect(context: Context, pw: String, pwAgain: String, completion:  (result: Boolean, error:String?) -> Unit) {
        // The order sets which warning wins. A blank first entry is caught first. The second entry
        // is rejected only when it is empty, so for pw "ab" with pwAgain " " the not-match warning
        // is returned.
        when {
            pw.isBlank() ->
                completion(false, context.getString(R.string.app_settings_protection_password_empty_warning))
            pwAgain.isEmpty() ->
                completion(false, context.getString(R.string.app_settings_protection_password_empty_warning))
            pw != pwAgain ->
                completion(false, context.getString(R.string.app_settings_protection_password_not_match_warning))
            else ->
                completion(true, null)
        }
    }
}
