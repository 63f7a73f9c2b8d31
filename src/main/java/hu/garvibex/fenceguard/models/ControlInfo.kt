/*
 * Holds mutable name, mobile name and command strings; instances are equal only when all three
 * match, with hashCode left to the data class.
 */
package hu.garvibex.fenceguard.models

@Suppress("EqualsOrHashCode")
data class ControlInfo(
    var name: String = "",
    var mobileName: String = "",
    var command: String = ""
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ControlInfo) return false

        if (name != other.name) return false
        if (mobileName != other.mobileName) return false
        if (command != other.command) return false

        return true
    }

}
