/*
 * Serves as a routing screen with no interaction of its own: onCreateView inflates the binding,
 * then subscribes to the view model's device list, and every emission triggers a navigation chosen
 * by whether any devices exist.
 */
package hu.garvibex.fenceguard.ui.startController

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.databinding.FragmentStartControllerBinding

class StartControllerFragment : Fragment() {

    private lateinit var binding: FragmentStartControllerBinding
    private val viewModel by viewModels<StartControllerViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentStartControllerBinding.inflate(inflater, container, false)
        navigateToStartDest()
        return binding.root
    }


    // Opens the device list when devices exist, otherwise the add-device screen
    private fun navigateToStartDest() {
        viewModel.list.observe(viewLifecycleOwner) {
            // A null list and an empty list both lead to the add-device screen.
            if (it != null && it.isNotEmpty()) {
                // Forwards this fragment's own arguments unchanged to the device container.
                findNavController().navigate(R.id.nav_device_container, arguments)
            } else {
                findNavController().navigate(R.id.nav_add_device)
            }
        }
    }




}
