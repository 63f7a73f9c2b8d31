package com.garvibex.elapilibrary.models

/**
 * The user registering a device; the password is the device's PIN in plain text, only its AES128
 * form is sent.
 */
class ELDeviceUser(userName: String, val password: String) {
    val name: String = userName
}
