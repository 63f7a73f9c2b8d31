/*
 * Shows the about screen: the id from AndroidAppIDManager, a version string, and rows that open a
 * website, an email app or the bug report screen. onCreateView inflates the binding, then
 * onViewCreated reports the fragment to MainActivity, sets up the shared custom action bar and
 * wires every view. All view access goes through binding, which holds a value from onCreateView
 * until onDestroy clears it. The action bar is set up both on attach and again once the view
 * exists.
 */
package hu.garvibex.fenceguard.ui.about

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.core.view.isGone
import androidx.fragment.app.Fragment

import hu.garvibex.fenceguard.BuildConfig
import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.activities.MainActivity
import hu.garvibex.fenceguard.databinding.FragmentAboutBinding
import hu.garvibex.fenceguard.extensions.toDP
import hu.garvibex.fenceguard.managers.AndroidAppIDManager
import hu.garvibex.fenceguard.ui.bugReport.BugReportActivity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AboutFragment : Fragment(){

    private var _binding: FragmentAboutBinding? = null

    /**
     * Non-null accessor for _binding that throws if read before onCreateView or after onDestroy,
     * so it is only used from view callbacks and click listeners.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentAboutBinding.inflate(inflater, container, false)
        val root: View = binding.root
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reports this fragment to MainActivity before the action bar is set up and the views are
        // wired.
        MainActivity.currentFragment(this)
        setActionBar()
        init()
    }

    private fun init() {
        setUpUI()
    }

    private fun setUpUI() {
        setUpActions()
        setUpAppID()
        setUpAppVersion()
    }

    private fun setUpActions() {
        // The id is fetched again at click time rather than read back from the displayed text.
        binding.copyAppIDIV.setOnClickListener { copyTextToClipboard(AndroidAppIDManager.getAppID(requireContext())) }
        binding.bugReportTitle.setOnClickListener { startActivity(Intent(this.context, BugReportActivity::class.java)) }
        // The website and email rows use their own displayed text as the target, so the link is
        // whatever the layout shows.
        binding.appInfoWebContent.setOnClickListener { openBrowser(binding.appInfoWebContent.text.toString()) }
        binding.appInfoEmailContent.setOnClickListener { openEmail(binding.appInfoEmailContent.text.toString()) }
    }

    private fun setUpAppVersion() {
        binding.appInfoVersionContent.text = versionName()
    }

    private fun setUpAppID() {
        binding.appIdContent.text = AndroidAppIDManager.getAppID(requireContext())
        setAppIdContainerSize()
    }

    // Tapping the app id toggles between a large id-only view and the normal layout
    private fun setAppIdContainerSize() {
        // Local flag captured by the listener closure; it starts as false each time this runs.
        // First tap: the group is hidden and the size is set from 30; second tap: the group
        // returns and the size is set from 40.
        var isFullSize = false
        binding.appIdContent.setOnClickListener {

            if (isFullSize){
                binding.groupApId.visibility = View.VISIBLE
                // TextView.setTextSize(float) treats this number as sp, so the toDP() result is
                // applied as an sp value.
                binding.appIdContent.textSize = 40.toDP().toFloat()
                isFullSize = false
            }else{
                binding.groupApId.visibility = View.GONE
                binding.appIdContent.textSize = 30.toDP().toFloat()
                isFullSize = true
            }
        }
    }

    private fun openEmail(email: String, subject: String = "", body: String = ""){
        // ACTION_SENDTO with a mailto URI restricts handlers to email apps; the empty default
        // subject and body are still added as extras.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, body)
        startActivity(Intent.createChooser(intent, "Send email..."))
    }

    private fun openBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(Intent.createChooser(intent, "Select browser"))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs as soon as the fragment is attached, before its view exists; onViewCreated repeats
        // it.
        setActionBar()
    }

    private fun setActionBar() {
        // The cast throws if the host is not MainActivity; the bar and its custom view may be
        // null, so every lookup is null-safe.
        val actionBar: ActionBar? = (activity as MainActivity).supportActionBar
        val actionBarView: View? = actionBar?.customView
        actionBar?.setHomeButtonEnabled(true);
        actionBar?.setDisplayShowHomeEnabled(true);
        // Hides the settings icon and shows the custom title with the about text.
        actionBarView?.findViewById<ImageView>(R.id.settingsIcon)?.isGone = true
        actionBarView?.findViewById<TextView>(R.id.myCustomToolbarText)?.isGone = false
        actionBarView?.findViewById<TextView>(R.id.myCustomToolbarText)?.text = getString(R.string.about_title)
    }

    private fun formatDate(timeutc: Long): String {
        return SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date(timeutc))
    }

    private fun versionName(): String {
        val packageInfo = context?.packageManager?.getPackageInfo(requireContext().packageName, 0)
        // longVersionCode exists only from API 28 (P); older devices fall back to the deprecated
        // int versionCode.
        val versionCode: Number? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo?.longVersionCode else packageInfo?.versionCode
        // Example: versionName "1.4" with code 12 gives "1.4 12(" + BUILD_TIME + ")"; a null part
        // prints as the text "null".
        return "${packageInfo?.versionName} $versionCode(${BuildConfig.BUILD_TIME})"
    }

    private fun copyTextToClipboard(textToCopy: String) {
        val clipboard: ClipboardManager? = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText("App id", textToCopy)
        // The !! throws if no clipboard service is returned.
        clipboard!!.setPrimaryClip(clip)
        Toast.makeText(context, getString(R.string.about_app_id_copy_notification), Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the binding so the view hierarchy is no longer referenced from this fragment.
        _binding = null
    }
}
