/*
 * Event kinds keyed by one-letter codes; String.toEventType maps codes back here.
 */
package hu.garvibex.fenceguard.enums

enum class NotificationType(val value: String) {
    ALARM("A"),
    RESTORE("R"),
    UNKNOWN("")
}
