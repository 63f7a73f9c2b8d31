/*
 * Registers a device with the remote service, using a user name and password typed here and a
 * hardware id taken from the fragment arguments, then saves it locally and moves to step two.
 * onCreateView binds the views, reads the argument into either onlyHwId or qrCodeData, builds a
 * fallback timer and installs the save handler. The handler checks the inputs, restarts the timer
 * and calls saveData. The loading dialog and timer are shared: saveData shows the dialog, and the
 * service callback, the 25th tick or the timer's end hides it.
 */
package hu.garvibex.fenceguard.ui.registerDeviceStepOne

import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.google.android.material.textfield.TextInputEditText
import com.garvibex.elapilibrary.models.ELAuthenticationCredentials
import com.garvibex.elapilibrary.models.ELDeviceUser
import com.garvibex.elapilibrary.services.ELApiService

import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.activities.MainActivity
import hu.garvibex.fenceguard.dialogs.LoadingDialog
import hu.garvibex.fenceguard.enums.AppInfoParams
import hu.garvibex.fenceguard.extensions.isCorrectMacAddress
import hu.garvibex.fenceguard.helpers.ErrorNameHandle
import hu.garvibex.fenceguard.helpers.KeyboardHelper
import hu.garvibex.fenceguard.helpers.NetworkHelper
import hu.garvibex.fenceguard.helpers.PhoneInfo
import hu.garvibex.fenceguard.managers.AndroidAppIDManager
import hu.garvibex.fenceguard.models.DeviceModel
import hu.garvibex.fenceguard.models.QRCode

class RegisterDeviceStepOneFragment : Fragment() {

    /**
     * ViewModelProvider(this) scopes it to this fragment, so the same instance survives
     * configuration changes.
     */
    private lateinit var registerDeviceStepOneViewModel: RegisterDeviceStepOneViewModel

    private var userNameET: TextInputEditText? = null

    private var passwordET: TextInputEditText? = null

    private var saveButton: Button? = null

    /**
     * At most one of qrCodeData and onlyHwId is set from the argument. The save handler prefers
     * qrCodeData.part3; with no argument the hardware id is the empty string.
     */
    private var qrCodeData: QRCode? = null

    /**
     * Assigned in onCreateView before the click listener that starts it exists, so it is always
     * initialised when used.
     */
    private lateinit var timer: CountDownTimer

    /**
     * Built with an empty message and reused for every save attempt, so repeated show and dismiss
     * calls act on this single dialog.
     */
    lateinit var loadingDialog: Dialog

    private var onlyHwId = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        registerDeviceStepOneViewModel =
            ViewModelProvider(this).get(RegisterDeviceStepOneViewModel::class.java)
        val view = inflater.inflate(R.layout.fragment_register_device_step_one, container, false)

        MainActivity.currentFragment(this)

        // requireActivity throws when the fragment is not attached, so this check guards the
        // keyboard call.
        if (activity != null) {
            KeyboardHelper.hideKeyboard(requireActivity(), view)
        }

        userNameET = view.findViewById(R.id.userName)
        userNameET?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                s?.let {
                    // Fires once typed or pasted text passes 20 characters and trims back to the
                    // 20-character limit; the onTextChanged call that setText triggers sees 20
                    // characters and changes nothing.
                    if (it.length > 20) {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.input_too_long, 20),
                            Toast.LENGTH_SHORT
                        ).show()
                        userNameET?.setText(s.take(20).toString(), TextView.BufferType.EDITABLE)
                        // Puts the cursor at the end of the trimmed text.
                        userNameET?.setSelection(20)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        passwordET = view.findViewById(R.id.password)

        saveButton = view.findViewById(R.id.saveDeviceButton)

        loadingDialog = LoadingDialog.loadingDialog(requireActivity(), "")

        val qrData = arguments

        // The argument is either a bare MAC address, used directly as the hardware id, or a full
        // QR payload parsed into QRCode.
        if (qrData != null && qrData.containsKey("QR_CODE_DATA")) {
            val qrCodeDataString = qrData.getString("QR_CODE_DATA")

            if (qrCodeDataString?.isCorrectMacAddress()!!) {
                onlyHwId = qrCodeDataString
            } else {
                qrCodeData = QRCode.createQRCodeData(qrCodeDataString)

                Log.e("qrdata part1", qrCodeData?.part3!!)
            }
        }

        // Initialize the timer for 25 second with a 1-second interval
        var tick = 0
        // Fallback so the loading dialog cannot stay up forever: the 25th tick, or the timer's
        // end, as fewer than 25 ticks may be delivered, dismisses it even if registerDevice never
        // answers.
        timer = object : CountDownTimer(25000, 1000) {
            // The counter lives outside the timer, so the click handler can reset it before each
            // restart.
            override fun onTick(millisUntilFinished: Long) {
                tick += 1
                Log.e("ontick", tick.toString())
                if(tick == 25) loadingDialog.dismiss()
            }

            // Resets the counter so a later start counts from zero, even if the click handler did
            // not reset it.
            override fun onFinish() {
                tick = 0
                loadingDialog.dismiss()
            }
        }


        // The checks run in order: network, user name, then password. The first failure shows a
        // toast and returns before the timer starts or any request is sent. Only an empty field is
        // rejected; a field holding only spaces passes.
        saveButton?.setOnClickListener {

            if (!NetworkHelper.isNetworkAvailable(requireContext())) {
                Toast.makeText(
                    context,
                    getString(R.string.no_network_available),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            if (userNameET?.text.toString().isEmpty()) {
                Toast.makeText(
                    context,
                    getString(R.string.warning_empty_username),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }


            if (passwordET?.text.toString().isEmpty()) {
                Toast.makeText(
                    context,
                    getString(R.string.warning_empty_password),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }

            // Started before the request so the fallback covers the whole call; it is cancelled
            // only on success. A new attempt starts it again from the first tick.
            tick = 0
            // Cancelling first stops a timer still running from an earlier attempt, so only one
            // countdown is active.
            timer.cancel()
            timer.start()

            // With no parsed QR payload the hardware id falls back to onlyHwId. Both credentials
            // are read from the fields at click time.
            saveData(
                DeviceModel(
                    0,
                    qrCodeData?.part3 ?: onlyHwId,
                    passwordET?.text.toString(),
                    userNameET?.text.toString()
                )
            )

        }

        return view
    }


    private fun testWithoutRegistration(deviceModel: DeviceModel) {
        registerDeviceStepOneViewModel.addDevice(
            deviceModel
        )

        val bundle = Bundle().apply {
            putString("hwId", deviceModel.hardwareId)
        }

        findNavController().navigate(R.id.nav_register_device_step_two, bundle)

    }


    /**
     * Shows the dialog, then builds the service credentials from the hardware id, this
     * installation's app ID and the phone model, plus the user from name and raw password. The
     * result arrives later in the callback.
     */
    private fun saveData(deviceModel: DeviceModel) {

        loadingDialog.show()

        val deviceCredentials = ELAuthenticationCredentials(
            hardwareId = deviceModel.hardwareId,
            appID = AndroidAppIDManager.getAppID(requireContext()),
            deviceInfo = PhoneInfo.getDeviceInfo(AppInfoParams.MODEL)
        )

        val elDeviceUser = ELDeviceUser(
            userName = deviceModel.userName,
            password = deviceModel.rawPassword,
        )

        ELApiService.registerDevice(
            credentials = deviceCredentials,
            user = elDeviceUser
        ) { errors ->

            loadingDialog.dismiss()

            // A null or empty error list counts as success. The device is stored, the timer is
            // cancelled so its fallback no longer fires, and step two receives the hardware id
            // under "hwId".
            if (errors == null || errors.isEmpty()) {

                registerDeviceStepOneViewModel.addDevice(
                    deviceModel
                )

                timer.cancel()

                val bundle = Bundle().apply {
                    putString("hwId", deviceModel.hardwareId)
                }

                findNavController().navigate(R.id.nav_register_device_step_two, bundle)
            } else {

                // On failure the timer keeps running and the user stays on this screen, where
                // pressing save again restarts the whole attempt.
                ErrorNameHandle.getErrorName(requireContext(), errors)
            }

        }
    }


}
