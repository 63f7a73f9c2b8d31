/*
 * Names four kinds of device information, each a plain constant without extra data.
 */
package hu.garvibex.fenceguard.enums

enum class AppInfoParams {
    MANUFACTURE,
    MODEL,
    BRAND,
    ANDROID_VERSION
}
