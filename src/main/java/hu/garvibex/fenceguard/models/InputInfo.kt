/*
 * Pairs an input number with a qualifier; equality and hashing use both.
 */
package hu.garvibex.fenceguard.models

@Suppress("EqualsOrHashCode")
data class InputInfo(
    var inputNumber: Int = 0,
    var inputQualifier: Int = 0
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InputInfo) return false

        if (inputNumber != other.inputNumber) return false
        if (inputQualifier != other.inputQualifier) return false

        return true
    }

    /**
     * Input 2 with qualifier 5 hashes to 31*2+5 = 67; input 1 with qualifier 36 hashes the same,
     * and equals still tells them apart.
     */
    override fun hashCode(): Int {
        var result = inputNumber
        result = 31 * result + inputQualifier

        return result
    }
}
