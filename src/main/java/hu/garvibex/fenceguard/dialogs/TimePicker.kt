/*
 * Opens a dialog with a time picker. When OK is pressed, it passes the chosen time as text to a
 * callback and closes.
 */
package hu.garvibex.fenceguard.dialogs

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.widget.Button
import hu.garvibex.fenceguard.R
import java.util.Calendar

class TimePicker {
    companion object {
        fun createTimePicker(activity: Activity, completionHandler: (String) -> Unit) {
            val timePicker = Dialog(activity)
            timePicker.setContentView(R.layout.dialog_time_picker)
            val picker = timePicker.findViewById<android.widget.TimePicker>(R.id.timePicker)
            // If the layout lacks this button, no listener is attached and the callback never
            // runs.
            val btnOK = timePicker.findViewById<Button?>(R.id.timePickerBtn)
            Calendar.getInstance()
            btnOK?.setOnClickListener {
                val currentHour: Int
                val currentMinute: Int
                // hour and minute exist from API 23 onward; older devices use currentHour and
                // currentMinute.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    currentHour = picker.hour
                    currentMinute = picker.minute
                } else {
                    currentHour = picker.currentHour
                    currentMinute = picker.currentMinute
                }
                // The text has no zero padding and has a space after the colon, so 9:05 arrives as
                // "9: 5".
                completionHandler("$currentHour: $currentMinute")
                timePicker.dismiss()
            }
            timePicker.show()
        }
    }
}
