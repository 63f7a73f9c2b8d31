/*
 * Declares an enum with a single constant, ALMA, and no members.
 */
package hu.garvibex.fenceguard.activities

enum class TestEnum {
    ALMA
}
