/*
 * Maps a one-letter event code to NotificationType; anything but exact "A" or "R", lowercase
 * included, gives UNKNOWN.
 */
package hu.garvibex.fenceguard.extensions

import hu.garvibex.fenceguard.enums.NotificationType

fun String.toEventType():NotificationType{
    return when(this){
        "A" -> NotificationType.ALARM
        "R" -> NotificationType.RESTORE
        else -> NotificationType.UNKNOWN
    }
}
