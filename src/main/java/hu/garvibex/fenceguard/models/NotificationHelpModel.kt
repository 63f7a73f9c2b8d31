/*
 * Groups a read-only list of notifications under a date string.
 */
package hu.garvibex.fenceguard.models

data class NotificationHelpModel(
    val date: String,
    val list: List<NotificationModel>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationHelpModel) return false

        if (date != other.date) return false
        // List equality compares elements in order, so the same notifications in another order do
        // not match.
        if (list != other.list) return false

        return true
    }

    override fun hashCode(): Int {
        var result = date.hashCode()
        result = 31 * result + list.hashCode()

        return result
    }
}
