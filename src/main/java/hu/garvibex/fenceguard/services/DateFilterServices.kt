/*
 * Builds epoch-millisecond strings, as decimal text, for the start and end of the current day in
 * the device's default time zone. The two mutable companion properties hold these bounds and are
 * filled once, when the companion is first initialized.
 */
package hu.garvibex.fenceguard.services

import java.util.Calendar

class DateFilterServices {
    companion object {
        const val FILTER_FROM = "FILTER_FROM"
        const val FILTER_TO = "FILTER_TO"

        /**
         * Both values are computed once at initialization, so they keep that day's bounds until
         * code reassigns them.
         */
        var fromDateTimeStamp = setDates(FILTER_FROM)
        var toDateTimeStamp = setDates(FILTER_TO)

        /**
         * Any type other than the two constants returns the current moment unchanged, for example
         * "1700000000123" for that instant.
         */
        fun setDates(type: String): String {
            val datumSAVE = Calendar.getInstance()
            val millisec = System.currentTimeMillis()
            datumSAVE.timeInMillis = millisec
            when {
                type == FILTER_TO -> {
                    datumSAVE.set(Calendar.HOUR_OF_DAY, 23)
                    datumSAVE.set(Calendar.MINUTE, 59)
                    datumSAVE.set(Calendar.SECOND, 59)
                }
                type == FILTER_FROM -> {
                    datumSAVE.set(Calendar.HOUR_OF_DAY, 0)
                    datumSAVE.set(Calendar.MINUTE, 0)
                    datumSAVE.set(Calendar.SECOND, 0)
                    datumSAVE.set(Calendar.MILLISECOND, 0)
                }
            }
            return datumSAVE.timeInMillis.toString()
        }
    }
}
