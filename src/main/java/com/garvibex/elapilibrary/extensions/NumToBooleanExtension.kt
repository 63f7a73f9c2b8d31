/*
 * Converts Int or String flags to booleans, where 1 means true.
 */
package com.garvibex.elapilibrary.extensions

fun Int.toBoolean(): Boolean? {
    return this == 1
}
fun String.toBoolean(): Boolean? {
    // Only "3" reads as false, and any other string gives null.
    if (this == "3")
        return false
    if (this == "1")
        return true
    return null
}
fun String.toBooleanForEnable(): Boolean {
    return this == "1"
}
