/*
 * Single-method callback that hands an integer notification id to its implementer.
 */
package hu.garvibex.fenceguard.adapters.interfaces

open interface OnNotificationInfoNavigate {
    fun onNotificationInfoNavigate(id : Int)
}
