/*
 * Describes one device with identity and login fields plus mutable runtime state such as the armed
 * flag, start time and input and output lists. Equality and hashing use only the five identity
 * fields, so that state can change without altering either.
 */
package hu.garvibex.fenceguard.models

data class DeviceModel(
    var id: Int = 0,
    var hardwareId: String = "",
    var rawPassword: String = "",
    var userName: String = "",
    var deviceName: String = "",
    var deviceImageRotationAngel: Int? = null,
    var isPending: Boolean = false,

    var isArmed: Boolean? = null,

    var lastStartedTimeStamp: Long? = null,

    var outputCount: Int? = null,
    var outputList: ArrayList<OutputModel> = arrayListOf(),

    var inputList: ArrayList<InputModel> = arrayListOf(),
) {
    /**
     * Devices differing only in isArmed, isPending, the start time or their lists compare equal;
     * the class check rejects any other type.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other::class.java) return false

        other as DeviceModel

        if (id != other.id) return false
        if (hardwareId != other.hardwareId) return false
        if (rawPassword != other.rawPassword) return false
        if (userName != other.userName) return false
        if (deviceName != other.deviceName) return false

        return true
    }

    /**
     * Combines the same five fields that equals checks, so equal devices always hash alike; Int
     * overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + hardwareId.hashCode()
        result = 31 * result + rawPassword.hashCode()
        result = 31 * result + userName.hashCode()
        result = 31 * result + deviceName.hashCode()

        return result
    }
}
