/*
 * Shows a horizontal pager with one DeviceControllerFragment page per device from the view model,
 * and keeps a list of hardware ids in ViewPagerHelper in the same order as the pages. The selected
 * page is saved as the view model's adapter position. An observer pushes that position back into
 * the pager, and a delayed task reattaches the adapter and restores it. A loading dialog shown
 * during setup is dismissed by that task, by a 25-second timer and by the pause, resume and
 * destroy callbacks. Status results from ELApiService set each known device's armed flag and save
 * it through the view model.
 */
package hu.garvibex.fenceguard.ui.deviceContainer

import android.app.Dialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import com.garvibex.elapilibrary.models.ELAuthenticationCredentials
import com.garvibex.elapilibrary.models.ELError
import com.garvibex.elapilibrary.models.ELStatus
import com.garvibex.elapilibrary.services.ELApiService

import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.activities.MainActivity
import hu.garvibex.fenceguard.adapters.DeviceContainerPagerAdapter
import hu.garvibex.fenceguard.dialogs.LoadingDialog
import hu.garvibex.fenceguard.enums.AppInfoParams
import hu.garvibex.fenceguard.helpers.NetworkHelper
import hu.garvibex.fenceguard.helpers.PhoneInfo
import hu.garvibex.fenceguard.helpers.ViewPagerHelper
import hu.garvibex.fenceguard.managers.AndroidAppIDManager
import hu.garvibex.fenceguard.models.DeviceModel
import hu.garvibex.fenceguard.services.NotificationID
import hu.garvibex.fenceguard.ui.deviceController.DeviceControllerFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceContainer : Fragment() {
    /**
     * Used by both the channel and the notification builder, so a notification is posted on the
     * channel that createNotificationChannel registers.
     */
    private val CHANNEL_ID = "ecoline_channel_id"

    companion object {
        /**
         * Reassigned on every onCreateView; reading it through viewPagerAdapter before the first
         * view is created throws UninitializedPropertyAccessException.
         */
        private lateinit var deviceMainViewPagerAdapter: DeviceContainerPagerAdapter

        /**
         * Kept in the companion so other code can reach the current pager; it points to the pager
         * of the most recently created view.
         */
        internal lateinit var viewPager: ViewPager2

        internal val viewPagerAdapter: DeviceContainerPagerAdapter
            get() = deviceMainViewPagerAdapter
    }

    private var dotsIndicator: SpringDotsIndicator? = null
    lateinit var viewModel: DeviceContainerViewModel
    var dialog: Dialog? = null
    var currentDeviceModel: DeviceModel? = null
    /**
     * Built in onCreateView; getDeviceStatus cancels it, so that method needs a view to have been
     * created first.
     */
    private lateinit var timer: CountDownTimer
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_device_container, container, false)
        MainActivity.currentFragment(this)
        // The shared id list is emptied on each view creation and refilled below only when the
        // pages are rebuilt.
        ViewPagerHelper.devicesHwIdList.clear()
        (activity as MainActivity).supportActionBar?.show()
        viewPager = view.findViewById(R.id.deviceViewPager)
        dotsIndicator = view.findViewById(R.id.dots_indicator)

        // Scoped to this fragment, so the stored adapter position outlives a destroyed and
        // recreated view.
        viewModel = ViewModelProvider(this).get(DeviceContainerViewModel::class.java)
        deviceMainViewPagerAdapter = DeviceContainerPagerAdapter(requireActivity())


        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Keeps one page on each side of the current one alive while swiping.
        viewPager.offscreenPageLimit = 1
        deviceMainViewPagerAdapter.setList(fragmentList)
        viewPager.adapter = deviceMainViewPagerAdapter
        dialog = LoadingDialog.loadingDialog(requireActivity(), "")
        var list = viewModel.getDevicesSimple()

        // fragmentList is a field of this fragment, so it survives view recreation; pages are
        // rebuilt from scratch only when their count differs from the device list. Hardware ids
        // are added in the same order as the pages.
        if (list == null || fragmentList.size != list.size) {
            ViewPagerHelper.devicesHwIdList.clear()
            fragmentList.clear()
            // Example: devices A, B, C with an empty fragmentList give ids [A, B, C] and three
            // pages, so page i controls the device whose id is at index i.
            list!!.forEachIndexed { index, it ->
                Log.e("Sing", index.toString())
                ViewPagerHelper.devicesHwIdList.add(it.hardwareId)
                fragmentList.add(DeviceControllerFragment.createInstance(it.hardwareId))
            }
        }

        // latestAdded names a hardware id that the pager should open on.
        if (arguments != null && arguments!!.containsKey("latestAdded")) {
            val latestAdded = arguments?.getString("latestAdded")
            if (latestAdded != null && latestAdded.isNotEmpty()) {
                // indexOf gives -1 when the device is not in the list; the elvis only covers a
                // null list. Stored as the shared pager position, which the observer below applies.
                val idx = viewModel.getDevicesSimple()
                    ?.indexOf(viewModel.getDeviceByHwID(latestAdded)) ?: 0
                viewModel.setAdapterPosition(idx)
            }
        }

        try {
            // The observer is tied to viewLifecycleOwner, so it stops when this view is destroyed,
            // and a new one is added for each new view; any exception here is only printed.
            if (activity != null) {

                viewModel.adapterPosition().observe(viewLifecycleOwner, { pos ->
                    viewPager.setCurrentItem(pos)
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var i = 0;
        // i counts one-second ticks; reaching 25 dismisses the dialog, a timeout matching the
        // 25000 ms span. onFinish resets the count for the next start and dismisses it too, as
        // fewer than 25 ticks may be delivered.
        timer = object : CountDownTimer(25000, 1000) {
            override fun onFinish() {
                i = 0;
                dialog?.dismiss()
            }

            override fun onTick(millisUntilFinished: Long) {
                i++
                Log.e("ontick", i.toString())
                if (i == 25) {
                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                }
            }
        };

        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // On first display onResume runs right after this and dismisses the dialog again, as do
        // onPause and the delayed task below.
        dialog?.show()
        // Runs on the main looper after 150 ms: dismisses the loading dialog and sets the adapter
        // again with the same list, so the pager rebinds its pages. Setting an adapter puts the
        // pager back on page 0, so the stored position is applied again.
        Handler().postDelayed(Runnable {

            // GlobalScope is not tied to this fragment, so the block still runs if the view has
            // gone by the time the 150 ms have passed.
            GlobalScope.launch {
                withContext(context = Dispatchers.Main) {

                    if (dialog != null) {
                        dialog!!.dismiss()
                    }
                    deviceMainViewPagerAdapter.setList(fragmentList)
                    viewPager.adapter = deviceMainViewPagerAdapter
                    // false jumps straight to the page without a scroll animation; 0 is used while
                    // no position has been stored.
                    viewPager.setCurrentItem(viewModel.adapterPosition().value ?: 0, false)

                }

            }
        }, 150)

        // The dots follow the pager, one per page.
        dotsIndicator?.setViewPager2(viewPager)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)

            }

            // Each selection is written to the view model, so the delayed reattach and the next
            // view creation return to this page.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                currentPosition = position
                viewModel.setAdapterPosition(position)
                // getOrNull logs null instead of throwing when the position is outside the device
                // list.
                Log.e("swiped device->", viewModel.getDevicesSimple()?.getOrNull(position).toString())
            }
        })
        setActionBar()
        NetworkHelper.isNetworkAvailable(requireContext())
        return view
    }

    /**
     * -1 until the first onPageSelected call.
     */
    private var currentPosition: Int = -1

    /**
     * Initialised when the fragment is constructed, so it already exists when onCreateView reads
     * it, and it keeps its pages across view recreation.
     */
    val fragmentList = arrayListOf<Fragment>()


    /**
     * Builds an intent that opens MainActivity in a cleared task and posts it as a notification on
     * CHANNEL_ID. Reusing NotificationID.ID replaces the previous notification. On API 26+ the
     * system shows nothing unless createNotificationChannel has registered the channel.
     */
    private fun createNotification() {
        val intent = Intent(
            context, MainActivity::class.java
        ).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra("almafa", "almafa")
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
        // refreshes its extras.
        val pendingIntent: PendingIntent? = TaskStackBuilder.create(context).run {
            // Add the intent, which inflates the back stack
            addNextIntentWithParentStack(intent)
            // Get the PendingIntent containing the entire back stack
            getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        val builder = NotificationCompat.Builder(requireContext(), CHANNEL_ID)
            .setSmallIcon(R.drawable.eco_line_trans_small_icon)
            .setContentTitle("My notification")
            .setContentText("weqwewq")
            .setContentIntent(pendingIntent).setPriority(NotificationCompat.PRIORITY_DEFAULT)
        with(NotificationManagerCompat.from(requireContext())) {
            // notificationId is a unique int for each notification
            notify(NotificationID.ID, builder.build())
        }
    }

    /**
     * Creating a channel whose id is already registered only updates its name and description, so
     * repeated calls are harmless.
     */
    private fun createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = "ecoline"
            val descriptionText = name
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(CHANNEL_ID, name, importance).apply {
                description = descriptionText
            }
            // Register the channel with the system
            val notificationManager: NotificationManager =
                requireActivity().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun onResume() {
        super.onResume()
        dialog?.dismiss()
    }

    /**
     * Dismissing here keeps the dialog window from outliving the fragment's activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialog?.dismiss()
    }

    override fun onPause() {
        super.onPause()
        dialog?.dismiss()
    }

    /**
     * Shows the dialog and requests statuses for every id in ViewPagerHelper.devicesHwIdList. The
     * callback always dismisses the dialog and cancels the timeout timer before it handles the
     * result.
     */
    private fun getDeviceStatus() {
        dialog?.show()

        val credentials = ELAuthenticationCredentials()
        credentials.hardwareId = ""
        credentials.appId = AndroidAppIDManager.getAppID(requireContext())
        credentials.phoneModelName = PhoneInfo.getDeviceInfo(AppInfoParams.MODEL)

        ELApiService.getStatuses(
            credentials,
            ViewPagerHelper.devicesHwIdList
        ) { status: java.util.ArrayList<ELStatus>?, error: java.util.ArrayList<ELError>? ->
            dialog?.dismiss()
            timer.cancel()

            if (status != null) {
                // Example: a first status with errors = [] updates the devices; one with a single
                // error shows that error's message as a toast. If the first status has errors ==
                // null, or the list is empty, the result is only logged.
                if (status.size > 0 && status[0].errors?.size == 0) {
                    updateDevices(status)
                } else if (status.size > 0 && status[0].errors != null && status[0].errors?.size!! > 0) {
                    Toast.makeText(
                        context,
                        status[0].errors!![0].message.toString(),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                Log.e("status:", status.toString())
            } else if (error != null && error.size > 0) {
                Log.e("error:", error.toString())
            }
        }
    }

    /**
     * Switches to the main thread before it touches the view model.
     */
    private fun updateDevices(devices: ArrayList<ELStatus>) {
        GlobalScope.launch {

            withContext(context = Dispatchers.Main) {
                if (devices.size > 0) {
                    devices.forEach {
                        // Statuses whose hardware id matches no stored device are skipped.
                        val deviceModel = viewModel.getDeviceByHwID(it.hardwareId)
                        if (deviceModel != null) {
                            // Only the first partition decides the armed state; a null partition
                            // list or a null value counts as disarmed.
                            deviceModel.isArmed = it.partitions?.get(0)?.value ?: false
                            viewModel.updateDevice(deviceModel)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs before onCreateView, which calls setActionBar again once the view exists; the cast
     * needs the host activity to be MainActivity.
     */
    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        setActionBar()
    }

    /**
     * Turns on the action bar's custom view, shows its settings icon and hides its title text;
     * every step is null-safe when there is no action bar or custom view.
     */
    private fun setActionBar() {
        val mActionBar = (activity as MainActivity).supportActionBar
        mActionBar?.setDisplayShowCustomEnabled(true)
        val mCustomView = mActionBar?.customView
        mActionBar?.setHomeButtonEnabled(true)
        mActionBar?.setDisplayShowHomeEnabled(true)

        val mSettingsIcon = mCustomView?.findViewById<ImageView>(R.id.settingsIcon)
        mSettingsIcon?.setVisibility(View.VISIBLE)
        val mTitleTextView = mCustomView?.findViewById<TextView>(R.id.myCustomToolbarText)
        mTitleTextView?.setVisibility(View.GONE)
    }


}
