/*
 * Shows a date-picker dialog and returns the chosen day through a callback, as both a timestamp
 * and a display string. The picker starts at the given timestamp, or at a stored filter bound when
 * whenFilter names one. When pressed, the button builds a SelectedDate, converts it with the
 * filter tag, calls back and then closes the dialog.
 */
package hu.garvibex.fenceguard.dialogs

import android.app.Activity
import android.app.Dialog
import android.util.Log
import android.widget.Button
import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.services.DateFilterServices
import java.util.Calendar

class DatePicker {
    companion object {

        fun showDatePicker(
            activity: Activity,
            dateInTs: Long? = null, whenFilter: String? = null,
            completionHandler: (timeStamp: Long, date: String) -> Unit
        ) {
            val dialog = Dialog(activity)
            dialog.setContentView(R.layout.dialog_date_picker)

            val datePicker = dialog.findViewById<android.widget.DatePicker>(R.id.datePicker)
            val datePickerBtn = dialog.findViewById<Button>(R.id.datePickerBtn)


            // Starts at the current time when neither a timestamp nor a filter tag is given.
            val calendar = Calendar.getInstance()
            dateInTs?.let {
                calendar.timeInMillis = it
            }
            // A stored filter date overrides the given timestamp
            var validDate: Long? = null
            if (whenFilter == "FILTER_FROM") {
                validDate = DateFilterServices.fromDateTimeStamp?.toLong()
                // If a filter tag is given but no bound is stored, this assertion throws before
                // the dialog is shown.
                calendar.timeInMillis = validDate!!
            } else if (whenFilter == "FILTER_TO") {
                validDate = DateFilterServices.toDateTimeStamp?.toLong()
                calendar.timeInMillis = validDate!!
            }

            datePicker.init(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ) { _, _, _, _ ->
            }

            datePickerBtn?.setOnClickListener {
                val chosenDate =
                    SelectedDate(
                        datePicker.dayOfMonth,
                        datePicker.month,
                        datePicker.year
                    )

                val timeStamp = SelectedDate.createTimestamp(chosenDate, whenFilter)
                Log.e("selecteddate->", timeStamp.toString())

                completionHandler(
                    timeStamp,
                    "${datePicker.year}. ${datePicker.month + 1}. ${datePicker.dayOfMonth}"
                )
                dialog.dismiss()
            }

            dialog.show()
        }

        fun createFormattedMonth(num: Int) {
            val str = num.toString()
            str.length
        }
    }
}
