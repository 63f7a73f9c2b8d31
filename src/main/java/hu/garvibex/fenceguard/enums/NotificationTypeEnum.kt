/*
 * Notification kinds paired with their code strings; UNKNOWN carries an empty string.
 */
package hu.garvibex.fenceguard.enums

enum class NotificationTypeEnum(val value: String) {
    ZINT("zint"),
    CIDT("cidt"),
    SMSF("smsf"),
    UCM("ucm"),
    STATES_CHANGES("statesChanges"),
    DRUID("druid"),
    UNKNOWN("")
}
