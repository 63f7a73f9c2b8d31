/*
 * Shows a filter screen where the user picks a from date and a to date, then confirms with a
 * button. Tapping either date label opens DatePicker. The chosen value, divided by 1000, is
 * written to the shared DateFilterServices field and to NotificationFilterViewModel, whose
 * LiveData observers redraw the labels. Both labels show today's date until the view model emits a
 * value. An optional hwId extra makes the view model look up a device name for the header. The
 * filter button closes the screen with result code 101, and the chosen dates stay in
 * DateFilterServices rather than in the result.
 */
package hu.garvibex.fenceguard.ui.notificationFilter

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.dialogs.DatePicker
import hu.garvibex.fenceguard.helpers.MyContextWrapper
import hu.garvibex.fenceguard.helpers.StrictFontSizeHelper
import hu.garvibex.fenceguard.managers.SharedPreferenceHelper
import hu.garvibex.fenceguard.services.DateFilterServices
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NotificationFilterActivity : AppCompatActivity() {

    /**
     * Created in onCreate before any listener or observer uses it.
     */
    lateinit var viewModel: NotificationFilterViewModel
    private var datePickerTitle: TextView?=null
    private var fromDateTV: TextView?=null
    private var toDateTV: TextView?=null
    private var deviceNameTitle: TextView?=null
    private var filterButton: Button?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val prefs = SharedPreferenceHelper.defaultPrefs(applicationContext)
        // When the key is missing, the "en" default keeps this non-null.
        val language = prefs.getString("LANGUAGE", "en")!!
        val locale = Locale(language)
        val res = resources
        val newConf = Configuration(res.configuration)
        Locale.setDefault(locale)
        newConf.setLocale(locale)
        // The configuration must be updated before setContentView so the inflated layout and the
        // toolbar title resolve strings in the stored language.
        baseContext.resources.updateConfiguration(newConf, baseContext.resources.displayMetrics)
        setContentView(R.layout.activity_notification_filter)


        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // Enable the back button
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.event_filter_title)
        }

        viewModel = ViewModelProvider(this)[NotificationFilterViewModel::class.java]

        datePickerTitle = findViewById(R.id.datePickerTitle)
        fromDateTV = findViewById(R.id.notificationFilterFrom)
        toDateTV = findViewById(R.id.notificationFilterTo)
        deviceNameTitle = findViewById(R.id.notificationFilterTitle)
        filterButton = findViewById(R.id.notificationFilterButton)



        fromDateTV?.setOnClickListener {
            // This holds the stored from date in epoch milliseconds as a string (today's start
            // before any choice).
            val data = DateFilterServices.fromDateTimeStamp
            var dateFrom:Long?=null
            if (data!=null){
                dateFrom = data.toLong()
            }
            // The picker receives the stored value, or null when nothing is stored, together with
            // the FILTER_FROM mode.
            DatePicker.showDatePicker(this, dateFrom,  DateFilterServices.FILTER_FROM) { timestamp, _ ->

                val dateInMillis = timestamp / 1000
                Log.e("selecteddate->",dateInMillis.toString())
                // The picked timestamp divided by 1000 (1700000000000 becomes 1700000000) is kept
                // here as a string, so the next tap passes it back to the picker. The view model
                // update then redraws the label.
                DateFilterServices.fromDateTimeStamp = dateInMillis.toString()
                Log.e("selecteddate->",DateFilterServices.fromDateTimeStamp.toString())
                viewModel.setFromDate(dateInMillis.toString())
            }
            // Runs right after the picker is requested, not after a date is chosen.
            datePickerTitle?.setText(getString(R.string.select_from_date_info_title))
        }


        val extras = intent.extras
        if (extras != null) {
            if (extras.containsKey("hwId")) {
                val hwId = extras.getString("hwId") ?: ""
                // Only observed when the hwId extra is present; an empty or unknown id yields an
                // empty header.
                viewModel.getDeviceName(hwId).observe(this) { deviceName ->
                    deviceNameTitle?.setText( deviceName)
                }

            }
        }

        toDateTV?.setOnClickListener {
            val data = DateFilterServices.toDateTimeStamp
            var dateTo:Long?=null
            if (data!=null){
                dateTo = data.toLong()
            }
            DatePicker.showDatePicker(this, dateTo,  DateFilterServices.FILTER_TO) { timestamp, _ ->

                val dateInMillis = timestamp / 1000
                // Same flow as the from date, using FILTER_TO and the to-date field.
                DateFilterServices.toDateTimeStamp = dateInMillis.toString()
                Log.e("selecteddate->",dateInMillis.toString())
                Log.e("selecteddate->",DateFilterServices.toDateTimeStamp.toString())
                viewModel.setToDate(dateInMillis.toString())

            }
            datePickerTitle?.setText(getString(R.string.select_to_date_info_title))
        }
        // The defaults are written first because both LiveData start empty, so their observers
        // only overwrite these labels once a date has been set.
        setDefaultTime()
        setDateInTextViews()
        // set filter
        filterButton?.setOnClickListener {
            // Only the result code signals that the filter was applied; no data intent is
            // attached.
            setResult(101)
            finish()
        }

    }

    /**
     * Wraps the base context with the language code when one is returned, otherwise keeps the
     * original context, then applies the font scale helper.
     */
    override fun attachBaseContext(newBase: Context) {
        val lang = MyContextWrapper.getLanguageCode(newBase)
        if (lang.isNotEmpty()) {
            super.attachBaseContext(MyContextWrapper.wrap(newBase, lang))
        } else {
            super.attachBaseContext(newBase)
        }
        StrictFontSizeHelper.setStrictScaleFontSize(this, newBase)
    }

    private fun setDateInTextViews(){
        viewModel.getToDate.observe(this){
            toDateTV?.text = timestampToDateString(it)
        }
        viewModel.getFromDate.observe(this){
            fromDateTV?.text = timestampToDateString(it)
        }
    }


    // This method handles the back button click event
    override fun onSupportNavigateUp(): Boolean {
        finish()
        // Returns false even though the activity is finishing.
        return false
    }

    private fun setDefaultTime(){
        toDateTV?.text = timestampToDateString(System.currentTimeMillis().toString())
        fromDateTV?.text = timestampToDateString(System.currentTimeMillis().toString())

    }
    /**
     * Parses the string as a Long, so non-numeric input throws. It then formats the value as a
     * two-digit month and day, each followed by a period, in the default locale set in onCreate.
     */
    private fun timestampToDateString(ts:String):String{
        val input=ts.toLong()
        val sdf = SimpleDateFormat("MM. dd.", Locale.getDefault())
        return sdf.format(Date(input))
    }
}
