/*
 * Shows one device's notifications grouped by date, and lets the user narrow them to a date range
 * picked on a separate filter screen. onCreateView stores the current time as the last-seen time,
 * binds the views, looks up the device from the hwId argument and wires the filter and clear
 * icons. loadList observes the device's notifications, copies each emission into array, asks the
 * view model to group it and hands the groups to the adapter, newest date first. A filter result
 * comes back through onActivityResult, which reads the range from DateFilterServices and filters
 * array, while the clear icon reloads the unfiltered list.
 */
package hu.garvibex.fenceguard.ui.notificationListFragment

import android.app.Activity.RESULT_CANCELED
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.adapters.NotificationListAdapter
import hu.garvibex.fenceguard.managers.SharedPreferenceHelper
import hu.garvibex.fenceguard.models.DeviceModel
import hu.garvibex.fenceguard.models.NotificationModel
import hu.garvibex.fenceguard.services.DateFilterServices
import hu.garvibex.fenceguard.ui.notificationFilter.NotificationFilterActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NotificationListFragment : Fragment() {

    companion object {
        /**
         * The argument key "hwId" must match the one onCreateView checks before it looks up the
         * device.
         */
        fun createInstance(hwId: String): Fragment {
            val fragment = NotificationListFragment()
            val bundle = Bundle()
            bundle.putString("hwId", hwId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var viewModel: NotificationListFragmentViewModel
    private lateinit var notificationListAdapter: NotificationListAdapter
    private var notificationListRecyclerView: RecyclerView? = null
    private var deviceNameTV: TextView? = null
    private var filterImageView: ImageView? = null
    private var filterSetBox: ConstraintLayout? = null
    private var filterDateText: TextView? = null
    private var filterDeleteIV: ImageView? = null
    private var currentDevice: DeviceModel? = null
    private var listLiveData: LiveData<List<NotificationModel>>? = null

    /**
     * Holds the most recent full list emitted for the device, so a date filter always starts from
     * every notification and never from an earlier filtered result.
     */
    val array = ArrayList<NotificationModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.activity_notification_list, container, false)

        var prefs = SharedPreferenceHelper.defaultPrefs(requireContext())
        val currentTimestamp = System.currentTimeMillis()

        val editor = prefs.edit()
        // Written before loadList runs, so in the loop at the end of loadList, notifications
        // stamped at or before this screen's opening time are the ones marked seen.
        editor.putLong("LAST_SEEN_TIMESTAMP", currentTimestamp)
        editor.apply()
        notificationListAdapter = NotificationListAdapter(requireContext())
        deviceNameTV = view.findViewById(R.id.notificationListTitle)
        notificationListRecyclerView =
            view.findViewById(R.id.notificationListRecyclerView)
        filterImageView = view.findViewById(R.id.notificationListFilterIcon)
        filterSetBox = view.findViewById(R.id.notificationFilterSetDatesBox)
        filterDateText = view.findViewById(R.id.notificationFilterSetDatesText)
        filterDeleteIV = view.findViewById(R.id.notificationFilterSetDatesDelete)

        viewModel = ViewModelProvider(this).get(NotificationListFragmentViewModel::class.java)

        notificationListRecyclerView?.layoutManager = LinearLayoutManager(requireContext())
        notificationListRecyclerView?.adapter = notificationListAdapter
        val arguments = arguments
        if (arguments != null && arguments.containsKey("hwId")) {
            // The !! holds because containsKey has just confirmed the key.
            currentDevice = viewModel.getDevice(arguments.getString("hwId")!!)
            deviceNameTV?.setText(currentDevice?.deviceName)
            notificationListAdapter.setDeviceModel(currentDevice!!)

            filterImageView?.setOnClickListener {
                val intent = Intent(context, NotificationFilterActivity::class.java)
                intent.putExtra("hwId", arguments.getString("hwId"))
                // Request code 101 is the only case onActivityResult handles.
                startActivityForResult(intent, 101)
            }
        }

        // loadList dereferences currentDevice with !!, so the fragment must be created with an
        // hwId argument, as createInstance does.
        loadList()

        filterDeleteIV?.setOnClickListener {
            loadList()
            // Hiding the banner after the reload leaves the screen showing the complete grouped
            // list again.
            filterSetBox?.visibility = View.GONE
        }


        return view
    }

    /**
     * Expects a year, a full English month name and a two-digit day followed by a dot; null input
     * gives null, and text in any other shape makes parse throw.
     */
    private fun getDateFromString(dateString: String?): Date? {
        if (dateString == null) return null
        val dateFormat = SimpleDateFormat("yyyy MMMM dd.", Locale.ENGLISH)
        return dateFormat.parse(dateString)
    }

    private fun loadList() {
        // A reload (the clear-filter tap) replaces the previous list's observer.
        listLiveData?.removeObservers(viewLifecycleOwner)
        // The view model supplies a fresh LiveData on each call, which is why the previous one is
        // unhooked first.
        listLiveData = viewModel.getListByDevice(currentDevice?.hardwareId!!)
        listLiveData
            ?.observe(viewLifecycleOwner, { notificationList ->
                Log.e("all noty list:", notificationList.toString())
                // The latest emitted list is kept here, and the date filter works on this array
                // rather than on the grouped list.
                array.clear()
                array.addAll(notificationList)
                // Grouping receives a copy, so later clears of array do not change the list being
                // grouped.
                viewModel.getNotificationListGroupByDate(ArrayList(notificationList))
                    .observe(viewLifecycleOwner) { groupedList ->
                        if (groupedList.size > 1) {
                            // Descending by date: for groups dated 100 and 200, compareValues(200,
                            // 100) is positive, so 200 is placed first.
                            groupedList.sortWith { o1, o2 ->
                                compareValues(
                                    o2.date.toLong(),
                                    o1.date.toLong()
                                )
                            }
                        }
                        notificationListAdapter.setList(ArrayList(groupedList))
                    }
                // Notifications older than the last visit are marked as seen
                for (model in notificationList) {
                    var prefs = SharedPreferenceHelper.defaultPrefs(requireContext())
                    // With no stored value the default 0 applies, and only notifications with a
                    // timestamp of 0 or below would qualify.
                    val timestamp = prefs.getLong("LAST_SEEN_TIMESTAMP", 0L)
                    if (!model.isSeen && model.timestamp.toLong() <= timestamp) {
                        model.isSeen = true
                        // The flag is set on the model before it is saved, so the saved copy
                        // carries isSeen as true.
                        viewModel.setSeenStatus(model)
                    }
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result other than cancel is accepted; request codes other than 101 are ignored.
        if (resultCode != RESULT_CANCELED) {
            when (requestCode) {
                101 -> {
                    val fromDateTimeStamp = DateFilterServices.fromDateTimeStamp
                    // The range comes from DateFilterServices rather than from the returned
                    // intent; both values must be non-null numeric strings, or the !! or toLong
                    // throws.
                    val fromDate: Long = fromDateTimeStamp!!.toLong()
                    val toDateTimeStamp = DateFilterServices.toDateTimeStamp
                    val toDate: Long = toDateTimeStamp!!.toLong()

                    // The result is observed with the fragment itself as owner, unlike loadList,
                    // which uses viewLifecycleOwner.
                    viewModel.filterByDate(
                        fromDate,
                        toDate,
                        array
                    )?.observe(this) {
                        notificationListAdapter.setList(ArrayList(it))
                    }


                    filterSetBox?.visibility = View.VISIBLE
                    // The banner shows both ends of the range in year. month. day form, joined by
                    // a dash.
                    filterDateText?.text =
                        timestampToDateString(DateFilterServices.fromDateTimeStamp!!) + " - " + timestampToDateString(
                            DateFilterServices.toDateTimeStamp!!
                        )
                }
            }
        }
    }

    private fun timestampToDateString(ts: String?): String? {
        if (ts == "" || ts == null) return null
        // ts is read as epoch milliseconds; an empty or null value returns null, which string
        // concatenation prints as the text null.
        return SimpleDateFormat("yyyy. MM. dd", Locale.getDefault()).format(Date(ts.toLong()))
    }

}
