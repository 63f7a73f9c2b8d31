package hu.garvibex.fenceguard.ui.deviceController

import androidx.fragment.app.Fragment

/**
 * Always returns the fragment it was built with, never a new one.
 */
class FragmentProvider(private val thisViewModels: Fragment) :
    Function0<Fragment> {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
