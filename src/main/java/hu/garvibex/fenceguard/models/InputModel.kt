/*
 * Describes one input by id, index and name, with nullable armed and enabled flags that default to
 * false; every field counts in equality and hashing.
 */
package hu.garvibex.fenceguard.models

@Suppress("EqualsOrHashCode")
data class InputModel(
    var id: Int = 0,
    var index: Int = 0,
    var name: String = "",
    var isArmed: Boolean? = false,
    var isEnabled: Boolean? = false,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InputModel) return false

        if (id != other.id) return false
        if (index != other.index) return false
        if (name != other.name) return false
        if (isArmed != other.isArmed) return false
        if (isEnabled != other.isEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + index
        result = 31 * result + name.hashCode()
        // Null hashes to 0, while false and true give 1237 and 1231, keeping null apart from
        // false.
        result = 31 * result + (isArmed?.hashCode() ?: 0)
        result = 31 * result + (isEnabled?.hashCode() ?: 0)

        return result
    }
}
