/*
 * Shows one device's notifications grouped by day in a RecyclerView and lets the user narrow them
 * to a date range. onCreate sets up the toolbar, adapter and view model, then resolves the device
 * from the launching intent's "hwId" or "notificationHwId" extra. An observer then starts
 * loadList, which watches the device's notification LiveData, copies each emission into `array`
 * and hands the day-grouped result to the adapter. The filter icon opens
 * NotificationFilterActivity with request code 101, and a non-cancelled result filters `array` by
 * the range stored in DateFilterServices.
 */
package hu.garvibex.fenceguard.ui.notificationList

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.adapters.NotificationListAdapter
import hu.garvibex.fenceguard.models.DeviceModel
import hu.garvibex.fenceguard.models.NotificationModel
import hu.garvibex.fenceguard.services.DateFilterServices
import hu.garvibex.fenceguard.ui.notificationFilter.NotificationFilterActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NotificationListActivity : AppCompatActivity() {

    private lateinit var viewModel: NotificationListViewModel
    /**
     * Set only from the intent extras; loadList dereferences its hardwareId with !!, so it must be
     * resolved before loadList runs.
     */
    private var currentDevice: DeviceModel? = null
    private var notificationListRecyclerView: RecyclerView? = null
    private lateinit var notificationListAdapter: NotificationListAdapter
    private var filterImageView: ImageView? = null

    /**
     * Holds the latest list emitted in loadList; the date filter in onActivityResult works on this
     * copy, not on the repository.
     */
    val array : ArrayList<NotificationModel> = ArrayList<NotificationModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_list)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.events_title)
        }

        notificationListAdapter =
            NotificationListAdapter(applicationContext)

        notificationListRecyclerView = findViewById(R.id.notificationListRecyclerView)

        filterImageView = findViewById(R.id.notificationListFilterIcon)
        filterImageView?.setOnClickListener{
            // The request code 101 must match the branch in onActivityResult, or the filter result
            // is ignored.
            startActivityForResult(
                Intent(this, NotificationFilterActivity::class.java),
                101
            )
        }

        viewModel = ViewModelProvider(this).get(NotificationListViewModel::class.java)
        viewModel.activity = this
        notificationListAdapter =
            NotificationListAdapter(
                applicationContext
            )
        notificationListRecyclerView?.layoutManager = LinearLayoutManager(this)
        notificationListRecyclerView?.adapter = notificationListAdapter

        val extras = intent.extras
        if (extras != null) {
            // Both keys are checked in turn, so if both are present the "notificationHwId" device
            // wins because it is read second.
            if (extras.containsKey("hwId")) {
                currentDevice = viewModel.getDevice(extras.getString("hwId")!!)
                Toast.makeText(
                    applicationContext,
                    extras.getString("hwId")!!,
                    Toast.LENGTH_SHORT
                ).show()
            }

            if (extras.containsKey("notificationHwId")) {
                Log.e("push notification", extras.getString("notificationHwId") ?: "notificationHwId empty")
                currentDevice = viewModel.getDevice(extras.getString("notificationHwId")!!)
                Toast.makeText(
                    applicationContext,
                    extras.getString("notificationHwId")!!,
                    Toast.LENGTH_SHORT
                ).show()
                // Only the push-notification path passes the device to the adapter.
                notificationListAdapter.setDeviceModel(currentDevice!!)
            }
        }

        // The returned LiveData already holds a value, so this observer fires once the activity is
        // started; the grouped value is ignored and the callback only starts loadList.
        viewModel.getNotificationListGroupByDate(array).observe(this,{list ->
            loadList()
        })
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return false
    }

    private fun loadList() {
        var listLiveData = viewModel.getListByDevice(currentDevice?.hardwareId!!)
        // Every emission replaces the contents of `array` and regroups, so the adapter follows
        // database changes until a date filter overrides it.
        listLiveData.observe(this, Observer { it ->
            Log.e("all noty list:", it.toString())
            // The latest emitted list is kept here for the date filter.
            array.clear()
            array.addAll(it)
            // Wrapped in an ArrayList because getNotificationListGroupByDate takes that type.
            viewModel.getNotificationListGroupByDate(ArrayList<NotificationModel>(it)).observe(this, { it ->
                Log.e("date noty list:", it.toString())
                notificationListAdapter.setList(it)
            })
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled filter screen leaves the current list untouched.
        if(resultCode == RESULT_CANCELED)
            return

        when (requestCode) {
            101 -> {

                // Both DateFilterServices stamps must be set by the filter screen, since they are
                // forced with !!; they are millisecond strings.
                Toast.makeText(applicationContext, "from: ${timestampToDateString(DateFilterServices.fromDateTimeStamp!!)}", Toast.LENGTH_SHORT).show()
                Toast.makeText(applicationContext, "to: ${timestampToDateString(DateFilterServices.toDateTimeStamp!!)}", Toast.LENGTH_SHORT).show()

                // The filtered groups replace the adapter list, but a later emission observed in
                // loadList would replace them again.
                var modelList = viewModel.filterByDate(DateFilterServices.fromDateTimeStamp?.toLong()!!, DateFilterServices.toDateTimeStamp?.toLong()!!, array)

                modelList?.observe(this, Observer { result ->
                    notificationListAdapter.setList(ArrayList(result))
                })
            }
        }
    }

    /**
     * Formats a millisecond timestamp string as month and day only; an empty string gives null.
     */
    private fun timestampToDateString(ts: String): String? {
        if(ts != "" && ts != null){
            val sdf = SimpleDateFormat("MM. dd.", Locale.getDefault())
            val netDate = Date(ts.toLong())
            return sdf.format(netDate)
        }
        return null
    }

}
