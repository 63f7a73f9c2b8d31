package hu.garvibex.fenceguard.helpers

/**
 * Reads the output number from the last character of a notification name
 * */
class NotificationOutputNameHelper {
    companion object {
        /**
         * Only the last character is read, so "output12" gives 2. An empty name or a non-digit
         * last character throws.
         */
        fun notificationNameHelper(name: String): Int =
            Integer.parseInt(name.last().toString())
    }
}
