/*
 * Settings screen for turning password protection on or off, entering a password twice with an
 * optional reminder, and opting into biometric unlock. onCreateView binds the views and feeds
 * PasswordSettingViewModel LiveData into field visibility, field text and switch states. It also
 * installs listeners, so the save button hands the entered values to the view model for validation
 * and, on success, stores them and pops the back stack. The biometric switch can stay on only when
 * both password fields hold the same non-empty text and, on API 28 and later, a BiometricPrompt
 * succeeds. Any edit that empties either password field unchecks it.
 */
package hu.garvibex.fenceguard.ui.passwordSettings

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.activities.MainActivity
import hu.garvibex.fenceguard.dialogs.BiometricPromptDialogManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PasswordSettingsFragment : Fragment() {

    private var password: TextInputEditText? = null
    private var passwordAgain: TextInputEditText? = null
    private var passwordReminder: TextInputEditText? = null
    private var biometricText: TextView? = null
    internal var biometricSwitch: SwitchCompat? = null
    private var passwordEnableSwitch: SwitchCompat? = null
    private var passwordContainer: TextInputLayout? = null
    private var passwordAgainContainer: TextInputLayout? = null
    private var passwordReminderContainer: TextInputLayout? = null

    private var saveButton: Button? = null
    internal lateinit var viewModel: PasswordSettingViewModel
    private var isDisableBiometric = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_password_settings, container, false)
        viewModel = ViewModelProvider(this).get(PasswordSettingViewModel::class.java)
        password = view.findViewById<TextInputEditText>(R.id.passwordSettings)
        passwordAgain = view.findViewById<TextInputEditText>(R.id.passwordAgainSettings)
        passwordReminder = view.findViewById<TextInputEditText>(R.id.passwordReminder)
        biometricSwitch = view.findViewById<SwitchCompat>(R.id.passwordBiometricSwitch)
        biometricText = view.findViewById<TextView>(R.id.passwordBiometricTitle)
        passwordEnableSwitch= view.findViewById<SwitchCompat>(R.id.passwordEnableSwitch)
        passwordContainer = view.findViewById<TextInputLayout>(R.id.passwordSettingsContainer)
        passwordReminderContainer = view.findViewById<TextInputLayout>(R.id.passwordReminderContainer)
        passwordAgainContainer = view.findViewById<TextInputLayout>(R.id.passwordAgainSettingsContainer)
        saveButton = view.findViewById<Button>(R.id.savePasswordBtn)
        biometricSwitch?.isClickable = false

        biometricSwitch?.setOnClickListener {
            // By the time this listener runs the tap has already toggled the switch, so resetting
            // isChecked to false below undoes the tap rather than changing a stored value.
            val bothEmpty = password?.text.toString().length == 0 &&
                    passwordAgain?.text.toString().length == 0

            // Empty fields need their own test because isSame("", "") is true. Example: "abc" and
            // "abd" differ, so the toast shows and the switch returns to off.
            if (bothEmpty || !isSame(password?.text.toString(), passwordAgain?.text.toString())) {
                Toast.makeText(
                    view.context,
                    getString(R.string.set_password_before_biometric),
                    Toast.LENGTH_SHORT
                ).show()
                biometricSwitch?.isChecked = false
            } else {
                // The prompt opens only if the switch is checked after the tap.
                if (biometricSwitch!!.isChecked)
                    biometricDialog()
            }

        }

        // Only emptying the field clears the biometric choice. A mismatch that still has text is
        // left for the click check and the save validation to catch.
        passwordAgain?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s?.length == 0) biometricSwitch?.isChecked = false
            }
            override fun afterTextChanged(s: Editable?) {
            }
        })

        password?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s?.length == 0) biometricSwitch?.isChecked = false
            }
            override fun afterTextChanged(s: Editable?) {
            }
        })


        // Three observers are registered on hasPassword. On each change they all run in
        // registration order: this one, the one that fills the fields, then the one that syncs the
        // enable switch.
        viewModel.hasPassword.observe(viewLifecycleOwner) {
            passwordReminderContainer?.visibility = if(it) View.VISIBLE else View.GONE
            passwordContainer?.visibility = if(it) View.VISIBLE else View.GONE
            passwordAgainContainer?.visibility = if(!it) View.GONE else View.VISIBLE
        }

        // The stored password hash fills both fields, so an unchanged form passes the equality
        // check on save and keeps the stored password.
        viewModel.hasPassword.observe(viewLifecycleOwner) { hasPw ->
            if(hasPw) {
                // Both fields get the same stored value, and the observer is attached only while
                // hasPassword reports true.
                viewModel.password.observe(viewLifecycleOwner) {
                    password?.setText(it, TextView.BufferType.EDITABLE)
                    passwordAgain?.setText(it, TextView.BufferType.EDITABLE)
                }
            }
        }
        viewModel.hasPasswordReminder.observe(viewLifecycleOwner) { hasPassReminder ->
            if(hasPassReminder) {
                // The reminder field is filled only when the view model says a reminder exists, so
                // it stays blank otherwise.
                viewModel.passwordReminder.observe(viewLifecycleOwner) {
                    passwordReminder?.setText(it, TextView.BufferType.EDITABLE)
                }
            }
        }
        // Restores the stored biometric preference. Its visibility is handled separately by the
        // enable switch listener.
        viewModel.hasBiometricSensor.observe(viewLifecycleOwner) { hasBiometric ->
            biometricSwitch?.isChecked = hasBiometric
        }
        // Shared by both branches of the enable switch listener so the same three containers
        // animate in or out together.
        val viewArray = arrayListOf<TextInputLayout?>(
            passwordContainer,
            passwordReminderContainer,
            passwordAgainContainer,
        )
        // LiveData delivers to viewLifecycleOwner only once the view lifecycle is started, which
        // is after the listener below is installed. A restored change in this switch's state
        // therefore also runs that listener's branch.
        viewModel.hasPassword.observe(viewLifecycleOwner) { hasPassword ->
            passwordEnableSwitch?.isChecked = hasPassword
        }

        passwordEnableSwitch?.setOnCheckedChangeListener{ _, isChecked ->
            if (isChecked) {
                // Enabling only reveals the fields. Nothing is written to the view model until
                // save succeeds.
                animatePasswordFields(viewArray, isChecked)

                val biometricManager = BiometricManager.from(context!!)
                // The biometric row appears only when the device reports it can authenticate right
                // now. Otherwise it keeps whatever visibility it already had.
                if (biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) {
                    biometricSwitch?.visibility = View.VISIBLE
                    biometricText?.visibility = View.VISIBLE
                }
            } else {
                // Unlike enabling, disabling writes to the view model immediately, before any
                // save, and forces biometric off as well.
                viewModel.enablePassword(false)
                viewModel.setBiometricSensor(false)
                animatePasswordFields(viewArray, isChecked)

                biometricText?.visibility   = View.GONE
                biometricSwitch?.visibility = View.GONE
            }
        }

        // Text is read once per tap, so all later steps see the same snapshot of the three fields.
        saveButton?.setOnClickListener {
            val pw = password?.text.toString()
            val pwAgain = passwordAgain?.text.toString()
            val pwReminder = passwordReminder?.text.toString()

            if (passwordEnableSwitch!!.isChecked) {
                // Success needs both isCorrect true and a null error. Any other combination shows
                // the error text as a toast and keeps the user on this screen.
                viewModel.checkPasswordIsCorrect(
                    context!!,
                    pw,
                    pwAgain
                ) { isCorrect: Boolean, error: String? ->
                    if (isCorrect && error == null) {
                        viewModel.setPassword(pw)
                        // An empty reminder is not sent, so the view model is not told to change
                        // the reminder in that case.
                        if (pwReminder.isNotEmpty()) viewModel.setPasswordReminder(pwReminder)
                        Log.e("is correct:->", isCorrect.toString())
                        // Biometric state is stored from the switch as it is when validation
                        // reports success.
                        viewModel.setBiometricSensor(biometricSwitch!!.isChecked)
                        findNavController().popBackStack()
                    } else {
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
                    }
                }
                // Logged on every save with the switch enabled, whatever the validation outcome.
                Log.e("biometric status->", biometricSwitch!!.isChecked.toString())
            } else if(!passwordEnableSwitch!!.isChecked) {
                // With protection off, password and reminder are stored as empty strings and
                // biometric is turned off before leaving.
                viewModel.setPassword("")
                viewModel.setPasswordReminder("")
                viewModel.setBiometricSensor(false)
                findNavController().popBackStack()
            }
        }
        // Also called from onAttach, so the title is set both on attach and each time the view is
        // rebuilt.
        setActionBar()
        return view
    }
    private fun biometricDialog() {
        // Below API 28 no prompt is shown, and the switch keeps the state the tap gave it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val dialog =
                BiometricPromptDialogManager.getDialog(
                    activity!!,
                    object : BiometricPrompt.AuthenticationCallback() {
                        // BiometricPrompt reports a single rejected attempt here, and the switch
                        // is unchecked at once.
                        override fun onAuthenticationFailed() {
                            super.onAuthenticationFailed()
                            // Each callback moves to the main dispatcher before touching the
                            // switch because views must be changed on the main thread.
                            GlobalScope.launch {
                                withContext(Dispatchers.Main) {
                                    biometricSwitch?.isChecked = false
                                }
                            }

                        }

                        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                            super.onAuthenticationSucceeded(result)
                            GlobalScope.launch {
                                withContext(Dispatchers.Main) {
                                    // A successful check leaves the switch on.
                                    biometricSwitch?.isChecked = true
                                }
                            }
                        }

                        // Covers errors such as cancellation, so dismissing the prompt also turns
                        // the switch back off.
                        override fun onAuthenticationError(
                            errorCode: Int,
                            errString: CharSequence
                        ) {
                            super.onAuthenticationError(errorCode, errString)
                            GlobalScope.launch {
                                withContext(Dispatchers.Main) {
                                    biometricSwitch?.isChecked = false
                                }
                            }
                        }
                    })
            val promptInfo = BiometricPromptDialogManager.getPromptInfo(context!!)
            dialog.authenticate(promptInfo)
        }
    }
    /**
     * Each non-null container slides by its own current height and fades to full or zero opacity
     * over 300 ms. Visibility is applied only in onAnimationEnd, so a hiding view stays laid out
     * until its fade finishes.
     */
    private fun animatePasswordFields(viewArray:ArrayList<TextInputLayout?>, isEnabled: Boolean) {
        for (view in viewArray) {
            view?.animate()?.let {
                it.translationY(view.height.toFloat())
                    .alpha(if (isEnabled) 1.0f else 0.0f)
                    .setDuration(300)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            view.visibility = if (isEnabled) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                        }
                    })
            }
        }
    }

    /**
     * Sets the action bar as soon as the fragment is attached, before any view exists.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setActionBar()
    }

    /**
     * Plain case-sensitive string equality, so "Abc" and "abc" count as different.
     */
    private fun isSame(pw: String, pwAgain: String): Boolean {
        return pw == pwAgain
    }

    private fun setActionBar() {
        // Requires the fragment to be hosted by MainActivity. Any other host, or no host, throws
        // here.
        val actionBar = (activity as MainActivity?)!!.supportActionBar
        val actionBarView = actionBar?.customView
        actionBar?.setHomeButtonEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)
        // Hides the settings icon and shows the custom title, and only works if the custom view
        // contains these ids.
        val settingsIcon = actionBarView?.findViewById<ImageView>(R.id.settingsIcon)
        settingsIcon?.visibility = View.GONE
        val title = actionBarView?.findViewById<TextView>(R.id.myCustomToolbarText)
        title?.visibility = View.VISIBLE
        title?.text = getString(R.string.app_settings_protection)
    }
}
