package com.garvibex.elapilibrary.extensions

import java.security.GeneralSecurityException
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * The 16-byte (AES-128) key the app and the ELApi server share.
 */
private const val AES_KEY = "elapi-app-key-16"

/**
 * AES-128 of the password (AES/ECB/PKCS5Padding, UTF-8 bytes, the key above) as lowercase hex,
 * e.g. a 4-digit PIN gives 32 hex digits. Null when the cipher is not available.
 */
fun encodeToAES128(password: String): String? {
    return try {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(AES_KEY.toByteArray(Charsets.UTF_8), "AES"))
        cipher.doFinal(password.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
    } catch (e: GeneralSecurityException) {
        null
    }
}
