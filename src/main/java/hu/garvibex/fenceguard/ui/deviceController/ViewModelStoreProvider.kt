/*
 * Returns the ViewModelStore of the owner held by the lazy delegate. The owner is resolved on the
 * first invoke and reused on later calls.
 */
package hu.garvibex.fenceguard.ui.deviceController

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
