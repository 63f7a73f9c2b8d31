package com.garvibex.elapilibrary.models

/**
 * Who asks: the device's hardware id, the app id and the phone's model name (sent as hwName).
 * Built empty and filled by property, positionally, or with the named arguments
 * hardwareId, appID and deviceInfo.
 */
class ELAuthenticationCredentials(hardwareId: String = "", appID: String = "", deviceInfo: String = "") {
    var hardwareId: String = hardwareId
    var appId: String = appID
    var phoneModelName: String = deviceInfo
}
