/*
 * Produces a timestamp for today at the chosen hour and minute.
 */
package hu.garvibex.fenceguard.dialogs

import java.util.Calendar

data class SelectedTime(
    val hour: Int = 0,
    val minute: Int = 0
) {
    companion object {
        fun createTimestamp(selectedTime: SelectedTime): Long {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = System.currentTimeMillis()
            calendar.set(Calendar.HOUR_OF_DAY, selectedTime.hour)
            calendar.set(Calendar.MINUTE, selectedTime.minute)
            // Seconds and milliseconds stay at the current values. The result is milliseconds
            // times 1000.
            return calendar.timeInMillis * 1000
        }
    }
}
