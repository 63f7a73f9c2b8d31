/*
 * Hosts the settings screen, which offers a language picker and an entry point to the password
 * settings page. A language chosen in the spinner is turned into a code and handed to the view
 * model, and the view model's language observer applies a new locale and restarts MainActivity.
 * The password entry checks the stored preference flags to choose one of three paths: a password
 * dialog, a biometric prompt that falls back to the same password dialog on error, or direct
 * navigation. The two password dialogs share the failed-attempt counter, so a hint is shown only
 * after several wrong tries.
 */
package hu.garvibex.fenceguard.ui.settings

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.AppCompatSpinner
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.garvibex.elapilibrary.utils.HashUtils
import com.google.android.material.textfield.TextInputEditText
import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.activities.MainActivity
import hu.garvibex.fenceguard.dialogs.BiometricPromptDialogManager
import hu.garvibex.fenceguard.dialogs.PasswordDialog
import hu.garvibex.fenceguard.helpers.LanguageHelper
import hu.garvibex.fenceguard.managers.SharedPreferenceHelper
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Needs to run inside MainActivity: it registers itself there and edits that activity's action
 * bar.
 */
class SettingsFragment : Fragment() {

    /**
     * Scoped to this fragment via ViewModelProvider(this), so it does not outlive the fragment.
     */
    private lateinit var viewModel: SettingsViewModel
    private var languageSpinner: AppCompatSpinner? = null
    private var passwordTitle: TextView? = null
    private var passwordArrow: ImageView? = null
    /**
     * Counts wrong password entries across both password dialogs. A correct entry resets it to
     * zero.
     */
    var counter = 0


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel = ViewModelProvider(this)[SettingsViewModel::class.java]
        val view = inflater.inflate(R.layout.fragment_settings, container, false)

        // Registers this fragment as the current one in MainActivity before the views are set up.
        MainActivity.currentFragment(this)

        languageSpinner = view.findViewById(R.id.settingsLanguageSpinner)
        passwordTitle = view.findViewById(R.id.settingsPasswordTitle)
        passwordArrow = view.findViewById(R.id.settingsPasswordArrow)

        // The spinner's positions follow the list from getLanguages, with Hungarian at 0 and
        // English at 1.
        languageSpinner?.adapter =
            ArrayAdapter(
                requireContext(),
                android.R.layout.simple_list_item_1,
                getLanguages()
            )


        // Falls back to "en" when no language has been stored yet.
        val savedLanguage = SharedPreferenceHelper.defaultPrefs(requireContext())
            .getString("LANGUAGE", "en") as String
        // The stored code is turned into its display name so it can be matched against the adapter
        // list. indexOf gives -1 if that name is not one of the two entries.
        languageSpinner?.setSelection(
            getLanguages().indexOf(
                LanguageHelper.getFullLanguageName(
                    requireContext(),
                    savedLanguage
                )
            )
        )


        // The arrow and the title share one click handler, so tapping either one starts the same
        // check.
        val passwordOptionViews = kotlin.arrayOf(passwordArrow, passwordTitle)
        // These three values are read once per view creation, so the click handler uses them as
        // they were when the view was built.
        val hasPassword = SharedPreferenceHelper.defaultPrefs(requireContext())
            .getBoolean("HAS_PASSWORD", false)
        val savedPassword = SharedPreferenceHelper.defaultPrefs(requireContext())
            .getString("PASSWORD", "") as String

        val biometricSensor = SharedPreferenceHelper.defaultPrefs(requireContext())
            .getBoolean("BIOMETRIC_SENSOR", false)

        // A null view in the array is skipped by the safe call.
        for(i in passwordOptionViews.indices) {
            passwordOptionViews[i]?.setOnClickListener {

                // The biometric flag takes priority. When it is set, the biometric prompt is used
                // even if no password flag is stored, and the dialog appears only when a password
                // exists without biometrics.
                if (hasPassword && !biometricSensor) {
                    PasswordDialog.passwordDialog(
                        requireActivity(),
                        object : PasswordDialog.Companion.OnPasswordDialogCheck {
                            override fun onPasswordDialog(
                                password: String,
                                dialog: Dialog?,
                                editText: View?
                            ) {
                                // The stored PASSWORD holds the HashUtils.sha1 form of the
                                // password, so the typed text is hashed before it is compared. The
                                // hash of any input will not match the empty default.
                                if (savedPassword == HashUtils.sha1(password)) {
                                    dialog?.dismiss()
                                    counter = 0
                                    findNavController().navigate(R.id.nav_settings_password)
                                } else {
                                    (editText as TextInputEditText).setText(
                                        "",
                                        TextView.BufferType.EDITABLE
                                    )

                                    // Read on each failed attempt, so a reminder saved since the
                                    // view opened is picked up.
                                    val hintText = SharedPreferenceHelper.defaultPrefs(requireContext())
                                        .getString("PASSWORD_REMINDER", "")

                                    // Example: the first three wrong entries show the warning and
                                    // raise the counter from 0 to 3. From the fourth on, a
                                    // non-empty reminder replaces the warning, and the return
                                    // leaves the counter at 3. With an empty reminder, the warning
                                    // keeps showing and the counter keeps rising.
                                    if(counter >= 3 && hintText!!.isNotEmpty()) {
                                        Toast.makeText(
                                            context,
                                            hintText,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        return
                                    }

                                    Toast.makeText(
                                        context,
                                        getString(R.string.wrong_password_warning),
                                        Toast.LENGTH_SHORT
                                    ).show()

                                    counter++
                                }
                            }

                        }, true
                    )
                } else if(biometricSensor) {
                    this.biometricDialog()
                } else {
                    findNavController().navigate(R.id.nav_settings_password)
                }
            }
        }

        // Spinner selections and the observer below form a loop: selection, then code, then
        // setLanguage, then the observer, then a restart only if the value differs from the stored
        // LANGUAGE.
        languageSpinner?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val selectedItem = parent?.getItemAtPosition(position).toString()
                // The view model receives a language code, not the display text shown in the
                // spinner.
                viewModel.setLanguage(
                    LanguageHelper.getLangCode(
                        requireContext(),
                        selectedItem
                    )
                )
                Log.e("selected language", parent?.getItemAtPosition(position).toString())
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }

        // Bound to viewLifecycleOwner, so it stops when the fragment's view is destroyed.
        viewModel.language.observe(viewLifecycleOwner) { newLanguage ->
            Log.e("changed", newLanguage)

            val currentLanguage = SharedPreferenceHelper.defaultPrefs(requireContext())
                .getString("LANGUAGE", "") as String

            // The comparison against the stored value keeps the observer from restarting the app
            // when the selection already matches the saved language.
            if (newLanguage != currentLanguage) {
                Log.e("changed new pw", newLanguage)
                // The observed value is passed through getLangCode again before it goes to
                // changeAndSaveLanguage.
                changeAndSaveLanguage(
                    LanguageHelper.getLangCode(
                        requireContext(),
                        newLanguage
                    )
                )
            }
        }

        setActionBar()
        return view
    }

    /**
     * The action bar is set here as well as at the end of onCreateView, so the title is in place
     * as soon as the fragment attaches.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setActionBar()
    }

    /**
     * Built fresh from string resources on each call, so the names follow the current locale.
     */
    private fun getLanguages(): ArrayList<String> {
        val languages = ArrayList<String>()
        languages.add(getString(R.string.app_settings_language_hungarian))
        languages.add(getString(R.string.app_settings_language_english))
        return languages
    }

    /**
     * Only runs on API 28 (P) and above. On older devices, tapping the password option while the
     * biometric flag is set does nothing.
     */
    private fun biometricDialog() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val authenticationCallback = object: BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)

                    // Opens the same password dialog as the click handler, with the same hashing,
                    // hint and shared counter, so a biometric error still leaves a way in by
                    // password.
                    lifecycleScope.launch {
                        withContext(Dispatchers.Main) {
                            val savedPassword =
                                SharedPreferenceHelper.defaultPrefs(
                                    requireContext()
                                ).getString(
                                    "PASSWORD",
                                    ""
                                ) as String

                            // The stored password is read inside this coroutine at the time of the
                            // error, not taken from the value read in onCreateView.
                            PasswordDialog.passwordDialog(
                                requireActivity(),
                                object : PasswordDialog.Companion.OnPasswordDialogCheck {
                                    override fun onPasswordDialog(
                                        password: String,
                                        dialog: Dialog?,
                                        editText: View?
                                    ) {
                                        if (savedPassword == HashUtils.sha1(password)) {
                                            dialog?.dismiss()
                                            counter = 0
                                            findNavController().navigate(R.id.nav_settings_password)
                                        } else {
                                            (editText as TextInputEditText).setText(
                                                "",
                                                TextView.BufferType.EDITABLE
                                            )

                                            val hintText = SharedPreferenceHelper.defaultPrefs(requireContext())
                                                .getString("PASSWORD_REMINDER", "")

                                            if(counter >= 3 && hintText!!.isNotEmpty()) {
                                                Toast.makeText(
                                                    context,
                                                    hintText,
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                                return
                                            }

                                            Toast.makeText(
                                                context,
                                                getString(R.string.wrong_password_warning),
                                                Toast.LENGTH_SHORT
                                            ).show()

                                            counter++
                                        }
                                    }

                                }, true
                            )
                        }
                    }



                }

                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    // Navigation runs on the main dispatcher inside lifecycleScope.
                    lifecycleScope.launch {
                        withContext(Dispatchers.Main) {
                            findNavController().navigate(R.id.nav_settings_password)
                        }
                    }
                }
            }
            // The callback is attached to a prompt built for the hosting activity, and
            // authenticate starts it with the manager's prompt info.
            val biometric = BiometricPromptDialogManager.getDialog(requireActivity(), authenticationCallback)
            biometric.authenticate(BiometricPromptDialogManager.getPromptInfo(requireContext()))
        }
    }

    /**
     * Closes the running MainActivity and starts a new one with a LANGUAGE extra set to "set", so
     * the UI is rebuilt under the new locale.
     */
    private fun refreshApp() {
        (activity as MainActivity?)!!.finish()
        val intent = Intent(context, MainActivity::class.java).putExtra("LANGUAGE", "set")
        startActivity(intent)
    }

    /**
     * The locale is built from the stored LANGUAGE preference (default "en"). The process-wide
     * default Locale is changed and the context's resource configuration is updated before the
     * restart.
     */
    private fun changeAndSaveLanguage(local: String) {
        val defaultLanguage = SharedPreferenceHelper.defaultPrefs(requireContext())
            .getString("LANGUAGE", "en") as String

        val myLocale = Locale(defaultLanguage)
        val res = this.resources
        // The existing configuration is copied so that only its locale changes.
        val conf = Configuration(res.configuration)
        Locale.setDefault(myLocale)
        conf.setLocale(myLocale)
        requireContext().resources.updateConfiguration(
            conf, requireContext().resources
                .displayMetrics
        )
        refreshApp()
    }

    /**
     * The activity check keeps the MainActivity cast from failing when the fragment is hosted by
     * another activity.
     */
    private fun setActionBar() {
        if (requireActivity() is MainActivity) {

            val actionBar: ActionBar? =
                (activity as MainActivity).supportActionBar
            val homeToolbar = actionBar?.customView
            actionBar?.setHomeButtonEnabled(true);
            actionBar?.setDisplayShowHomeEnabled(true);
            // Hides the toolbar's settings icon and shows the settings title in the custom text
            // view in its place.
            homeToolbar?.findViewById<ImageView>(R.id.settingsIcon)?.visibility = View.GONE
            homeToolbar?.findViewById<TextView>(R.id.myCustomToolbarText)?.visibility =
                View.VISIBLE
            homeToolbar?.findViewById<TextView>(R.id.myCustomToolbarText)
                ?.setText(getString(R.string.app_settings_title))
        }
    }


}
