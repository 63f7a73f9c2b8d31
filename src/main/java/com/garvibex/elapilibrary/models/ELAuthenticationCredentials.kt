package com.garvibex.elapilibrary.models

/**
 * Who asks: the device's hardware id, the app id and the phone's model name (sent as hwName).
 * Built empty and filled (by property or by setter), positionally, or with the named arguments
 * hardwareId, appID and deviceInfo.
 */
class ELAuthenticationCredentials(hardwareId: String = "", appID: String = "", deviceInfo: String = "") {
    var hardwareId: String = hardwareId
    var appId: String = appID
    var phoneModelName: String = deviceInfo

    // The setters under JVM names of their own, beside the properties' own setters.
    @JvmName("putHardwareId") fun setHardwareId(hardwareId: String) { this.hardwareId = hardwareId }
    @JvmName("putAppId") fun setAppId(appId: String) { this.appId = appId }
    @JvmName("putPhoneModelName") fun setPhoneModelName(phoneModelName: String) { this.phoneModelName = phoneModelName }
}
