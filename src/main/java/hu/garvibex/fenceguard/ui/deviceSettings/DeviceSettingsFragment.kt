/*
 * Lets the user edit one device: its name, a background photo and that photo's rotation, or delete
 * the device entirely. onCreateView binds the views, loads the device from the view model using
 * the "hwId" argument and wires every listener. Four settings rows each check the network and the
 * stored error code before they navigate or start OutputNameChangeActivity. Photos come from the
 * gallery or the camera through two activity-result launchers, and the bottom sheet calls back
 * into fromGallery or captureImage. Saving or deleting finishes the hosting DeviceSettingsActivity
 * with RESULT_OK, plus extras that tell the caller what changed.
 */
package hu.garvibex.fenceguard.ui.deviceSettings

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.squareup.picasso.Picasso
import com.garvibex.elapilibrary.models.ELAuthenticationCredentials
import com.garvibex.elapilibrary.services.ELApiService

import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.dialogs.QRCodeDialog
import hu.garvibex.fenceguard.enums.AppInfoParams
import hu.garvibex.fenceguard.helpers.CreateQRCodeHelper
import hu.garvibex.fenceguard.helpers.FileHelpers
import hu.garvibex.fenceguard.helpers.KeyboardHelper
import hu.garvibex.fenceguard.helpers.NetworkHelper
import hu.garvibex.fenceguard.helpers.PhoneInfo
import hu.garvibex.fenceguard.managers.AndroidAppIDManager
import hu.garvibex.fenceguard.managers.DeviceErrorHandle
import hu.garvibex.fenceguard.models.DeviceModel
import hu.garvibex.fenceguard.ui.deviceContainer.DeviceContainer
import hu.garvibex.fenceguard.ui.deviceSettingsActivity.DeviceSettingsActivity
import hu.garvibex.fenceguard.ui.outputNameChangeActivity.OutputNameChangeActivity
import hu.garvibex.fenceguard.views.ImageChooserBottomSheet
import hu.garvibex.fenceguard.views.ImageRotation

import java.io.File
import java.io.FileInputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements OnImageSourceSelect so that ImageChooserBottomSheet can call fromGallery or
 * captureImage on this fragment once the user picks a source.
 */
class DeviceSettingsFragment : Fragment(), ImageChooserBottomSheet.OnImageSourceSelect {
    /**
     * Assigned in onCreateView before any use. It is scoped to this fragment, so the instance
     * lasts as long as the fragment does.
     */
    lateinit var viewModel: DeviceSettingsViewModel
    /**
     * Filled from the view model by hardware id in onCreateView and again in onResume. It stays
     * null when no "hwId" argument is passed, and every use guards for that with ?. or ?: "".
     */
    var currentDevice: DeviceModel? = null
    private var pushSettingsText: TextView? = null
    private var pushSettingsArrow: ImageView? = null
    private var changePasswordDeviceText: TextView? = null
    private var changePasswordDeviceArrow: ImageView? = null
    private var changeOutputSaveText: TextView? = null
    private var changeOutputSaveArrow: ImageView? = null
    private var changeInputSaveText: TextView? = null
    private var changeInputSaveArrow: ImageView? = null
    private var saveButton: Button? = null
    private var deleteCheckBox: AppCompatCheckBox? = null
    /**
     * An empty string means the device has no error. When the "hasError" argument is set, it holds
     * the code, and each settings row then shows that error's name instead of opening.
     */
    private var errorCode = ""
    private var deleteDeviceImage: ImageView? = null
    private var editImage: ImageView? = null
    /**
     * Set when the user taps the delete-image icon and cleared when a new photo is picked or
     * captured. The save button deletes the stored image again only while this is still true.
     */
    private var shouldDeleteWallpaper: Boolean = false
    var selectedImage: ImageView? = null
    private var rotateImage: ImageView? = null
    var deviceName: TextInputEditText? = null
    /**
     * Sent back to the calling activity as the "hasNewImage" extra on save. It becomes true after
     * a gallery pick or camera capture and false after the delete-image icon.
     */
    var hasNewImage = false

    private lateinit var uri: Uri

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_device_settings, container, false)

        // ViewModelProvider(this) ties the view model to this fragment, so it survives
        // configuration changes while the fragment lives.
        viewModel = ViewModelProvider(this).get(DeviceSettingsViewModel::class.java)

        activity?.let { KeyboardHelper.hideKeyboard(requireActivity(), view) }

        var rotationAngle = 0
        // Hands this fragment to DeviceSettingsActivity.currentFragment.
        DeviceSettingsActivity.currentFragment(this)

        selectedImage = view.findViewById(R.id.imageBG)
        editImage = view.findViewById(R.id.imageEdit)
        pushSettingsText = view.findViewById(R.id.settingsNotificationTV)
        pushSettingsArrow = view.findViewById(R.id.settingsNotificationArrow)
        changePasswordDeviceText = view.findViewById(R.id.settingsChangePasswordTV)
        changePasswordDeviceArrow = view.findViewById(R.id.settingsChangePasswordArrow)
        changeOutputSaveText = view.findViewById(R.id.settingsOutputSaveTV)
        changeOutputSaveArrow = view.findViewById(R.id.settingsOutputSaveArrow)
        changeInputSaveText = view.findViewById(R.id.settingsInputNameTV)
        changeInputSaveArrow = view.findViewById(R.id.settingsInputNameArrow)
        deviceName = view.findViewById(R.id.deviceName)
        // Limits the device name to 45 characters while the user types.
        deviceName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // The listener reacts when typed or pasted text passes 45 characters. It trims
                // the text back to 45, the limit named in the toast. The setText call fires this
                // listener again with 45 characters, so it does not loop.
                if (s != null && s.length > 45) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.input_too_long, 45),
                        Toast.LENGTH_SHORT
                    ).show()
                    deviceName?.setText(s.take(45).toString(), TextView.BufferType.EDITABLE)
                    // Puts the cursor at the end of the trimmed text.
                    deviceName?.setSelection(45)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        deleteDeviceImage = view.findViewById(R.id.deleteDeviceImage)
        saveButton = view.findViewById(R.id.settingsSaveButton)
        deleteCheckBox = view.findViewById(R.id.deleteDeviceCB)
        rotateImage = view.findViewById(R.id.imageSmallRotate)

        // Each tap adds 90 degrees and animates over 200 ms. For example, from 270 the view is
        // turned to 360 and the counter then wraps to 0, so the stored angle stays within 0, 90,
        // 180 or 270.
        rotateImage?.setOnClickListener {
            rotationAngle += 90
            ImageRotation.rotateImage(selectedImage, rotationAngle, 200)
            if (rotationAngle == 360) rotationAngle = 0
            // The angle is written only to the in-memory device; it reaches storage when the save
            // button calls saveSettingsForDevice.
            currentDevice?.deviceImageRotationAngel = rotationAngle

        }
        // Opens the source chooser and registers this fragment as its callback, which leads to
        // fromGallery or captureImage below.
        editImage?.setOnClickListener {
            val imageChooserBottomSheet =
                ImageChooserBottomSheet.newInstance(Bundle())
            imageChooserBottomSheet.show(childFragmentManager, "")
            ImageChooserBottomSheet.setListeners(this)
        }

        val context = requireContext()
        // When offline, the settings rows are dimmed from the start; their click listeners still
        // check the network again on each tap.
        if (!NetworkHelper.isNetworkAvailable(context)) {
            setDisableViews()
        }

        // The caller passes "hwId" to choose the device, and optionally "hasError" with an
        // "errorCode" that disables the settings rows.
        if (arguments != null) {
            Log.e("argiment ->", arguments.toString())
            val hardwareId: String? = arguments?.getString("hwId")
            val hasError: Boolean = arguments?.getBoolean("hasError") ?: false

            if (hardwareId != null) {
                currentDevice = viewModel.getDeviceById(hardwareId)
            }
            // If the device could not be loaded, the counter keeps its current value of 0.
            rotationAngle = currentDevice?.deviceImageRotationAngel ?: rotationAngle

            if (hasError) {
                errorCode = arguments?.getString("errorCode") ?: ""
                setDisableViews()
            }
        }
        // Deletes the stored image file straight away and shows the default picture. The flag
        // makes save delete it once more, unless a new photo is chosen before saving.
        deleteDeviceImage?.setOnClickListener {
            shouldDeleteWallpaper = true
            hasNewImage = false
            FileHelpers.deleteImage(requireContext(), currentDevice?.hardwareId ?: "")
            setWallpaperToDefault()
        }

        // Applies the saved rotation to the image on open, so the view matches the angle the
        // counter resumes from.
        ImageRotation.rotateImage(selectedImage, currentDevice?.deviceImageRotationAngel ?: 0, 200)

        // Checking the box turns the save button into a red delete button, and unchecking restores
        // the green save state. The save listener reads isChecked to choose between the two.
        deleteCheckBox?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                saveButton?.text = getString(R.string.delete)
                saveButton?.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.onlyRed))

                buttonView?.buttonTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.onlyRed))
            } else {
                saveButton?.text = getString(R.string.save)
                saveButton?.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.lightGreen))

                buttonView?.buttonTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.lightGreen))
            }
        }

        // LISTENERS
        listOf(changePasswordDeviceArrow, changePasswordDeviceText).forEach {
            it?.setOnClickListener {
                val context = requireContext()
                if (!NetworkHelper.isNetworkAvailable(context)) {
                    Toast.makeText(requireContext(),
                        getString(R.string.no_network_available),
                        Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (errorCode.isEmpty()) {
                    val args = Bundle()
                    args.putString("hwId", currentDevice?.hardwareId)
                    findNavController().navigate(R.id.nav_change_password, args)
                } else if (errorCode.isNotEmpty()) {
                    Toast.makeText(requireContext(),
                        getString(DeviceErrorHandle.getErrorNiceName(requireContext(),
                            errorCode)),
                        Toast.LENGTH_SHORT).show()
                }
            }
        }
        listOf(pushSettingsArrow, pushSettingsText).forEach {
            it?.setOnClickListener {
                val context = requireContext()
                if (!NetworkHelper.isNetworkAvailable(context)) {
                    Toast.makeText(requireContext(),
                        getString(R.string.no_network_available),
                        Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (errorCode.isEmpty()) {
                    val args = Bundle()
                    args.putString("hwId", currentDevice?.hardwareId)
                    findNavController().navigate(R.id.nav_push_settings, args)
                } else if (errorCode.isNotEmpty()) {
                    Toast.makeText(requireContext(),
                        getString(DeviceErrorHandle.getErrorNiceName(requireContext(),
                            errorCode)),
                        Toast.LENGTH_SHORT).show()
                }
            }
        }
        // The output and input rows start the same activity, and only the "type" extra of "output"
        // or "input" tells it which names to edit.
        listOf(changeOutputSaveArrow, changeOutputSaveText).forEach {
            it?.setOnClickListener {
                val context = requireContext()
                if (!NetworkHelper.isNetworkAvailable(context)) {
                    Toast.makeText(requireContext(),
                        getString(R.string.no_network_available),
                        Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (errorCode.isEmpty()) {
                    val intent =
                        Intent(requireContext(), OutputNameChangeActivity::class.java)
                    intent.putExtra("hwId", currentDevice?.hardwareId)
                    intent.putExtra("type", "output")
                    startActivity(intent)
                } else if (errorCode.isNotEmpty()) {
                    Toast.makeText(requireContext(),
                        getString(DeviceErrorHandle.getErrorNiceName(requireContext(),
                            errorCode)),
                        Toast.LENGTH_SHORT).show()
                }
            }
        }
        listOf(changeInputSaveText, changeInputSaveArrow).forEach {
            it?.setOnClickListener {
                val context = requireContext()
                if (!NetworkHelper.isNetworkAvailable(context)) {
                    Toast.makeText(requireContext(),
                        getString(R.string.no_network_available),
                        Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (errorCode.isEmpty()) {
                    val intent =
                        Intent(requireContext(), OutputNameChangeActivity::class.java)
                    intent.putExtra("hwId", currentDevice?.hardwareId)
                    intent.putExtra("type", "input")
                    startActivity(intent)
                } else if (errorCode.isNotEmpty()) {
                    Toast.makeText(requireContext(),
                        getString(DeviceErrorHandle.getErrorNiceName(requireContext(),
                            errorCode)),
                        Toast.LENGTH_SHORT).show()
                }
            }
        }

        // With the delete box checked, the button deletes the device. Otherwise it saves,
        // rejecting a name that is empty or only whitespace before anything is written.
        saveButton?.setOnClickListener {
            if (deleteCheckBox != null && deleteCheckBox?.isChecked == true) {
                deleteDevice()
            } else {
                if (deviceName?.text.toString().trim().isEmpty()) {
                    Toast.makeText(context,
                        getString(R.string.warning_empty_device_name),
                        Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                // Completes a wallpaper removal made during this visit and clears the flag so it
                // cannot repeat.
                if (shouldDeleteWallpaper) {
                    shouldDeleteWallpaper = false
                    FileHelpers.deleteImage(requireContext(), currentDevice?.hardwareId ?: "")
                }

                // The name is copied from the text field at save time, and the activity finishes
                // only after saveSettingsForDevice returns inside this coroutine.
                lifecycleScope.launch {
                    currentDevice?.deviceName = deviceName?.text.toString()
                    Log.e("saved dev->", currentDevice.toString())
                    viewModel.saveSettingsForDevice(currentDevice)
                    val returnIntent = Intent()
                    returnIntent.putExtra("hasNewImage", hasNewImage)
                    (activity as DeviceSettingsActivity).setResult(
                        Activity.RESULT_OK,
                        returnIntent
                    )
                    (activity as DeviceSettingsActivity).finish()
                }
            }
        }

        // The listeners are wired before this point; setUpView then fills the name field and
        // background from currentDevice.
        setActionBar()
        setUpView(currentDevice)
        return view
    }

    /**
     * Picasso loads the bundled default picture at 1445 by 900 on the main thread, and the view is
     * turned back to 0 degrees.
     */
    private fun setWallpaperToDefault() {
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                Picasso.get().load(R.drawable.def_image).resize(1445, 900).into(selectedImage)
            }
        }
        ImageRotation.rotateImage(selectedImage, 0, 200)

    }

    /**
     * Only changes appearance: the text goes to half opacity and the arrows are hidden. The text
     * views keep their click listeners, which apply their own network and error checks.
     */
    private fun setDisableViews() {
        pushSettingsText?.alpha = 0.5F
        pushSettingsArrow?.visibility = View.GONE
        changePasswordDeviceText?.alpha = 0.5F
        changePasswordDeviceArrow?.visibility = View.GONE
        changeOutputSaveText?.alpha = 0.5F
        changeOutputSaveArrow?.visibility = View.GONE
        changeInputSaveText?.alpha = 0.5F
        changeInputSaveArrow?.visibility = View.GONE
    }

    /**
     * Removes the device in several places in turn: the server through ELApiService, the local
     * database, its stored photo and its notifications. It then drops the device's page from
     * DeviceContainer's pager and finishes with a "hasDeleted" result.
     */
    private fun deleteDevice() {
        //Server delete
        val elc = ELAuthenticationCredentials()
        elc.hardwareId = currentDevice?.hardwareId ?: ""
        elc.appId = AndroidAppIDManager.getAppID(requireContext())
        elc.phoneModelName = PhoneInfo.getDeviceInfo(AppInfoParams.MODEL)
        // The server call reports through a callback that only logs the errors, so the local
        // deletion goes ahead whatever the server answers.
        ELApiService.deleteDevice(elc) { errors ->
            Log.e("error", errors.toString())
        }

        //Db delete
        viewModel.deleteDevice(currentDevice)
        Log.e("delete device", currentDevice.toString())

        //delete device photo
        FileHelpers.deleteImage(requireContext(), currentDevice?.hardwareId ?: "")

        //delete device notification
        viewModel.notificationList(currentDevice?.hardwareId)?.observe(viewLifecycleOwner) { list ->
            list.forEach {
                viewModel.deleteNotification(it)
            }
        }

        //send up info for delete
        val returnIntent = Intent()
        returnIntent.putExtra("hasDeleted", "deleted")
        val getAllDevice = viewModel.allDevice
        // If the view model's device list is null, the index falls back to 0.
        val devIndex = getAllDevice?.indexOf(currentDevice) ?: 0
        DeviceContainer.viewPagerAdapter.removeItem(devIndex)
        (activity as DeviceSettingsActivity).setResult(
            Activity.RESULT_OK,
            returnIntent
        )
        (activity as DeviceSettingsActivity).finish()
    }

    /**
     * Customises the hosting activity's action bar: it hides the home button, sets the title and
     * shows a QR icon.
     */
    private fun setActionBar() {
        val settingsActivity = activity as DeviceSettingsActivity
        val supportActionBar = settingsActivity.supportActionBar
        val customView = supportActionBar?.customView
        supportActionBar?.setHomeButtonEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(false)
        val view: TextView? = customView?.findViewById(R.id.myCustomToolbarText)
        view?.text = getText(R.string.device_settings_title)
        val logoQrCodePhoto = customView?.findViewById<ImageView>(R.id.settingsIcon)
        logoQrCodePhoto?.setImageResource(R.drawable.settings_qr_code_gen_ic)
        logoQrCodePhoto?.visibility = View.VISIBLE
        // Encodes the device's hardware id as a QR bitmap and shows it in a dialog. Nothing is
        // shown if createQRCode returns null.
        logoQrCodePhoto?.setOnClickListener {
            val bitmap = CreateQRCodeHelper.createQRCode(currentDevice?.hardwareId) ?: return@setOnClickListener
            QRCodeDialog.showQRCodeDialog(requireContext(),
                "", bitmap).show()
        }
    }

    private fun setUpView(currentDevice: DeviceModel?) {
        // When no device is loaded, the field shows the literal text "null".
        deviceName?.setText(currentDevice?.deviceName ?: "null", TextView.BufferType.EDITABLE)
        //Device photo
        setUpBackground()
    }

    /**
     * Reads the image stored under the device's hardware id; when there is none, the default
     * drawable is shown.
     */
    private fun setUpBackground() {
        val bitmap: Bitmap? = FileHelpers.readImage(
            requireContext(),
            currentDevice?.hardwareId ?: ""
        )
        if (bitmap != null) {
            selectedImage?.setImageBitmap(bitmap)
        } else {
            setDefaultBackground()
        }
    }

    private fun setDefaultBackground() {
        selectedImage?.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.def_image
            )
        )
    }

    /**
     * Reloads currentDevice from the view model each time the fragment resumes, such as after a
     * sub-screen or the picker closes. Only the model object is replaced; the name field and image
     * are not refreshed here.
     */
    override fun onResume() {
        super.onResume()
        if (arguments != null && arguments?.getString("hwId") != null) {
            val hwId = arguments?.getString("hwId") ?: ""
            currentDevice = viewModel.getDeviceById(hwId)
        }
    }

    /**
     * Registered as a property initializer so it exists before the fragment is created, as
     * registerForActivityResult requires. A cancelled pick (not RESULT_OK) is ignored.
     */
    private val pickImageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val uri: Uri? = result.data?.data
                successPickImageFromGallery(uri)
            }
        }

    /**
     * Resolves the picked content URI to a file path and copies the file into the app's image
     * folder under the device's image name, overwriting any earlier one. The on-screen bitmap is
     * decoded from the original file. Without a hardware id, the name is built from "no_name".
     */
    private fun successPickImageFromGallery(imageUri: Uri?) {
        val path = FileHelpers.getPathFromUri(requireContext(), imageUri)
        val selectedImageFile = File(path)
        val imageFileName: String
        if (selectedImageFile.exists()) {
            imageFileName =
                "${FileHelpers.getImagePath(requireContext())}/" + FileHelpers.getImageName(
                    currentDevice?.hardwareId ?: "no_name")
            val newFile = File(imageFileName)
            selectedImageFile.copyTo(newFile, true)
            val image = FileInputStream(selectedImageFile).use { BitmapFactory.decodeStream(it) }
            selectedImage?.setImageBitmap(image)
            hasNewImage = true
            shouldDeleteWallpaper = false


        } else {
            // A path that does not exist on disk leaves both the stored image and the flags
            // unchanged.
            view?.let { Snackbar.make(it, "The selected file doesn't exist!", Snackbar.LENGTH_SHORT).show() }
            return
        }

    }

    /**
     * TakePicture reports whether a photo was saved to the given URI; false, for example on
     * cancel, leaves everything as it was.
     */
    private val captureImageLauncher: ActivityResultLauncher<Uri> =
        registerForActivityResult(
            ActivityResultContracts.TakePicture(),
        ) { result ->
            if (result) {
                successImageCapture()
            }
        }

    /**
     * uri is a lateinit set by captureImage before the camera launches. This reads the photo the
     * camera wrote there and copies it over the device's image.
     */
    private fun successImageCapture() {
        // Shows the photo by reading it through the content resolver at uri.
        val imageStream = requireActivity().contentResolver.openInputStream(uri)
        val image = BitmapFactory.decodeStream(imageStream)
        selectedImage?.setImageBitmap(image)
        val imageName = FileHelpers.getImageName(currentDevice?.hardwareId ?: "no_name")
        // The camera wrote into the cache file that captureImage created under the same image
        // name, and that file is copied over the device's stored image.
        File(requireContext().cacheDir, imageName).copyTo(File(FileHelpers.getImagePath(requireContext()), imageName), true)
        hasNewImage = true
        shouldDeleteWallpaper = false
    }

    /**
     * Opens the system picker for images on external storage; the result arrives in
     * pickImageLauncher.
     */
    override fun fromGallery() {
        val intent = Intent(
            Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        )
        pickImageLauncher.launch(
            intent
        )

    }

    /**
     * The target file in the cache folder is recreated empty so the camera writes into a fresh file
     * under the device's image name; the device's own image is replaced only when a photo is taken.
     */
    override fun captureImage() {
        val path = requireContext().cacheDir.path
        val file =
            File(path + "/" + FileHelpers.getImageName(
                currentDevice?.hardwareId ?: "no_name"))

        //delete old capture
        if (file.exists()) {
            file.delete()
        }
        file.createNewFile()


        // The authority has to match the FileProvider declared by the app, or getUriForFile
        // throws. A content URI is used so the camera app can be granted write access to the cache
        // file.
        uri = FileProvider.getUriForFile(
            requireContext(),
            requireActivity().packageName + ".fileprovider", file
        )

        // The camera writes the photo to this URI, and successImageCapture runs once it reports
        // success.
        captureImageLauncher.launch(uri)
    }
}
