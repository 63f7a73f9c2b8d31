/*
 * Holds one contact ID event: eventQualifier and eventCode as integers, the other parts as
 * strings.
 */
package hu.garvibex.fenceguard.models

data class SecuritySystemContactId (
    var contactIdAll: String = "",
    var accountNumber: String = "",
    var eventQualifier: Int = 0,
    var eventCode: Int = 0,
    var partitionNumber: String = "",
    var zoneNumber: String = ""
)
