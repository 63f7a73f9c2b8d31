/*
 * Holds a phone number and message text, both empty by default.
 */
package hu.garvibex.fenceguard.models

data class SMSInfo (
    var phoneNumber: String = "",
    var message: String = ""
)
