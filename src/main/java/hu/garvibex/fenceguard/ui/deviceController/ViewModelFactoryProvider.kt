/*
 * Picks the ViewModelProvider.Factory. It uses the owner's default factory when the owner provides
 * one, and otherwise falls back to the fragment's own default factory. The lazy owner is resolved
 * on the first invoke, so it must be available by then.
 */
package hu.garvibex.fenceguard.ui.deviceController

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        if (owner is HasDefaultViewModelProviderFactory)
            return owner.defaultViewModelProviderFactory
        return fragment.defaultViewModelProviderFactory
    }
}
