/*
 * Declares a singleton object with no members.
 */
package hu.garvibex.fenceguard.services

object LockScreenHelper
