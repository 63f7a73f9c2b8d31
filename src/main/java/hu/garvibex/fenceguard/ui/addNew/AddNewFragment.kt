/*
 * Starts adding a device through a QR code tile whose look and action follow network connectivity.
 * onCreateView inflates the binding, reports to MainActivity, registers with NetworkRegister and
 * begins observing NetworkChecker's state. Each state change restyles the tile and replaces its
 * click listener. When online, a tap launches QRCodeScanner for a result, and onActivityResult
 * forwards the scanned text to the first registration step through navigation.
 */
package hu.garvibex.fenceguard.ui.addNew

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.ralvaria.betworklistener.listener.NetworkChecker
import com.ralvaria.betworklistener.listener.NetworkRegister

import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.activities.MainActivity
import hu.garvibex.fenceguard.activities.QRCodeScanner
import hu.garvibex.fenceguard.databinding.FragmentAddNewBinding
import hu.garvibex.fenceguard.views.StepsView

class AddNewFragment : Fragment() {

    /**
     * Nullable binding, set in onCreateView and checked before each use in the network callback.
     */
    private var binding: FragmentAddNewBinding? = null

    private var qrCodeContainer: ConstraintLayout? = null
    private var qrCodeIcon: ImageView? = null
    private var stepIndicator: StepsView? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAddNewBinding.inflate(inflater, container, false)

        MainActivity.currentFragment(this)

        // Registration is also run in onAttach and onResume, so a normal first start calls it
        // three times.
        NetworkRegister.registerNetwork(this)

        setIconByNetworkState()

        setActionBar()

        return binding?.root
    }

    private fun setIconByNetworkState() {
        // Observed with the view's lifecycle, so the observer is removed with the view; updates
        // while this fragment has no context are skipped.
        NetworkChecker.getNetworkStateAsLiveData().observe(viewLifecycleOwner) {
            if (this.context != null)
                setUpQrCodeByNetworkState(it)
        }
    }

    private fun setUpQrCodeByNetworkState(status: Boolean) {
        // The observer can fire when no binding exists; it then does nothing.
        if (binding == null)
            return

        // The steps indicator is shown only while the network is available.
        binding!!.stepView.isVisible = status
        binding!!.qrCodeText.text = getString(getStatusText(status))
        binding!!.qrCodeIcon.setImageResource(getStatusIcon(status))
        binding!!.addNewQRBg.backgroundTintList = ContextCompat.getColorStateList(requireContext(), getStatusColor(status))

        // The listener is replaced on every update and captures that update's status, so a tap
        // acts on the latest state: online opens the scanner, offline shows a toast.
        binding!!.addNewQRBg.setOnClickListener {
            if (status)
                startActivityForResult(Intent(this.context, QRCodeScanner::class.java), QR_CODE_DATA_REQUEST)
            else
                Toast.makeText(requireContext(), getString(R.string.no_network_available), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result carrying this request code and a non-null Intent goes on to navigation,
        // whatever the resultCode.
        if (requestCode == QR_CODE_DATA_REQUEST && data != null){
             // Read and forwarded under the same "QR_CODE_DATA" key; if the extra is missing, the
             // bundle holds null.
             val qrData = data.getStringExtra("QR_CODE_DATA")
            val bundle = Bundle()
            bundle.putString("QR_CODE_DATA", qrData)
            findNavController().navigate(R.id.nav_register_device_step_one, bundle);
        }
    }

    override fun onResume() {
        super.onResume()
        NetworkRegister.registerNetwork(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        setActionBar()
        NetworkRegister.registerNetwork(this)
    }

    private fun setActionBar() {
        // Same action bar lookup as the about screen: the cast needs a MainActivity host, and the
        // custom view may be null.
        val actionBar: ActionBar? = (activity as MainActivity).supportActionBar
        val actionBarView: View? = actionBar?.customView
        actionBar?.setHomeButtonEnabled(true);
        actionBar?.setDisplayShowHomeEnabled(true);
        actionBarView?.findViewById<ImageView>(R.id.settingsIcon)?.isGone = true
        // Hides the custom title too, so the bar shows no text on this screen.
        actionBarView?.findViewById<TextView>(R.id.myCustomToolbarText)?.isGone = true
    }

    /**
     * This helper and the next two return resource ids, not resolved values; true means the
     * network is available.
     */
    private fun getStatusColor(status: Boolean): Int {
        return if (status) R.color.fenceGuardBlueLight else R.color.maybeBlue
    }

    private fun getStatusIcon(status: Boolean): Int {
        return if (status) R.drawable.qr_code_icon else R.drawable.ic_no_internet_connection
    }

    private fun getStatusText(status: Boolean): Int {
        return if (status) R.string.add_device_step_one_information_text else R.string.no_network_available
    }

    companion object {
        /**
         * Ties the scanner's result back to this fragment in onActivityResult.
         */
        const val QR_CODE_DATA_REQUEST: Int = 1000
    }
}
