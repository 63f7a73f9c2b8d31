package hu.garvibex.fenceguard.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    // Converts a Unix timestamp in seconds to a local date-time string
    fun timestampToDateString(ts: String): String {
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss ", Locale.getDefault())
        // Seconds are converted to milliseconds, so "90" becomes 90000; non-numeric input throws
        // NumberFormatException.
        return formatter.format(Date(ts.toLong() * 1000))
    }
}
