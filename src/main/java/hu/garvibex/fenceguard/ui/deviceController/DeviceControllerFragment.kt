/*
 * Shows the control screen for one device, picked by the "hwId" argument: its name, background
 * picture, a status line and one to four long-press output buttons, or an error panel.
 * onCreateView loads the saved DeviceModel from the view model, lays out buttons from it and asks
 * ELApiService.getStatuses; each answer merges the reported partitions into the model's output
 * list, saves it and redraws. While the fragment is resumed, a local "STATUS" broadcast receiver
 * applies pushed output states for the same device, and onPause or onDestroy unsubscribes from
 * status pushes. A long press fires a user event for that output's partition and starts a
 * 60-second animation; its start time is kept in the model and in shared preferences so onResume
 * can continue it.
 */
package hu.garvibex.fenceguard.ui.deviceController

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import coil.Coil
import coil.request.ImageRequest
import com.droidnet.DroidNet
import com.garvibex.elapilibrary.models.ELAuthenticationCredentials
import com.garvibex.elapilibrary.models.ELPartitions
import com.garvibex.elapilibrary.models.ELStatus
import com.garvibex.elapilibrary.services.ELApiService
import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.activities.MainActivity
import hu.garvibex.fenceguard.dialogs.LoadingDialog
import hu.garvibex.fenceguard.enums.AppInfoParams
import hu.garvibex.fenceguard.enums.NotificationTypeEnum
import hu.garvibex.fenceguard.extensions.isEnabledList
import hu.garvibex.fenceguard.helpers.ErrorNameHandle
import hu.garvibex.fenceguard.helpers.FileHelpers
import hu.garvibex.fenceguard.helpers.NetworkHelper
import hu.garvibex.fenceguard.helpers.PhoneInfo
import hu.garvibex.fenceguard.helpers.ViewPagerHelper
import hu.garvibex.fenceguard.managers.AndroidAppIDManager
import hu.garvibex.fenceguard.managers.DeviceErrorHandle
import hu.garvibex.fenceguard.managers.OutputManager
import hu.garvibex.fenceguard.managers.SharedPreferenceHelper
import hu.garvibex.fenceguard.managers.enabledList
import hu.garvibex.fenceguard.models.DeviceModel
import hu.garvibex.fenceguard.models.NotificationModel
import hu.garvibex.fenceguard.models.OutputModel
import hu.garvibex.fenceguard.models.SarmModel
import hu.garvibex.fenceguard.models.StatusChangeModel
import hu.garvibex.fenceguard.ui.deviceContainer.DeviceContainer
import hu.garvibex.fenceguard.ui.deviceSettingsActivity.DeviceSettingsActivity
import hu.garvibex.fenceguard.ui.notificationViewPager.NotificationViewPager
import hu.garvibex.fenceguard.views.DisplaySizes
import hu.garvibex.fenceguard.views.ImageRotation
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements SwipeRefreshLayout.OnRefreshListener so the pull gesture on the refresh layout calls
 * onRefresh, which asks for the device status again.
 */
class DeviceControllerFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Fragment-scoped view model that supplies the device lookup by hardware id, saving, the
     * device list and the notification queries used below.
     */
    private val viewModel: DeviceControllerViewModel by viewModels()
    /**
     * Created in initViews; the receiver and getDeviceStatus use it, so both rely on initViews
     * having run first.
     */
    private lateinit var outputManager: OutputManager

    companion object {
        /**
         * The id is stored under "hwId"; initDevice, onResume and the settings click read it back
         * under the same key. Without it initDevice does nothing and currentDeviceModel stays
         * null.
         */
        fun createInstance(hwId: String): DeviceControllerFragment = DeviceControllerFragment().apply {
            arguments = Bundle().apply {
                putString("hwId", hwId)
            }
        }
    }

    private var mDroidNet: DroidNet? = null

    /**
     * The device being shown. It is loaded from the view model by hardware id, changed by status
     * answers, pushes and fireEvent, and written back through viewModel.saveDevice.
     */
    private var currentDeviceModel: DeviceModel? = null
    internal var backgroundImage: ImageView? = null
    private var refreshLayout: SwipeRefreshLayout? = null
    private var notifications: ImageView? = null
    private var name: TextView? = null
    private var fireEventBtn: ImageView? = null
    private var statusText: TextView? = null
    private var unseenNotificationCounter: TextView? = null
    private var timer: CountDownTimer? = null
    private var layoutButtonsThree: ConstraintLayout? = null
    /**
     * The output views stay null until setUpOne to setUpFour look them up for the matching layout,
     * so state setters called earlier skip them through the null checks.
     */
    private var output11: ImageView? = null
    private var output11Name: TextView? = null
    private var output21: ImageView? = null
    private var output22: ImageView? = null
    private var output21Name: TextView? = null
    private var output22Name: TextView? = null
    private var output31Name: TextView? = null
    private var output32Name: TextView? = null
    private var output33Name: TextView? = null
    private var output31: ImageView? = null
    private var output32: ImageView? = null
    private var output33: ImageView? = null
    private var output41Name: TextView? = null
    private var output42Name: TextView? = null
    private var output43Name: TextView? = null
    private var output44Name: TextView? = null
    private var output41: ImageView? = null
    private var output42: ImageView? = null
    private var output43: ImageView? = null
    private var output44: ImageView? = null
    /**
     * The five button containers belong to the same inflated layout; clearView hides all of them,
     * and setUpButtons or setUpForError then makes one visible.
     */
    private var buttonsError: View? = null
    private var buttonsOne: View? = null
    private var buttonsTwo: View? = null
    private var buttonsThree: View? = null
    private var buttonsFour: View? = null
    private var outputError: ImageView? = null
    private var isFirstRun = true
    /**
     * Set from the first device error in the last status answer and handed to the settings
     * activity as "errorCode", next to hasError as "hasError".
     */
    private var hasErrorCode: String = ""
    private var hasError = false

    /**
     * Created in initViews. fireEvent shows it; the event answer or the timer from
     * timerForHideDialog dismisses it.
     */
    internal lateinit var loadingDialog: Dialog

    /**
     * Replaced by a new instance each time getDrawableAnimArmed gets past its null check, so
     * callers start it only right after building it.
     */
    private lateinit var animationDrawable: AnimationDrawable

    val btnArray2 = arrayListOf(output21, output22)
    val btnArray3 = arrayListOf(output31, output32, output33)
    val btnArray4 = arrayListOf(output41, output42, output43, output44)


    /**
     * Set by onPause, so the reload and animation resume in onResume are skipped on the first
     * resume after creation.
     */
    private var shouldUpdate = false
    /**
     * Set after a successful event so that onPause saves the model together with its new
     * lastStartedTimeStamp, then cleared.
     */
    private var shouldSaveRemainingTime = false
    /**
     * fireEvent sends only while this is false; each getDeviceStatus answer resets it to false.
     */
    private var shouldUpdateFirst = false

    /**
     * Root view stored by initViews; getDeviceStatus needs it for the error panel when there is no
     * network.
     */
    private var mainView: View? = null

    private val TAG = this::class.java.simpleName


    /**
     * Registered for "STATUS" only between onResume and onPause. The "data" extra carries a JSON
     * object that may hold a notification and a "states" list.
     */
    private val silentPushReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "STATUS" -> {

                    val data = intent.getStringExtra("data")
                    Log.e(TAG, "silentPushReceiver")
                    // The extra is parsed here for the "states" check and parsed again below for
                    // the notification model.
                    val jsonObject = JSONObject(data ?: "")
                    Log.e("BROADCAST DATA->", jsonObject.toString())


                    val notification = NotificationModel.createNotification(JSONObject(data))

                    // For the shown device, a notification of the CIDT type clears the stored
                    // start time and rebuilds the fire animation stopped, so a running 60-second
                    // animation ends early and the static house image returns.
                    if (notification?.type == NotificationTypeEnum.CIDT.value) {
                        NotificationModel.createSecuritySystemContactId(notification.message)
                        if (currentDeviceModel?.hardwareId == notification.hardwareId) {
                            currentDeviceModel?.lastStartedTimeStamp = null
                            getDrawableAnimArmed(currentDeviceModel?.isArmed, false)
                            resetBackground(currentDeviceModel?.isArmed)
                        }
                    }

                    // Only payloads with a "states" key change the outputs. StatusChangeModel
                    // parses the same raw string and may return null, in which case nothing
                    // happens.
                    if (jsonObject.has("states")) {
                        val status = jsonObject.getString("states")
                        val states = JSONArray(status)
                        Log.e(TAG, "receiver status")
                        val statusModel =
                            StatusChangeModel.createStatusChange(data)

                        statusModel?.let {

                            Log.e("pure sarm list ->", it.sarmList.toString())

                            // Pushes for other hardware ids are ignored, so each device page
                            // reacts only to its own device.
                            if (currentDeviceModel?.hardwareId == it.hwID) {
                                val fullSarmList =
                                    OutputModel.createOutputListFromSarm(requireContext(), statusModel.sarmList)
                                val currentOutputList = currentDeviceModel?.outputList

                                Log.e("receive full ->", fullSarmList.toString())
                                Log.e("receiver before ->", currentDeviceModel?.outputList.toString())
                                // The merged result replaces the model's output list, with empty
                                // lists passed when either side is null.
                                currentDeviceModel?.outputList =
                                    outputManager.setOutputEnableState(
                                        currentOutputList ?: arrayListOf(),
                                        fullSarmList ?: arrayListOf()
                                    )
                                // When no output is left enabled, all button groups are hidden and
                                // the "no output enabled" text with the error container is shown;
                                // nothing is saved in that branch.
                                val currentEnableList = currentDeviceModel?.outputList!!.enabledList()
                                if (currentEnableList.size == 0) {
                                    Log.e("zero device", "zero device")
                                    clearView()
                                    setErrorMessageWhenZeroOutput()
                                } else {
                                    Log.e("receiver after ->", currentDeviceModel?.outputList.toString())
                                    // The model is saved before redrawing. setSilentForFenceGuard
                                    // colours the current buttons from the push, and
                                    // setUpViewBySaved then rebuilds the layout for the enabled
                                    // count and sets each image again from the merged list.
                                    viewModel.saveDevice(currentDeviceModel!!)
                                    // The first enabled output's state is passed on, but
                                    // setStatusText picks its text only from network availability.
                                    val value = currentDeviceModel?.outputList!!.enabledList()[0].isArmed
                                    setStatusText(value)
                                    setSilentForFenceGuard(it.sarmList)
                                    setUpViewBySaved(currentDeviceModel)
                                }
                            }

                        }
                    }



                }
            }
        }
    }

    /**
     * The order matters. initViews creates the dialog, output manager and containers that the
     * later calls use. initDevice loads currentDeviceModel, and showNotifications and setUpView
     * return early without it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_device_main, container, false)
            initViews(view)
            timerForHideDialog()
            initDevice(view)


        showNotifications()
            setUpView()
            setActionBar()


        return view
    }

    /**
     * The timer is started only once, from onCreateView; dialogs shown later by fireEvent are
     * closed only by their own answer.
     */
    private fun timerForHideDialog() {
        // Hide the loading dialog after 5 seconds at the latest
        Handler(Looper.getMainLooper()).postDelayed({
               // Running through lifecycleScope ties the dismissal to the fragment's lifecycle
               // instead of the bare handler.
               lifecycleScope.launch(Dispatchers.Main) {
                   if (loadingDialog.isShowing) loadingDialog.dismiss()
               }
        }, 5 * 1000.toLong())
    }

    /**
     * The view is required to be non-null here. The loading dialog gets an empty message, and the
     * bell icon opens the notification pager.
     */
    private fun initViews(view: View?) {

        mainView = view!!
        backgroundImage = view.findViewById(R.id.mainViewImage)
        statusText = view.findViewById(R.id.mainViewTutorialText)
        refreshLayout = view.findViewById(R.id.deviceRefreshLayout)
        refreshLayout?.setOnRefreshListener(this)
        unseenNotificationCounter = view.findViewById(R.id.unseenNotification)

        name = view.findViewById(R.id.mainViewDeviceName)
        fireEventBtn = view.findViewById(R.id.mainViewEventIV)
        loadingDialog = LoadingDialog.loadingDialog(requireActivity(), "")
        notifications = view.findViewById(R.id.mainViewNotifications)
        notifications?.setOnClickListener {
            openNotifications()
        }
        outputManager = OutputManager(requireContext())

        // The four count-specific groups and the error group; setUpButtons switches between them.
        buttonsOne = view!!.findViewById(R.id.buttons1)
        buttonsFour = view.findViewById(R.id.buttons4)
        buttonsTwo = view.findViewById(R.id.buttons2)
        buttonsThree = view.findViewById(R.id.buttons3)
        buttonsError = view.findViewById(R.id.buttonsError)


    }

    private fun openNotifications() {

        // Starts the notification activity with no extras, so no device is passed along.
        startActivity(Intent(context, NotificationViewPager::class.java))
    }

    /**
     * Works only once a model is loaded. Every new device notification list produces a fresh
     * unseen-count LiveData that drives the badge: a count of 3 shows "3", and 0 hides the badge
     * with GONE so it takes no space.
     */
    private fun showNotifications() {


        if (currentDeviceModel != null) {
            val devHwId = currentDeviceModel?.hardwareId ?: ""
            val notificationListLiveHardWare = viewModel.getListByDevice(
                devHwId
            )
            notificationListLiveHardWare?.observe(viewLifecycleOwner, {
                val unseenCount = viewModel.getUnseenNotificationCount(ArrayList(it))

                unseenCount?.observe(viewLifecycleOwner, { count ->
                    if (count > 0) {
                        unseenNotificationCounter?.text = count.toString()
                        unseenNotificationCounter?.visibility = View.VISIBLE
                    } else {
                        unseenNotificationCounter?.visibility = View.GONE
                    }
                })
            })


        }

    }

    /**
     * getSingleDevice returns the model at once, so buttons are laid out from the saved
     * outputCount before the network answer arrives; a missing id string is looked up as "".
     */
    private fun initDevice(view: View?) {

            val arguments = arguments

            if (arguments != null && arguments.containsKey("hwId")) {
                val hwID = arguments.getString("hwId")
                currentDeviceModel = viewModel.getSingleDevice(hwID ?: "")
                val buttonsCount = currentDeviceModel?.outputCount ?: 0
                // With no model the count is 0, and setUpButtons only clears the view, so nothing
                // is shown until a status answer or push arrives.
                setUpButtons(view!!, buttonsCount)
                getDeviceStatus()

                Log.e("loaded device count->", "yes")
                // While a position change is pending, currentPosition is assigned its own value (0
                // when unset), which notifies its observers again, and then the pending flag is
                // cleared.
                if (ViewPagerHelper.isSetPositionProcessing.value == true) {
                    ViewPagerHelper.currentPosition.value = ViewPagerHelper.currentPosition.value ?: 0
                    ViewPagerHelper.isSetPositionProcessing.value = false
                }
            }

    }

    /**
     * partNum is the index of the pressed enabled output, not the button position. The dialog is
     * shown even when shouldUpdateFirst blocks the request.
     */
    private fun fireEvent(partNum: Int) {
        val modelName = PhoneInfo.getDeviceInfo(AppInfoParams.MODEL)
        loadingDialog.show()
        if (!shouldUpdateFirst) {
            // Kept for the answer, which may arrive after this fragment has left its activity.
            val context = requireContext()
            // Unlike getDeviceStatus, which joins manufacturer and model, the phone model name
            // here is the model alone.
            val credentials = ELAuthenticationCredentials().apply {
                appId = AndroidAppIDManager.getAppID(context)
                hardwareId = currentDeviceModel?.hardwareId ?: ""
                phoneModelName = modelName
            }
            // An answer with null or empty errors counts as success.
            ELApiService.fireUserEvent(credentials, partNum) { errors ->
                loadingDialog.dismiss()

                if (errors == null || errors.size == 0) {
                    // The start time goes both into the model, which onPause saves when
                    // shouldSaveRemainingTime is set, and into shared preferences keyed by
                    // hardware id.
                    currentDeviceModel?.lastStartedTimeStamp = System.currentTimeMillis()
                    val editor = SharedPreferenceHelper.defaultPrefs(context).edit()
                    editor.putLong(
                        currentDeviceModel?.hardwareId ?: "",
                        System.currentTimeMillis()
                    )
                    editor.apply()

                    shouldSaveRemainingTime = true
                    // The frames are chosen from the current armed state, with null treated as
                    // false, and the animation loops until the delayed reset.
                    getDrawableAnimArmed(currentDeviceModel?.isArmed ?: false, true)
                    animationDrawable.start()
                    // After 60000 ms the animation is rebuilt stopped and the static image
                    // restored. This is the same 60-second window that shouldContinueAnimation
                    // measures against.
                    Handler(Looper.getMainLooper()).postDelayed({
                        getDrawableAnimArmed(false, false)
                        resetBackground(currentDeviceModel?.isArmed)
                    }, 60000)
                } else {
                    if (errors.size > 0) {
                        // A non-empty error list is passed to ErrorNameHandle together with the
                        // context captured before the call.
                        ErrorNameHandle.getErrorName(context, errors)
                    }
                }

            }
        }
    }

    /**
     * Called by the receiver after a push. The layout is chosen by the number of enabled outputs
     * (3 enabled shows buttonsThree), each with hasError false; 0 or more than 4 leaves every
     * group hidden after clearView.
     */
    fun setUpViewBySaved(deviceModel: DeviceModel?){
        deviceModel?.let {
            it.outputList?.let {
                clearView()
                val buttons = it.enabledList().size
                when(buttons){
                    1 -> setUpButtons(requireView(), 1,false)
                    2 -> setUpButtons(requireView(),2,false)
                    3 -> setUpButtons(requireView(),3,false)
                    4 -> setUpButtons(requireView(),4,false)
                }
            }
        }
    }

    /**
     * GONE is used rather than INVISIBLE, so hidden groups take no layout space.
     */
    private fun clearView() {

    buttonsOne?.visibility = View.GONE
    buttonsTwo?.visibility = View.GONE
    buttonsThree?.visibility = View.GONE
    buttonsFour?.visibility = View.GONE
    buttonsError?.visibility = View.GONE

    }

    /**
     * A status request is sent on every resume, so the first showing asks twice: from initDevice
     * and from here. Registration here is balanced by the unregister in onPause.
     */
    override fun onResume() {
        super.onResume()
        getDeviceStatus()
        Log.e(requireContext()::class.java.simpleName,"onResume")
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(silentPushReceiver, IntentFilter("STATUS"))

        // With an unknown armed state the fire button keeps whatever background it already has.
        if (currentDeviceModel?.isArmed == null) {
            Log.e(TAG, "onResume null dev")
        } else if (currentDeviceModel != null) {
            fireEventBtn?.background =
                ContextCompat.getDrawable(requireContext(), setCorrectImage(currentDeviceModel?.isArmed))
        }
        Log.e(TAG, "onResume status")
        Log.e(TAG, "${currentDeviceModel?.isArmed}")
        if (shouldUpdate) {
            // The hwId argument is required at this point; createInstance always sets it. The
            // reload picks up the model that onPause may just have saved with its start time.
            val hwId = arguments?.getString("hwId")!!
            currentDeviceModel = viewModel.getSingleDevice(hwId)

            // The delayed block only writes a log line.
            Handler(Looper.getMainLooper()).postDelayed({
                Log.e(TAG, "onPause shouldUpdate")
            }, 200.toLong())

            currentDeviceModel?.let {
                // If the event was started less than a minute ago, the remaining time is spun
                // again.
                val timeToSpin = shouldContinueAnimation(it)
                Log.e("time to spin", timeToSpin.toString())
                if (timeToSpin > 0) {
                    Log.e("time to spin", timeToSpin.toString())
                    continueAnim(timeToSpin)
                }

            }

        }

        // Redraws name, background and status text from the possibly reloaded model.
        setUpView()

    }

    /**
     * onPause has normally unregistered the receiver already; LocalBroadcastManager ignores a
     * receiver that is not registered. stopChanges runs a second time here.
     */
    override fun onDestroy() {
        super.onDestroy()
       LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(silentPushReceiver)
        stopChanges()
    }

    /**
     * Leaving the page stops push handling, swaps any running animation for the static image and
     * unsubscribes from status pushes.
     */
    override fun onPause() {
        super.onPause()
        Log.e("onPause", "onPause")
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(silentPushReceiver)
        fireEventBtn?.background =
            ContextCompat.getDrawable(requireContext(), setCorrectImage(currentDeviceModel?.isArmed))
        stopChanges()

        // Persists the start time from a fire event so that a later onResume can continue the
        // animation.
        if (shouldSaveRemainingTime) {
            viewModel.saveDevice(currentDeviceModel!!)
            shouldSaveRemainingTime = false
        }
        shouldUpdate = true

    }


    /**
     * Skipped when the fragment is detached, which matters for delayed callbacks that arrive after
     * the page is gone.
     */
    private fun resetBackground(isArmed: Boolean?) {
        if (context != null) {
            val resource = setCorrectImage(isArmed)
            fireEventBtn?.background = ContextCompat.getDrawable(requireContext(), resource)
        }
    }

    /**
     * A null state returns before anything is built. Otherwise 36 frames named "anim_armed1" to
     * "anim_armed36", or "anim_disarmed1" to "anim_disarmed36", are loaded; every one of those
     * names must exist as a drawable.
     */
    private fun getDrawableAnimArmed(isArmed: Boolean? = false, isStart: Boolean) {

        if (isArmed == null) return
        val isArmedString = if (isArmed) "" else "dis"
        animationDrawable = AnimationDrawable()
        // When detached, a new empty animation has already been assigned but is not put on the
        // button.
        context ?: return

        for (i in 1..36) {
            val frame: Drawable? = ContextCompat.getDrawable(
                requireContext(), resources.getIdentifier(
                    "anim_" + isArmedString + "armed" + i,
                    "drawable",
                    requireContext().packageName
                )
            )

            // Each frame lasts 41 ms, so one loop of 36 frames takes 1476 ms.
            animationDrawable.addFrame(frame!!, 41)
        }
        animationDrawable.isOneShot = false
        fireEventBtn?.background = animationDrawable

        if (isStart) animationDrawable.start()
        else animationDrawable.stop()

    }

    private fun setImageAndText(isArmed: Boolean?) {
        setStatusText(isArmed)
        fireEventBtn?.background =
            ContextCompat.getDrawable(requireContext(), setCorrectImage(isArmed))
    }

    private fun rotateImage(angle: Float, view: ImageView) {
        val matrix = Matrix()
        view.scaleType = ImageView.ScaleType.MATRIX
        matrix.postRotate(
            angle,
            view.drawable.bounds.width() / 2f,
            view.drawable.bounds.height() / 2f
        )
        view.imageMatrix = matrix
    }

    /**
     * time is the rest of the 60-second window; for example, a start 15000 ms ago gives 45000. A
     * null state is drawn with the disarmed frames.
     */
    private fun continueAnim(time: Long) {
        getDrawableAnimArmed(currentDeviceModel?.isArmed ?: false, true)
        animationDrawable.start()
        Handler().postDelayed(
            {
                getDrawableAnimArmed(currentDeviceModel?.isArmed ?: false, false)
                resetBackground(currentDeviceModel?.isArmed)
            }, time
        )
    }


    /**
     * This runs before onCreateView, so currentDeviceModel is still null here. The activity must
     * be a MainActivity, or the cast in setActionBar throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        setActionBar()
        setStatusText(currentDeviceModel?.isArmed)

    }


    /**
     * The settings icon sits in the activity's shared custom action bar view, so each call
     * replaces its click listener.
     */
    private fun setActionBar() {
        val supportActionBar = (activity as MainActivity).supportActionBar
        val customView = supportActionBar?.customView

        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        val settings_icon = customView?.findViewById<ImageView>(R.id.settingsIcon)
        settings_icon?.visibility = View.VISIBLE
        settings_icon?.setImageResource(R.drawable.settings_icon)

        settings_icon?.setOnClickListener {
            val hwID = arguments?.getString("hwId")


            val bundle = Bundle()

            // The device is taken from the view pager's visible page, not from this fragment's own
            // hwId, because the pages share one action bar.
            val devList = viewModel.allDeviceSimple

            val currentDevice = devList?.get(DeviceContainer.viewPager.currentItem)


            var checkedHWID = ViewPagerHelper.devicesHwIdList[0]
            val check = if (ViewPagerHelper.currentPosition.value!! > -1) {
                ViewPagerHelper.devicesHwIdList[ViewPagerHelper.currentPosition.value!!]
            } else {

            }

            val intent = Intent(requireContext(), DeviceSettingsActivity::class.java)

            intent.putExtra("hwId", currentDevice?.hardwareId)

            intent.putExtra("hasError", hasError)
            intent.putExtra("errorCode", hasErrorCode)

            // Request code 999 is the one onActivityResult checks for deletion.
            startActivityForResult(intent, 999)


        }
    }

    /**
     * From API 26 a 500 ms one-shot effect at default amplitude is used; older versions use the
     * 1000 ms call.
     */
    private fun setVibrate() {
        val terminalVibrate = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            terminalVibrate.vibrate(
                VibrationEffect.createOneShot(
                    500,
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
        } else {
            terminalVibrate.vibrate(1000)

        }
    }

    /**
     * Needs a loaded model. The name falls back to the text "null name", and the image height is
     * set to the screen width to give a square area before the saved rotation angle, 0 by default,
     * is applied.
     */
    private fun setUpView() {


        currentDeviceModel ?: return
        name?.text = currentDeviceModel?.deviceName ?: "null name"


        Log.e("outputs->", currentDeviceModel?.outputList.toString())

        setUpBackgroundImage()


        val width = DisplaySizes.getDisplaySize(this.requireContext(), DisplaySizes.SCREEN_WIDTH)
        backgroundImage?.layoutParams?.height = width
        backgroundImage?.requestLayout()
        ImageRotation.rotateImage(
            backgroundImage, currentDeviceModel?.deviceImageRotationAngel
                ?: 0, width, null, true
        )


        setStatusText(currentDeviceModel?.isArmed)

    }

    /**
     * FileHelpers.readImage looks up the saved bitmap by hardware id. Coil loads it into the
     * ImageView without blocking; without a bitmap the default picture is used.
     */
    private fun setUpBackgroundImage() {

        val bitmap = FileHelpers.readImage(requireContext(), currentDeviceModel?.hardwareId ?: "")
        if (bitmap != null) {
            backgroundImage?.apply {
                Coil.imageLoader(this.context)
                    .enqueue(ImageRequest.Builder(this.context).data(bitmap).target(this).build())
            }
        } else {
            setDefaultImage()
        }
    }

    /**
     * Loads R.drawable.def_image through the same Coil path, so it replaces any earlier request on
     * the view.
     */
    private fun setDefaultImage() {
        backgroundImage?.apply {
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.def_image)
            Coil.imageLoader(this.context)
                .enqueue(ImageRequest.Builder(this.context).data(drawable).target(this).build())
        }
    }

    /**
     * Returns the first file in the device image folder (FileHelpers.getImagePath) whose name
     * contains name, or null.
     */
    private fun getBackground(name: String): File? {

        // listFiles returns null when the folder does not exist, which yields null here. File
        // order is not defined, so with two matches, such as "abc.jpg" and "xabc.png" for name
        // "abc", either may be returned.
        if (context == null) return null
        File(FileHelpers.getImagePath(requireContext())).listFiles()
            ?.forEach {
                if (it.name.contains(name)) {
                    return it
                }
            }
        return null
    }

    /**
     * Returns early without a context or a model, and when the device name is present but empty; a
     * null name still proceeds.
     */
    private fun getDeviceStatus() {
        Log.e(TAG, "getDeviceStatus")
        if (context == null) return
        val device = currentDeviceModel ?: return
        if (device.deviceName != null && device.deviceName?.isEmpty() == true) return

        refreshLayout?.isRefreshing = true

        // Offline, the refresh image (null state), the no-network text and the error panel are
        // shown; a long press on that panel retries.
        if (!NetworkHelper.isNetworkAvailable(requireContext())) {
            fireEventBtn?.background = ContextCompat.getDrawable(
                requireContext(),
                setCorrectImage(null, true)
            )
            statusText?.text = getString(R.string.no_network_available)
            refreshLayout?.isRefreshing = false
            setUpForError(mainView!!)
            return
        }


        // The model must have a hardware id. The phone name joins manufacturer and model with no
        // separator.
        val credentials = ELAuthenticationCredentials().apply {
            hardwareId = device.hardwareId!!
            appId = AndroidAppIDManager.getAppID(requireContext())

            phoneModelName = PhoneInfo.getDeviceInfo(AppInfoParams.MANUFACTURE) +
                    PhoneInfo.getDeviceInfo(AppInfoParams.MODEL)
        }

        // Only one hardware id is requested, so the answer is read from statuses[0].
        ELApiService.getStatuses(credentials, arrayListOf(device.hardwareId!!)) { statuses, errors ->
            refreshLayout?.isRefreshing = false
            shouldUpdateFirst = false
            // Without a view (the page was left meanwhile) nothing is drawn; the next view or
            // resume asks again.
            if (view == null) return@getStatuses
            if (statuses != null && (errors == null || errors.size == 0)) {

                // Elvis binds tighter than ">", so a null error list counts as size 0 and hasError
                // becomes false.
                hasError = statuses[0].errors?.size ?: 0 > 0

                // On a device error, updateDevice shows the readable error text and saves isArmed
                // as null, then the error panel is set up again and the output list is left
                // untouched.
                if (hasError) {

                    hasErrorCode = statuses[0].errors?.get(0)!!.code
                    updateDevice(statuses)
                    setUpButtons(requireView(), 0, true)
                    refreshLayout?.isRefreshing = false
                    return@getStatuses
                } else {
                    hasError = false
                    hasErrorCode = ""
                }
                updateDevice(statuses)

                setStatusText(true)

                // The button count comes from the answer's enabled partitions, but setUpButtons
                // draws names and images from the output list saved before this answer, because
                // the merged list is stored only further down.
                val buttons = statuses[0].partitions?.isEnabledList()?.size
                setUpButtons(requireView(), buttons ?: 0)
                Log.e(TAG, "getDeviceStatus update device")

                // The first partition's value stands for the whole device.
                currentDeviceModel?.isArmed = statuses[0].partitions?.get(0)?.value

                val newOutputList = OutputModel.createOutputList(requireContext(), statuses[0].partitions)
                val oldOutputList = currentDeviceModel?.outputList
                    ?: arrayListOf()
                val newFullList = outputManager.setOutputEnableState(oldOutputList, newOutputList!!)
                val enabledList = newFullList.enabledList()
                // A merged list with no enabled output replaces the buttons with the "no output
                // enabled" message.
                if (enabledList.size == 0) {
                    clearView()
                    setErrorMessageWhenZeroOutput()
                }
                // Recolours the buttons by position from the answer's enabled partitions; the
                // partitions list must not be null here.
                setUpStatusForButtons(
                    ArrayList(statuses[0].partitions?.isEnabledList()!!)
                )


                currentDeviceModel?.outputList = newFullList
                viewModel.saveDevice(currentDeviceModel!!)
                Log.e("outputlist->", newFullList.toString())


            } else if (errors != null && errors.size > 0) {

                setUpButtons(requireView(), 0, true)
                refreshLayout?.isRefreshing = false
            }
        }
    }

    /**
     * The error container shown here gets its long-press retry only if setUpForError has wired it
     * before.
     */
    private fun setErrorMessageWhenZeroOutput() {
        statusText?.text = getString(R.string.no_output_enabled)
        buttonsError?.visibility = View.VISIBLE
    }

    /**
     * Handles only the first status. An empty list changes nothing.
     */
    private fun updateDevice(status: ArrayList<ELStatus>?) {
        status ?: return
        Log.e(TAG, "updateDevice")
        if (status.size > 0) {
            // Device-reported errors set isArmed to null, which maps to the refresh image, and
            // save it. The error text is drawn only while attached.
            if (status[0].errors != null && status[0].errors?.size ?: 0 > 0) {
                if (context != null) {
                    val errorCode = status[0].errors?.get(0)!!.code
                    statusText?.text = getString(DeviceErrorHandle.getErrorNiceName(requireContext(), errorCode))
                    setUpForError(requireView())
                }
                currentDeviceModel?.isArmed = null
                currentDeviceModel?.let { viewModel.saveDevice(it) }
                return
            } else {

                val isArmedDevice = status[0].partitions?.get(0)?.value

                // Saves only when the armed state actually changed, which avoids a write on every
                // refresh.
                if (currentDeviceModel?.isArmed != isArmedDevice) {
                    currentDeviceModel?.isArmed = isArmedDevice
                    currentDeviceModel?.let { viewModel.saveDevice(it) }

                }
            }

        }


    }

    /**
     * The text depends only on network availability; the state parameter does not affect it.
     */
    private fun setStatusText(state: Boolean?) {

        if (context != null) {
            if (!NetworkHelper.isNetworkAvailable(requireContext())) {
                statusText?.text = getString(R.string.no_network_available)
            } else {
                statusText?.text = getString(R.string.device_status_push_to_function)
            }


        }
    }


    /**
     * null gives the refresh house, true gives house_disarmed and false gives house_armed.
     */
    private fun setCorrectImage(stat: Boolean?, hasError: Boolean = false): Int {
        return if (stat == null) {

            R.drawable.armed_full_refresh_house

        } else if (stat == true) {

                R.drawable.house_disarmed

        } else if (stat == false) {

                R.drawable.house_armed

        } else 0


    }


    /**
     * Always clears first. hasError must not be passed as null. With hasError the error panel is
     * shown only when its container exists; a count of 0 or above 4 leaves everything hidden.
     */
    private fun setUpButtons(view: View, buttonCount: Int, hasError: Boolean? = false) {
        Log.e("count", "$buttonCount")
        clearView()

        if (hasError!!) {
            if (buttonsError != null) {
                buttonsError?.visibility = View.VISIBLE
                setUpForError(view)
                buttonsThree?.visibility = View.GONE
                buttonsTwo?.visibility = View.GONE
                buttonsFour?.visibility = View.GONE
            }
            return
        }


        if (buttonCount == 0) {
            return
        }

        if (buttonCount == 1) {
            buttonsOne?.visibility = View.VISIBLE
            buttonsTwo?.visibility = View.GONE
            buttonsThree?.visibility = View.GONE
            buttonsFour?.visibility = View.GONE
            buttonsError?.visibility = View.GONE
            setUpOne(view)
        }

        if (buttonCount == 2) {
            if (buttonsTwo != null) {
                buttonsTwo?.visibility = View.VISIBLE
                buttonsThree?.visibility = View.GONE
                buttonsFour?.visibility = View.GONE
                buttonsError?.visibility = View.GONE
                buttonsOne?.visibility = View.GONE
                setUpTwo(view)
            }
        }

        if (buttonCount == 3) {
            if (buttonsThree != null) {
                buttonsThree?.visibility = View.VISIBLE
                buttonsFour?.visibility = View.GONE
                buttonsTwo?.visibility = View.GONE
                buttonsError?.visibility = View.GONE
                buttonsOne?.visibility = View.GONE
                setUpThree(view)
            }
        }

        if (buttonCount == 4) {
            if (buttonsFour != null) {
                buttonsFour?.visibility = View.VISIBLE
                buttonsTwo?.visibility = View.GONE
                buttonsError?.visibility = View.GONE
                buttonsThree?.visibility = View.GONE
                buttonsOne?.visibility = View.GONE
                setUpFour(view)
            }
        }

    }

    /**
     * Names and images are filled only when at least four outputs are enabled.
     */
    private fun setUpFour(view: View) {

        output41 = view.findViewById(R.id.btnOutput_4_1)
        output42 = view.findViewById(R.id.btnOutput_4_2)
        output43 = view.findViewById(R.id.btnOutput_4_3)
        output44 = view.findViewById(R.id.btnOutput_4_4)
        output41Name = view.findViewById(R.id.tvOutput_4_1)
        output42Name = view.findViewById(R.id.tvOutput_4_2)
        output43Name = view.findViewById(R.id.tvOutput_4_3)
        output44Name = view.findViewById(R.id.tvOutput_4_4)

        currentDeviceModel?.let{
            val enabledList = it.outputList?.enabledList()
            if(enabledList!!.size > 3){
                output41Name?.text = enabledList[0].name
                output42Name?.text = enabledList[1].name
                output43Name?.text = enabledList[2].name
                output44Name?.text = enabledList[3].name
                setFenceGuardStates(
                    enabledList[0].isArmed,
                    output41,4
                )
                setFenceGuardStates(
                    enabledList[1].isArmed,
                    output42,4
                )
                setFenceGuardStates(
                    enabledList[2].isArmed,
                    output43,4
                )
                setFenceGuardStates(
                    enabledList[3].isArmed,
                    output44,4
                )
            }

        }


        // The enabled list is read again at press time, and the button position selects an output
        // whose own index is sent. For example, enabled outputs with index 0, 2, 5 and 7 make the
        // third button fire partition 5.
        for ((index, button) in arrayListOf(output41, output42, output43, output44).withIndex()) {
            button?.let { btn ->
                btn.setOnLongClickListener {
                    setVibrate()

                    val outputList = currentDeviceModel?.outputList
                    val enabledList = outputList!!.enabledList()
                    val partitionId =enabledList[index].index
                    fireEvent(partitionId)
                    return@setOnLongClickListener true
                }
            }
        }
    }

    /**
     * Same pattern as setUpFour for three outputs, with the mid-size images.
     */
    private fun setUpThree(view: View) {
        output31 = view.findViewById(R.id.btnOutput_3_1)
        output32 = view.findViewById(R.id.btnOutput_3_2)
        output33 = view.findViewById(R.id.btnOutput_3_3)
        output31Name = view.findViewById(R.id.tvOutput_3_1)
        output32Name = view.findViewById(R.id.tvOutput_3_2)
        output33Name = view.findViewById(R.id.tvOutput_3_3)
        currentDeviceModel?.let{
            val enabledList = it.outputList?.enabledList()
            if(enabledList!!.size > 2){
                output31Name?.text = enabledList[0].name
                output32Name?.text = enabledList[1].name
                output33Name?.text = enabledList[2].name
                setFenceGuardStates(
                    enabledList[0].isArmed,
                    output31, 3
                )
                setFenceGuardStates(
                    enabledList[1].isArmed,
                    output32,3
                )
                setFenceGuardStates(
                    enabledList[2].isArmed,
                    output33,3
                )
            }

        }

        for ((index, button) in arrayListOf(output31, output32, output33).withIndex()) {
            button?.let { btn ->
                btn.setOnLongClickListener {
                    setVibrate()
                    val outputList = currentDeviceModel?.outputList
                    val enabledList = outputList!!.enabledList()
                    val partitionId =enabledList[index].index
                    fireEvent(partitionId)
                    return@setOnLongClickListener true
                }
            }
        }
    }

    /**
     * Same pattern for two outputs, using the large images.
     */
    private fun setUpTwo(view: View) {
        output21 = view.findViewById(R.id.btnOutput_2_1)
        output22 = view.findViewById(R.id.btnOutput_2_2)
        output21Name = view.findViewById(R.id.tvOutput_2_1)
        output22Name = view.findViewById(R.id.tvOutput_2_2)
        currentDeviceModel?.let{
            val enabledList = it.outputList?.enabledList()
            if(enabledList!!.size > 1){
                output21Name?.text = enabledList[0].name
                output22Name?.text = enabledList[1].name
                setFenceGuardStates(
                    enabledList[0].isArmed,
                    output21,2
                )
                setFenceGuardStates(
                    enabledList[1].isArmed,
                    output22,2
                )
            }

        }

        for ((index, button) in arrayListOf(output21, output22).withIndex()) {
            button?.let { btn ->
                btn.setOnLongClickListener {
                    setVibrate()
                    val outputList = currentDeviceModel?.outputList
                    val enabledList = outputList!!.enabledList()
                    val partitionId =enabledList[index].index
                    fireEvent(partitionId)
                    return@setOnLongClickListener true
                }
            }
        }
    }

    /**
     * Single-output layout; the press always sends the first enabled output's index. Calling again
     * replaces the earlier listener.
     */
    private fun setUpOne(view: View) {
        output11 = view.findViewById(R.id.btnOutput_1_1)
        output11Name = view.findViewById(R.id.tvOutput_1_1)

        currentDeviceModel?.let{
            if(it.outputList!!.enabledList().size > 0){
                output11Name?.text = it.outputList!!.enabledList()[0].name
                setFenceGuardStates(it.outputList!!.enabledList()[0].isArmed, output11,1)
            }

        }

        output11?.setOnLongClickListener {
            setVibrate()
            val outputList = currentDeviceModel?.outputList
            val enabledList = outputList!!.enabledList()
            val partitionId =enabledList[0].index
            fireEvent(partitionId)
            return@setOnLongClickListener true
        }

    }

    /**
     * Shows only the error container; a long press vibrates and asks for the status again.
     */
    private fun setUpForError(view: View) {
        clearView()
        buttonsError?.visibility = View.VISIBLE
        outputError = view.findViewById(R.id.btnOutput_error)
        outputError?.setOnLongClickListener {
            setVibrate()
            getDeviceStatus()
            return@setOnLongClickListener true
        }

    }

    /**
     * Dispatches on the number of partitions. Sizes above 4 show a Toast with empty text. Callers
     * here pass no sarmList, so the partition values are used.
     */
    private fun setUpStatusForButtons(statusArray: ArrayList<ELPartitions>?, sarmList: ArrayList<SarmModel>? = null) {

        if (statusArray == null || statusArray.size == 0) return
        when (statusArray.size) {
            1 -> stateFor1(statusArray, sarmList)
            2 -> stateFor2(statusArray, sarmList)
            3 -> stateFor3(statusArray, sarmList)
            4 -> stateFor4(statusArray, sarmList)
            else -> {
                Toast.makeText(requireContext(), "", Toast.LENGTH_SHORT).show()

            }
        }

    }

    /**
     * Exactly one source is used: partitions when sarmList is null, sarm values when statusArray
     * is null. Both present draws nothing, and both null throws on the non-null assertion.
     */
    private fun stateFor1(statusArray: ArrayList<ELPartitions>?, sarmList: ArrayList<SarmModel>? = null) {

        if(sarmList == null){
            setFenceGuardStates(statusArray!![0].value, output11,1)
        }
        if(statusArray == null){
            setFenceGuardStates(sarmList!![0].value, output11,1)
        }


    }

    /**
     * Same selection rule as stateFor1, for the two-button views.
     */
    private fun stateFor2(statusArray: ArrayList<ELPartitions>?, sarmList: ArrayList<SarmModel>? = null) {
        if(sarmList == null){
            setFenceGuardStates(statusArray!![0].value, output21,2)
            setFenceGuardStates(statusArray[1].value, output22,2)
        }
        if(statusArray == null){
            setFenceGuardStates(sarmList!![0].value, output21,2)
            setFenceGuardStates(sarmList[1].value, output22,2)
        }

    }

    /**
     * Same selection rule, for the three-button views.
     */
    private fun stateFor3(statusArray: ArrayList<ELPartitions>?, sarmList: ArrayList<SarmModel>? = null) {
        if(sarmList == null){
            setFenceGuardStates(statusArray!![0].value, output31,3)
            setFenceGuardStates(statusArray[1].value, output32,3)
            setFenceGuardStates(statusArray[2].value, output33,3)
        }
        if(statusArray == null){
            setFenceGuardStates(sarmList!![0].value, output31,3)
            setFenceGuardStates(sarmList[1].value, output32,3)
            setFenceGuardStates(sarmList[2].value, output33,3)
        }

    }

    /**
     * Same selection rule, for the four-button views.
     */
    private fun stateFor4(statusArray: ArrayList<ELPartitions>?, sarmList: ArrayList<SarmModel>? = null) {
        if(sarmList == null){
            setFenceGuardStates(statusArray!![0].value, output41,4)
            setFenceGuardStates(statusArray[1].value, output42,4)
            setFenceGuardStates(statusArray[2].value, output43,4)
            setFenceGuardStates(statusArray[3].value, output44,4)
        }
        if(statusArray == null){
            setFenceGuardStates(sarmList!![0].value, output41,4)
            setFenceGuardStates(sarmList[1].value, output42,4)
            setFenceGuardStates(sarmList[2].value, output43,4)
            setFenceGuardStates(sarmList[3].value, output44,4)
        }

    }


    /**
     * Called by the swipe gesture through the refresh listener.
     */
    override fun onRefresh() {
        Log.e(TAG, "onRefresh status")
        getDeviceStatus()
    }

    /**
     * A null state is drawn as false, which is red. Sizes 1 and 2 use the large images, 3 the mid
     * ones and 4 the small ones; any other size or a null view changes nothing.
     */
    private fun setFenceGuardStates(isArmed: Boolean?, imageView: ImageView?, size: Int) {

        val isArmedBool = isArmed ?: false

        if(size == 1 && imageView != null){

            imageView.setImageResource(if (isArmedBool) R.drawable.large_fence_guard_green else R.drawable.large_fence_guard_red)
        }
        if(size == 2 && imageView != null){

            imageView.setImageResource(if (isArmedBool) R.drawable.large_fence_guard_green else R.drawable.large_fence_guard_red)
        }
        if(size == 3 && imageView != null){

            imageView.setImageResource(if (isArmedBool) R.drawable.mid_fence_guard_green else R.drawable.mid_fence_guard_red)
        }
        if(size == 4 && imageView != null){

            imageView.setImageResource(if (isArmedBool) R.drawable.small_fence_guard_green else R.drawable.small_fence_guard_red)
        }
    }

    /**
     * Applies pushed values to the button set matching the list size; an empty list or more than 4
     * entries changes nothing.
     */
    private fun setSilentForFenceGuard(sarmList: ArrayList<SarmModel>?) {
        Log.e("SARMLIST",sarmList?.size.toString())
        Log.e("SARMLIST",sarmList.toString())
            if(sarmList == null)return
        if(sarmList.size > 0){
            when(sarmList.size){
                1 -> setFenceGuardStates(sarmList[0].value, output11,1)
                2 -> {
                    setFenceGuardStates(sarmList[0].value, output21,2)
                    setFenceGuardStates(sarmList[1].value, output22,2)
                }
                3 -> {
                    setFenceGuardStates(sarmList[0].value, output31,3)
                    setFenceGuardStates(sarmList[1].value, output32,3)
                    setFenceGuardStates(sarmList[2].value, output33,3)
                }
                4 -> {
                    setFenceGuardStates(sarmList[0].value, output41,4)
                    setFenceGuardStates(sarmList[1].value, output42,4)
                    setFenceGuardStates(sarmList[2].value, output43,4)
                    setFenceGuardStates(sarmList[3].value, output44,4)
                }
            }
        }
    }

    /**
     * Used after settings reports a new image: the file whose name contains the hardware id is
     * loaded from its URI, otherwise the default picture is set. The hardware id must not be null.
     */
    private fun setBGFromFile() {
        val file = getBackground(currentDeviceModel?.hardwareId!!)
        backgroundImage?.setImageDrawable(null)
        if (file != null && file.exists()) {
            backgroundImage?.invalidate()
            backgroundImage?.requestLayout()
            backgroundImage?.setImageURI(Uri.fromFile(file))
        } else {
            setWallpaperToDefault()
        }
    }

    /**
     * Only counts 2 to 4 change the image, always to the red version; any other count leaves it as
     * it is.
     */
    fun setStatusButtonBG(count : Int,imageView: ImageView){
        when(count){
            2 -> imageView.setImageResource(R.drawable.large_fence_guard_red)
            3 -> imageView.setImageResource(R.drawable.mid_fence_guard_red)
            4 -> imageView.setImageResource(R.drawable.small_fence_guard_red)
        }
    }


    /**
     * MediaStore.Images.Media.insertImage stores the bitmap itself under the title "Title", and
     * the string it returns is parsed into the Uri.
     */
    fun getImageUri(inContext: Context, inImage: Bitmap): Uri? {
        val bytes = ByteArrayOutputStream()

        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)

        val path: String =
            MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null)
        return Uri.parse(path)
    }


    /**
     * A deletion reported for request 999 leaves for the start destination. Otherwise any result
     * with hasNewImage true refreshes the pager pages and reloads this page's background.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 999 && data != null && data.getStringExtra("hasDeleted") == "deleted") {

            findNavController().navigate(R.id.nav_start_controller)
        } else if (data?.getBooleanExtra("hasNewImage", false) == true) {
            val listOfDevices = viewModel.allDeviceSimple
            val index = listOfDevices?.indexOf(currentDeviceModel)

            DeviceContainer.viewPagerAdapter.notifyDataSetChanged()

            setBGFromFile()
        }
    }

    /**
     * Returns the milliseconds left of the 60-second window measured from the model's
     * lastStartedTimeStamp, or 0. A start 20000 ms ago gives 40000, and 60000 ms or more gives 0;
     * a start time later than now gives a result above 60000.
     */
    private fun shouldContinueAnimation(deviceModel: DeviceModel): Long {

        if (deviceModel.lastStartedTimeStamp == null) {
            return 0
        }
        val timeCurrent = System.currentTimeMillis()
        val timeStarted =
            SharedPreferenceHelper.defaultPrefs(requireContext()).getLong(deviceModel.hardwareId, 0L)

        val checkedTimeDiff = timeCurrent - (deviceModel.lastStartedTimeStamp ?: timeCurrent)

        if (checkedTimeDiff < 60 * 1000) {
            return 60 * 1000 - checkedTimeDiff
        }

        return 0
    }


    /**
     * Launched on GlobalScope and switched to the main dispatcher, so the view is touched only on
     * the main thread.
     */
    private fun setWallpaperToDefault() {
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                setDefaultImage()
            }

        }
    }


    /**
     * Does nothing without a model. The context is captured before the call so that the error
     * callback can still use it after the fragment has gone.
     */
    private fun stopChanges() {

        if (currentDeviceModel == null) return

        val modelName = PhoneInfo.getDeviceInfo(AppInfoParams.MODEL)
        val context = requireContext()

        val credentials = ELAuthenticationCredentials().apply {
            appId = AndroidAppIDManager.getAppID(context)
            hardwareId = currentDeviceModel?.hardwareId!!
            phoneModelName = modelName
        }

        ELApiService.unsubscribeStatusPush(credentials) {
            if (it != null) {
                ErrorNameHandle.getErrorName(context, it)
            }
        }


    }


}
