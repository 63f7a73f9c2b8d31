/*
 * Inflates the device layout for a list screen, gets its view model scoped to this fragment, and
 * creates a device list adapter from the fragment's context.
 */
package hu.garvibex.fenceguard.ui.deviceListView

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.adapters.DeviceListAdapter

class DeviceListViewFragment : Fragment() {
    private var deviceListViewViewModel: DeviceListViewViewModel? = null
    private var deviceListRecyclerView: RecyclerView? = null
    private var devicesAdapter: DeviceListAdapter? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Scoped to this fragment, so the same instance comes back after a configuration change.
        deviceListViewViewModel = ViewModelProviders.of(this).get(DeviceListViewViewModel::class.java)

        val view = inflater.inflate(R.layout.fragment_device_main, container, false)
        // The !! throws if the fragment has no context at this point.
        devicesAdapter = DeviceListAdapter(this.context!!)
        return view
    }

}
