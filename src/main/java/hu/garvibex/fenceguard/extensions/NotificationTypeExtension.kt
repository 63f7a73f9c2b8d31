/*
 * Maps a code string to NotificationTypeEnum by exact match; only ucm, cidt, smsf and zint are
 * recognised, and all else, "statesChanges" and "druid" included, gives UNKNOWN.
 */
package hu.garvibex.fenceguard.extensions

import hu.garvibex.fenceguard.enums.NotificationTypeEnum

fun String.toNotificationType():NotificationTypeEnum{
    return when(this){
        "ucm" -> NotificationTypeEnum.UCM
        "cidt" -> NotificationTypeEnum.CIDT
        "smsf" -> NotificationTypeEnum.SMSF
        "zint" -> NotificationTypeEnum.ZINT
        else -> NotificationTypeEnum.UNKNOWN
    }
}
