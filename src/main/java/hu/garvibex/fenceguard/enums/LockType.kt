/*
 * Two lock kinds: a typed text password or a biometric check.
 */
package hu.garvibex.fenceguard.enums

enum class LockType {
    TEXT_PASSWORD,
    BIOMETRIC
}
