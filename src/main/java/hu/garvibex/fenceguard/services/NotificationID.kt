/*
 * Each read of ID returns the next value of a shared atomic counter, starting at 1.
 */
package hu.garvibex.fenceguard.services

import java.util.concurrent.atomic.AtomicInteger

class NotificationID {
    companion object{
        private val c: AtomicInteger = AtomicInteger(0)
        val ID: Int get() {
            return c.incrementAndGet()
        }
    }
}
