/*
 * Builds the device screen by inflating the layout and asking its view model for one device chosen
 * by the "deviceId" argument. It also turns the full device list into one controller fragment per
 * device and hands that list to a pager adapter. Both observers are tied to the view lifecycle, so
 * they stop when the view is destroyed and are registered again each time onCreateView runs.
 */
package hu.garvibex.fenceguard.ui.deviceMainView

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.adapters.DeviceContainerPagerAdapter
import hu.garvibex.fenceguard.models.DeviceModel
import hu.garvibex.fenceguard.ui.deviceController.DeviceControllerFragment

class DeviceMainViewFragment : Fragment() {

    private lateinit var deviceMainViewViewModel: DeviceMainViewViewModel
    private lateinit var deviceMainViewPagerAdapter: DeviceContainerPagerAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_device_main, container, false)
        deviceMainViewViewModel = ViewModelProvider(this).get(DeviceMainViewViewModel::class.java)
        deviceMainViewPagerAdapter = DeviceContainerPagerAdapter(requireActivity())

        // A missing "t" argument becomes an empty string, so the log call below never gets null.
        val selectedTabName = arguments?.getString("t") ?: ""

        Log.e("asdasd", selectedTabName)

        // With no arguments bundle this passes null; a bundle without the key yields 0. The view
        // model accepts null only when exactly one device is stored.
        deviceMainViewViewModel.getSingleDevice(this.arguments?.getInt("deviceId"))
            .observe(
                viewLifecycleOwner, {
                    setView(it)
                    Log.e("asd", it.toString())
                }
            )

        deviceMainViewViewModel.allDevice.observe(viewLifecycleOwner, {
            if (it != null) {
                // Rebuilt from scratch on every emission, one fragment per device in list order,
                // then handed to the adapter whole.
                val fragmentList = arrayListOf<Fragment>()
                it.forEach { device ->
                    fragmentList.add(DeviceControllerFragment.createInstance(device.hardwareId))
                }

                deviceMainViewPagerAdapter.setList(fragmentList)
            }
        })


        return root
    }


    private fun setView(deviceModel: DeviceModel?) {

    }



}
