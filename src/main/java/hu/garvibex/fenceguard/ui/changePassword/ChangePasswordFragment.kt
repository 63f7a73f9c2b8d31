/*
 * Lets the user set a new password for one device and saves it locally once the remote change
 * succeeds. onCreateView looks up the device from the "hwId" argument, and the save button checks
 * the two fields before sending the change through the view model. On a true result it stores the
 * new raw password and navigates back. While the request runs, a loading dialog is shown, and a
 * 25-second CountDownTimer closes it if no answer comes; the result observer cancels that timer.
 * setActionBar runs on attach and again after the view is built, to title the host activity's
 * custom toolbar and hide its settings icon.
 */
package hu.garvibex.fenceguard.ui.changePassword

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.google.android.material.textfield.TextInputEditText

import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.dialogs.LoadingDialog
import hu.garvibex.fenceguard.helpers.NetworkHelper
import hu.garvibex.fenceguard.models.DeviceModel
import hu.garvibex.fenceguard.ui.deviceSettingsActivity.DeviceSettingsActivity

class ChangePasswordFragment : Fragment() {
    private lateinit var viewModel: ChangePasswordViewModel
    private var newPassword: TextInputEditText? = null
    private var newPasswordAgain: TextInputEditText? = null
    private var saveButton: Button? = null
    /**
     * Set only when the arguments carry "hwId"; its hardwareId is what the change is sent for, and
     * its rawPassword is overwritten after success.
     */
    private var currentDeviceModel: DeviceModel? = null
    lateinit var loadingDialog: Dialog
    /**
     * Built anew in each onCreateView and started only when a save passes both checks.
     */
    private lateinit var  timer:CountDownTimer

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_change_password, container, false)
        viewModel = ViewModelProvider(this).get(ChangePasswordViewModel::class.java)
        DeviceSettingsActivity.currentFragment(this)
        loadingDialog = LoadingDialog.loadingDialog(requireActivity())

        rootView?.apply {
            newPassword = this.findViewById(R.id.newPassword)
            newPasswordAgain = this.findViewById(R.id.newPasswordAgain)
            saveButton = this.findViewById(R.id.newPasswordSaveButton)
        }

        arguments?.let {
            if (it.containsKey("hwId")) {
                val hwId = it.getString("hwId")!!
                currentDeviceModel = viewModel.getDeviceById(hwId)
            }
        }

        // Dismisses the loading dialog after 25 seconds if no response has arrived
        var i=0
         // Counts ticks in i instead of reading millisUntilFinished; each start counts from zero,
         // and onFinish dismisses too, as fewer than 25 ticks may be delivered.
         timer=object: CountDownTimer(25000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                i++
                Log.e("ontick",i.toString())
                if(i==25) {
                    loadingDialog.dismiss()
                }
            }
            override fun onFinish() {
                i=0
                loadingDialog.dismiss()
            }
        }

        saveButton?.setOnClickListener {
            // Checked first, so no dialog or timer starts while offline.
            if(!NetworkHelper.isNetworkAvailable(requireContext())){
                Toast.makeText(context,getString(R.string.no_network_available),Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Empty fields are checked before equality: "" with anything gives the empty-password
            // warning, while "abc" with "abd" gives the mismatch warning.
            if (newPassword?.text.toString().isNotEmpty() && newPasswordAgain?.text.toString().isNotEmpty()) {
                if (newPassword?.text.toString() == newPasswordAgain?.text.toString()) {
                     i=0
                     timer.start()
                    loadingDialog.show()
                    // Kept so the observer stores the same text that is sent in the request.
                    val newPasswordString = newPassword?.text.toString()
                    // The observer fires when the view model sets the status. On false it only
                    // closes the dialog and stops the timer, so the user stays on this screen.
                    viewModel.changePassword(newPassword?.text.toString(),currentDeviceModel?.hardwareId!!).observe(viewLifecycleOwner, {
                      loadingDialog.dismiss()
                        timer.cancel()
                        if (it) {
                            currentDeviceModel?.apply {
                                rawPassword = newPasswordString
                            }
                            // The write runs asynchronously, and popBackStack does not wait for
                            // it.
                            viewModel.updateDevice(currentDeviceModel!!)
                            Toast.makeText(context,getString(R.string.password_change_success),Toast.LENGTH_SHORT).show()
                            findNavController().popBackStack()
                        }
                    })
                } else {
                    Toast.makeText(context,getString(R.string.app_settings_protection_password_not_match_warning),Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(context,getString(R.string.warning_empty_password),Toast.LENGTH_SHORT).show()
            }
        }

        setActionBar()

        return rootView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Updates the toolbar as soon as the fragment is attached; onCreateView repeats the call.
        setActionBar()
    }

    private fun setActionBar() {
        // The cast requires the host to be a DeviceSettingsActivity.
        val parentActivity = (activity as DeviceSettingsActivity)
        val actionBar = parentActivity.supportActionBar
        val toolbarView = actionBar?.customView
        actionBar?.apply {
            setHomeButtonEnabled(false)
            setDisplayShowHomeEnabled(false)
        }
        toolbarView?.apply {
            findViewById<TextView>(R.id.myCustomToolbarText)?.text =
                this@ChangePasswordFragment.getText(R.string.device_settings_password_settings)
            val settingsIcon = findViewById<ImageView>(R.id.settingsIcon)
            settingsIcon?.setImageResource(R.drawable.settings_qr_code_gen_ic)
            settingsIcon?.visibility = View.GONE
        }
    }

}
