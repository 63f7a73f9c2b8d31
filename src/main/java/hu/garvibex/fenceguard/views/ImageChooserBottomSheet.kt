/*
 * Presents a bottom sheet with two image sources, camera and gallery, each reachable through both
 * a text row and an icon. A tap first requests the runtime permissions that source needs through
 * the Activity Result API. The matching callback on the shared listener runs, and the sheet is
 * dismissed, only when every requested permission is granted. Otherwise the user is handed to
 * DeniedPermissionHelper and the sheet stays open. The listener lives in the companion, so
 * setListeners must be called before the tap, and again for each new sheet because onDestroy
 * clears it.
 */
package hu.garvibex.fenceguard.views

import android.Manifest
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import hu.garvibex.fenceguard.databinding.ImageChosserBottomSheetBinding
import hu.garvibex.fenceguard.helpers.DeniedPermissionHelper

class ImageChooserBottomSheet : BottomSheetDialogFragment() {
    // Binding
    private lateinit var binding: ImageChosserBottomSheetBinding

    // listeners
    interface OnImageSourceSelect {
        fun captureImage()
        fun fromGallery()
    }

    //Companion for setup listeners
    companion object {
        // Set listeners
        private var listener: OnImageSourceSelect? = null
        /**
         * The listener is one static slot shared by all instances, so a later call replaces the
         * earlier one for every open sheet.
         */
        fun setListeners(onImageSourceSelect: OnImageSourceSelect) {
            listener = onImageSourceSelect
        }

        @JvmStatic
        fun newInstance(bundle: Bundle): BottomSheetDialogFragment {
            // The bundle is stored as the fragment's arguments, which the framework keeps across
            // recreation; nothing in this class reads it.
            val imageChooserBottomSheet =
                ImageChooserBottomSheet()
            imageChooserBottomSheet.arguments = bundle
            return imageChooserBottomSheet
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ImageChosserBottomSheetBinding.inflate(inflater, container, false)

        // Set listener for gallery
        arrayListOf(binding.bottomSheetGallery, binding.bottomSheetGalleryImageView).forEach {
            it.setOnClickListener {
                // Both storage permissions are asked for in one request, so the callback receives
                // a single result map for the pair.
                permissionResultGallery.launch(
                        arrayOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                )
            }
        }
        // Set listener for capturing a image
        arrayListOf(binding.bottomSheetCapture, binding.bottomSheetCaptureImageView).forEach {
            it.setOnClickListener {
                permissionResultCamera.launch(Manifest.permission.CAMERA)
            }
        }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared listener is released with the sheet, so it keeps no destroyed host alive.
        listener = null
    }

    /**
     * Request called for gallery
     */
    private val permissionResultGallery = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { p ->
        if (p[Manifest.permission.READ_EXTERNAL_STORAGE] == true && p[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true) {
            // Both entries must be exactly true; a missing key yields null and counts as denied.
            // If no listener is set, the sheet still dismisses without doing anything.
            Log.e("onActivityResult:", "PERMISSION GRANTED")
            listener?.fromGallery()
            dismiss()
        } else {
            // The two permission names are passed together as one comma-joined string.
            DeniedPermissionHelper.goToGrantPermission(requireContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE + "," + Manifest.permission.READ_EXTERNAL_STORAGE )
            Log.e("onActivityResult:", " PERMISSION DENIED")
        }
    }
    /** Request called for camera
     */
    private val permissionResultCamera = registerForActivityResult(ActivityResultContracts.RequestPermission()) { p ->
        if (p) {
            Log.e("onActivityResult:", " PERMISSION GRANTED")
            listener?.captureImage()
            dismiss()
        } else {
            // On denial the sheet is not dismissed, so the user can tap again after granting the
            // permission.
            DeniedPermissionHelper.goToGrantPermission(requireContext(),Manifest.permission.CAMERA)
            Log.e("onActivityResult:", " PERMISSION DENIED")
        }
    }
}
