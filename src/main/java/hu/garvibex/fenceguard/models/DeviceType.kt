/*
 * Names a device type by id, short name and full name; equality and hashing both cover all three
 * fields.
 */
package hu.garvibex.fenceguard.models

@Suppress("EqualsOrHashCode")
data class DeviceType(
    var id: Int = 0,
    var shortName: String = "",
    var fullName: String = ""
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceType) return false

        if (id != other.id) return false
        if (shortName != other.shortName) return false
        if (fullName != other.fullName) return false

        return true
    }

    /**
     * With id 3 the result starts at 3, then becomes 93 plus shortName's hash before fullName is
     * folded in.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + shortName.hashCode()
        result = 31 * result + fullName.hashCode()

        return result
    }
}
