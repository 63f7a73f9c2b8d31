/*
 * Lets the user into MainActivity after a typed password check or, when the BIOMETRIC_SENSOR
 * preference is true and the device runs Android P or later, after a biometric prompt. onCreate
 * binds the layout views, obtains LockScreenViewModel and may open the biometric dialog. The
 * button handler rejects blank input, then asks the view model whether the text matches and
 * observes the LiveData answer. A match opens MainActivity and finishes this screen. A miss
 * updates counter, which picks between the generic warning and the reminder stored under
 * PASSWORD_REMINDER.
 */
package hu.garvibex.fenceguard.ui.lockScreen

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.activities.MainActivity
import hu.garvibex.fenceguard.dialogs.BiometricPromptDialogManager
import hu.garvibex.fenceguard.helpers.MyContextWrapper
import hu.garvibex.fenceguard.helpers.StrictFontSizeHelper
import hu.garvibex.fenceguard.managers.SharedPreferenceHelper

class LockScreenActivity : AppCompatActivity() {
    private var password: TextInputEditText? = null
    private var passwordContainer: TextInputLayout? = null
    private var button: Button? = null
    /**
     * Failed attempts in this activity instance only; it is a plain field, so a recreated activity
     * starts again from zero.
     */
    private var counter = 0
    private lateinit var viewModel: LockScreenViewModel

    /**
     * When MyContextWrapper reports a stored language code, the base context is wrapped with it;
     * an empty code attaches newBase unchanged.
     */
    override fun attachBaseContext(newBase: Context) {
        val language = MyContextWrapper.getLanguageCode(newBase)
        if (language.isNotEmpty()) {
            super.attachBaseContext(MyContextWrapper.wrap(newBase, language))
        } else {
            super.attachBaseContext(newBase)
        }
        StrictFontSizeHelper.setStrictScaleFontSize(this, newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lock_screen)
        viewModel = ViewModelProvider(this).get(LockScreenViewModel::class.java)
        password = findViewById(R.id.lockScreenPassword)
        passwordContainer = findViewById(R.id.passwordContainer)
        button = findViewById(R.id.lockScreenButton)
        val preferences = SharedPreferenceHelper.defaultPrefs(applicationContext)
        val biometricSensor = preferences.getBoolean("BIOMETRIC_SENSOR", false)
        if (biometricSensor) {
            biometricDialog()
        }
        button?.setOnClickListener {
            val inputPassword: String = password?.text.toString()
            if (inputPassword.isBlank()) {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.warning_empty_password),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            // The view model returns a LiveData that already holds its answer, so the observer
            // runs as soon as it is attached while the activity is active. Each click attaches a
            // new observer to a new LiveData.
            viewModel.isCorrectPassword(inputPassword).observe(this) { result ->
                if (result) {
                    // Finishing this activity removes the lock screen from the back stack, so
                    // going back from MainActivity does not return here.
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                    counter = 0
                } else {
                    val preferences: SharedPreferences =
                        SharedPreferenceHelper.defaultPrefs(applicationContext)
                    val passwordReminder = preferences.getString("PASSWORD_REMINDER", "")
                    // After three failed attempts the stored reminder is shown instead
                    if (counter < 3 || passwordReminder!!.isEmpty()) {
                        // Clearing the field only happens on this path; once the reminder branch
                        // is taken the wrong text stays in the box.
                        this.password?.setText("", TextView.BufferType.EDITABLE)
                        Toast.makeText(
                            this.applicationContext,
                            getString(R.string.wrong_password_warning),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        // Incremented only in this branch. With a reminder saved, misses one to
                        // three raise counter 0→1→2→3, and every later miss shows the reminder
                        // while counter stays at 3.
                        counter++
                    } else {
                        Toast.makeText(this.applicationContext, passwordReminder, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

    }

    private fun biometricDialog() {
        // The prompt is only offered on API 28 and above; older devices rely on the password form
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val dialog =
                BiometricPromptDialogManager.getDialog(this, object : BiometricPrompt.AuthenticationCallback() {

                    // Errors and failed matches only defer to the base callback, leaving the
                    // password form as the way in.
                    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                        super.onAuthenticationError(errorCode, errString)
                    }

                    override fun onAuthenticationFailed() {
                        super.onAuthenticationFailed()
                    }

                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        super.onAuthenticationSucceeded(result)
                        startActivity(
                            Intent(
                                this@LockScreenActivity,
                                MainActivity::class.java
                            )
                        )
                        finish()
                    }
                })

            // Uses the prompt info supplied by BiometricPromptDialogManager with the application
            // context.
            dialog.authenticate(BiometricPromptDialogManager.getPromptInfo(applicationContext))
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

}
