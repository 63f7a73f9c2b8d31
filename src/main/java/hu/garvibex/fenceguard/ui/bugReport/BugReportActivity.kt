/*
 * Bug report screen: it applies the saved app language, shows the current date and time in fields
 * the user can re-pick, and keeps a copy of the stored device list from the view model's LiveData.
 * On send, it asks BugReportViewModel to build the report text and hands that text to an email app
 * through a chooser. The date and time patterns shown here are set in the view model's
 * getShortDate and formatDate. Devices appear in the report only if the observer has delivered
 * them before the user taps send.
 */
package hu.garvibex.fenceguard.ui.bugReport

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.dialogs.DatePicker
import hu.garvibex.fenceguard.dialogs.TimePicker
import hu.garvibex.fenceguard.helpers.MyContextWrapper
import hu.garvibex.fenceguard.helpers.StrictFontSizeHelper
import hu.garvibex.fenceguard.managers.SharedPreferenceHelper
import hu.garvibex.fenceguard.models.DeviceModel
import java.util.ArrayList
import java.util.Locale

class BugReportActivity: AppCompatActivity(){

    private lateinit var viewModel: BugReportViewModel
    private var timeTextView: TextView ?= null
    private var dateTextView: TextView ?= null
    private var reasonBox: TextView ?= null
    private var sendBtn: Button ?= null
    private var backButton: ImageView?= null

    /**
     * Mirror of the latest device list delivered by the LiveData observer, replaced whole on each
     * emission; until the first emission it is empty, and the report then lists zero devices.
     */
    private val devicesArray = ArrayList<DeviceModel>()

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The language is applied to the default locale and to the resources before
        // setContentView, so the inflated layout resolves its strings in the saved language; a
        // missing LANGUAGE entry falls back to "en".
        val preferences = SharedPreferenceHelper.defaultPrefs(applicationContext)
        val lang = preferences.getString("LANGUAGE", "en") as String
        Log.e("bugreportlng->", lang)
        val myLocale = Locale(lang)
        Locale.setDefault(myLocale)
        val res: Resources = baseContext.resources
        val conf: Configuration = Configuration(resources.configuration)
        conf.setLocale(myLocale)
        res.updateConfiguration(conf, res.displayMetrics)

        setContentView(R.layout.bug_report_activity)

        viewModel = ViewModelProvider(this).get(BugReportViewModel::class.java)
        // Clearing before addAll keeps the mirror equal to the newest emission instead of piling
        // up duplicates across updates.
        viewModel.getAllDevice().observe(this){devicesArray.clear(); devicesArray.addAll(it)}

        timeTextView = this.findViewById(R.id.bugReportTime)
        sendBtn = this.findViewById(R.id.bugReportSend)
        reasonBox = this.findViewById(R.id.bugReportReasonBox)

        // Both fields start at the current moment: type "time" yields the HH:mm pattern and type
        // "date" yields the yyyy. MM. dd pattern.
        timeTextView?.text = viewModel.getShortDate(System.currentTimeMillis(), "time")

        dateTextView = this.findViewById(R.id.bugReportDate)
        dateTextView?.text = viewModel.getShortDate(System.currentTimeMillis(), "date")

        timeTextView?.setOnClickListener {
            // The picker callback delivers the chosen time already as text, and it is shown
            // unchanged.
            TimePicker.createTimePicker(this) {
                timeTextView?.text = it
            }
        }

        dateTextView?.setOnClickListener {
            // The picker opens at the current moment; its string result goes through formatDate
            // before it is displayed.
            DatePicker.showDatePicker(this,System.currentTimeMillis()){_, dateAsString->
                dateTextView?.text = viewModel.formatDate(dateAsString)
            }
        }

        backButton = this.findViewById(R.id.bugReportBack)
        backButton?.setOnClickListener{finish()}


        sendBtn?.setOnClickListener(){
            // Nothing is sent while the reason box is empty.
            if (reasonBox?.text!!.length > 0) {
                var formattedDate: String
                // The date and time fields are joined with a comma and a space, so a time of 14:30
                // ends up as "<date text>, 14:30".
                formattedDate = "${dateTextView?.text}, ${timeTextView?.text}"
                val message = viewModel.createMessage(formattedDate, reasonBox?.text.toString(), devicesArray)
                // The recipient comes from the about_email_address string resource.
                sendMailWithContent(getString(R.string.about_email_address),"ecoLINE PRO Android app bug report", message)
            }
        }

    }

    private fun openEmail(email: String, subject: String = "", body: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, body)
        startActivity(Intent.createChooser(intent, "Send email..."))
    }

    /**
     * Runs before onCreate: when MyContextWrapper reports a non-empty language code, the base
     * context is wrapped with it; otherwise the original context is used unchanged. The font size
     * helper is then called with this activity and the unwrapped context.
     */
    override fun attachBaseContext(newBase: Context) {
        val newLang = MyContextWrapper.getLanguageCode(newBase)
        if (newLang.isNotEmpty()) {
            val context = MyContextWrapper.wrap(newBase, newLang)
            super.attachBaseContext(context)
        } else {
            super.attachBaseContext(newBase)
        }
        StrictFontSizeHelper.setStrictScaleFontSize(this,newBase)
    }

    /**
     * Uses ACTION_SEND with the message/rfc822 type so the chooser offers apps that handle email
     * messages; the recipient is put in as a one-element array because EXTRA_EMAIL expects a
     * String array. If no activity can take the intent, a short toast is shown instead.
     */
    private fun sendMailWithContent(email: String, subject: String="ecoLINE PRO Android app bug report", body: String){
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "message/rfc822"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, body)
        try {
            startActivity(Intent.createChooser(intent, "Send mail..."))
        } catch (ex: android.content.ActivityNotFoundException) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResume() {
        super.onResume()
    }


    private fun getFormattedDevicesID(): String{
        var devicesIdString = ""
        viewModel.getAllDevice().observe(this){
            devicesIdString = it?.joinToString (System.lineSeparator ())!!
        }
        return devicesIdString
    }

}
