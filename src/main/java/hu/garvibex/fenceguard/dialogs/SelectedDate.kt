/*
 * Turns a picked day, month and year into a timestamp. A filter mode can pin the time of day to
 * the start or the end of that day.
 */
package hu.garvibex.fenceguard.dialogs

import java.util.Calendar

data class SelectedDate(
    val day: Int = 0,
    val month: Int = 0,
    val year: Int = 0
) {
    companion object {
        /**
         * Other fields keep the current moment's values. month goes into Calendar.MONTH, so it is
         * zero-based. Any other whenDate keeps today's clock time, and FILTER_TO leaves
         * milliseconds unchanged.
         */
        fun createTimestamp(selectedDate: SelectedDate, whenDate: String? = null): Long {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.DAY_OF_MONTH, selectedDate.day)
            calendar.set(Calendar.YEAR, selectedDate.year)
            calendar.set(Calendar.MONTH, selectedDate.month)
            if (whenDate == "FILTER_TO") {
                calendar.set(Calendar.HOUR_OF_DAY, 23)
                calendar[Calendar.MINUTE] = 59
                calendar[Calendar.SECOND] = 59
            } else if (whenDate == "FILTER_FROM") {
                calendar[Calendar.HOUR_OF_DAY] = 0
                calendar[Calendar.MINUTE] = 0
                calendar[Calendar.SECOND] = 0
                calendar[Calendar.MILLISECOND] = 0
            }
            // Milliseconds times 1000, so 1_500 ms returns 1_500_000.
            return calendar.timeInMillis * 1000
        }
    }
}
