/*
 * Shows and edits the notification (push) settings of one device. The device is looked up from the
 * "hwId" argument through the view model. The settings list fetched from the API is bound into the
 * adapter when its LiveData emits. A single loading dialog is shown at the start and shared with
 * the view model, which dismisses it when a fetch fails; the fragment dismisses it when data
 * arrives or when the countdown ends. Items reported by the adapter collect in
 * changedPushSettingsList, and the save button sends that list with credentials built from the
 * current device, going back on success.
 */
package hu.garvibex.fenceguard.ui.pushSettings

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvibex.elapilibrary.models.ELAuthenticationCredentials
import com.garvibex.elapilibrary.services.ELApiService
import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.adapters.PushSettingsAdapter
import hu.garvibex.fenceguard.dialogs.LoadingDialog
import hu.garvibex.fenceguard.enums.AppInfoParams
import hu.garvibex.fenceguard.helpers.ErrorNameHandle
import hu.garvibex.fenceguard.helpers.NetworkHelper
import hu.garvibex.fenceguard.helpers.PhoneInfo
import hu.garvibex.fenceguard.managers.AndroidAppIDManager
import hu.garvibex.fenceguard.models.DeviceModel
import hu.garvibex.fenceguard.models.PushSetting
import hu.garvibex.fenceguard.ui.deviceSettingsActivity.DeviceSettingsActivity

class PushSettingsFragment : Fragment() {
    private var recyclerView: RecyclerView? = null
    private var title: TextView? = null
    private var saveButton: Button? = null
    private lateinit var adapterPushSetting: PushSettingsAdapter
    private lateinit var viewModel: PushSettingsViewModel
    /**
     * Set only when the arguments carry "hwId"; while it is null, getPushSettings returns null, so
     * no list is observed.
     */
    private var currentDeviceModel: DeviceModel? = null
    /**
     * Collects every item the adapter callback reports; the save handler sends exactly this list
     * to the API.
     */
    private val changedPushSettingsList = ArrayList<PushSetting>()
    /**
     * Shared with the view model so that both the fragment and the API error path close the same
     * dialog.
     */
    internal var dialogLoading: Dialog? = null
    private lateinit var timer: CountDownTimer

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_push_settings, container, false)
        viewModel = ViewModelProvider(this).get(PushSettingsViewModel::class.java)
        DeviceSettingsActivity.currentFragment(this)
        dialogLoading = LoadingDialog.loadingDialog(requireActivity(), "")
        // Without this hand-off, a failed fetch in the view model could not close the dialog, and
        // only the timer would.
        viewModel.dialog = dialogLoading
        dialogLoading?.show()
        title = view.findViewById(R.id.notificationFilterTitle)
        recyclerView = view.findViewById(R.id.pushSettingsRecyclerView)
        saveButton = view.findViewById(R.id.pushSettingsSaveButton)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        adapterPushSetting =
            PushSettingsAdapter(requireContext(), object : PushSettingsAdapter.OnSelectedPushSettings {
                override fun onSelectedPushSettings(selectedItems: ArrayList<PushSetting>) {
                    Log.e("selectedItems", selectedItems.toString())
                    // An empty report clears everything. Otherwise each reported item already held
                    // (by equals) is removed, then all are re-added, so a repeated item appears
                    // once, at the end. Example: held [A, B], reported [B, C] gives [A] after
                    // removal, then [A, B, C].
                    if (selectedItems.isEmpty()) {
                        changedPushSettingsList.clear()
                    } else {
                        for (listItem in selectedItems) {
                            if (changedPushSettingsList.contains(listItem)) {
                                changedPushSettingsList.remove(listItem)
                            }
                        }
                        changedPushSettingsList.addAll(selectedItems)
                    }
                }
            })
        saveButton?.setOnClickListener {
            // checking network connection before making api call
            if (!NetworkHelper.isNetworkAvailable(context!!)) {
                Toast.makeText(
                    context!!,
                    getString(R.string.no_network_available),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            //getting phone model name
            val phoneModelName = PhoneInfo.getDeviceInfo(AppInfoParams.MODEL)

            // Shown again for the save request; the response callback dismisses it on both success
            // and error.
            dialogLoading?.show()
            // api call for updating settings
            ELApiService.modifyPushSettings(
                credentials = ELAuthenticationCredentials().run {
                    this.appId = AndroidAppIDManager.getAppID(context!!)
                    this.hardwareId = currentDeviceModel?.hardwareId!!
                    this.phoneModelName = phoneModelName
                    this
                },
                pushSettings = PushSetting.createListForApi(changedPushSettingsList)
            ) { errors ->
                dialogLoading?.dismiss()
                // A null error list makes this comparison false, so null counts as success and the
                // screen pops back.
                if (errors?.isNotEmpty() == true) {
                    ErrorNameHandle.getErrorName(context!!, errors)
                } else {
                    findNavController().popBackStack()
                }
            }
            Log.e("array for api->", changedPushSettingsList.size.toString())
            for (i in changedPushSettingsList) {
                Log.e(
                    "array for api->", i.toString()
                )
            }
        }
        // Fallback for the loading dialog: 25 s total at 1 s per tick; it is dismissed when the
        // timer finishes even if no settings arrive, as fewer than 25 ticks may be delivered.
        var ticks = 0
        timer = object : CountDownTimer(25000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                ticks++
                Log.e("ontick", ticks.toString())
                if (ticks == 25)
                    dialogLoading?.dismiss()
            }

            override fun onFinish() {
                ticks = 0
                dialogLoading?.dismiss()
            }
        }
        // Started before the fetch, so the dialog is closed even when the list never emits (no
        // device, no network or a failed call).
        timer.start()
        // fetching hwId from param
        if (arguments != null)
            if (requireArguments().containsKey("hwId")) {
                val hwId = requireArguments().getString("hwId")
                // fetching corresponding device from db
                currentDeviceModel = viewModel.getDevice(hwId!!)
                title?.text = currentDeviceModel?.deviceName
            }
        recyclerView?.adapter = adapterPushSetting
        //list values and status is fetching from api  by using viewModel
        if (NetworkHelper.isNetworkAvailable(requireContext())) {
            val pushSettingsFromApi = viewModel.getPushSettings(currentDeviceModel)
            // Observing through viewLifecycleOwner delivers updates only while this view exists.
            pushSettingsFromApi?.observe(viewLifecycleOwner) { list ->
                list?.let {
                    dialogLoading?.dismiss()
                    // Stops the fallback countdown once real data is shown.
                    timer.cancel()
                    //binding values into adapter
                    adapterPushSetting.setList(list)
                }
            }
        }else{
            // With no network the settings are never requested, so only the countdown closes the
            // dialog.
            Toast.makeText(context,"no internet",Toast.LENGTH_SHORT).show()
        }
        // Called here as well as in onAttach, because the activity's action bar may have been
        // changed by another fragment in between.
        setActionBar()
        return view

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        setActionBar()
    }

    // this method is for setting action bar
    private fun setActionBar() {
        // The cast requires DeviceSettingsActivity as host; any other activity throws
        // ClassCastException here.
        val appCompatActivity = activity as DeviceSettingsActivity
        val actionBar = appCompatActivity.supportActionBar
        // All later calls are null-safe, so a missing action bar or custom view skips the icon and
        // title changes.
        val customView: View? = actionBar?.customView
        actionBar?.setHomeButtonEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)
        val settingsIcon = customView?.findViewById<ImageView>(R.id.settingsIcon)
        settingsIcon?.visibility = View.GONE
        val titleText = customView?.findViewById<TextView>(R.id.myCustomToolbarText)
        titleText?.visibility = View.VISIBLE
        titleText?.text = getString(R.string.device_notification_settings_title)
    }

}
