package com.garvibex.elapilibrary.utils

import java.security.MessageDigest

object HashUtils {

    /**
     * SHA-1 of the UTF-8 bytes of input, as 40 lowercase hex digits.
     */
    fun sha1(input: String): String {
        val digest = MessageDigest.getInstance("SHA-1").digest(input.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it) }
    }
}
