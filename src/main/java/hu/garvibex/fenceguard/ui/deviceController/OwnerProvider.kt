/*
 * Adapts a ViewModelStoreOwner producer to Function0 and calls it again on each invoke, so the
 * result is not cached.
 */
package hu.garvibex.fenceguard.ui.deviceController

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProvider(private val ownerProducer: Function0<ViewModelStoreOwner>) :
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
