package hu.garvibex.fenceguard.ui.registerDeviceStepTwo

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Matrix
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

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.google.android.material.textfield.TextInputEditText
import com.squareup.picasso.Picasso

import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.activities.MainActivity
import hu.garvibex.fenceguard.helpers.FileHelpers
import hu.garvibex.fenceguard.helpers.KeyboardHelper
import hu.garvibex.fenceguard.managers.InputManager
import hu.garvibex.fenceguard.managers.OutputManager
import hu.garvibex.fenceguard.models.DeviceModel
import hu.garvibex.fenceguard.views.ImageChooserBottomSheet
import hu.garvibex.fenceguard.views.ImageRotation

import java.io.File
import java.io.FileInputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RegisterDeviceStepTwoFragment : Fragment(), ImageChooserBottomSheet.OnImageSourceSelect {
    // launcher pick image
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            successPickImageFromGallery(result.data?.data)
        }
    }

    // launcher capture photo
    private val captureImageLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
        if (isSuccess) {
            successImageCapture()
        }
    }

    companion object {
        private const val PERMISSION_CODE_READ = 123
        private const val PERMISSION_CODE_WRITE = 124
        private const val REQUEST_TAKE_PHOTO = 0

        private const val REQUEST_SELECT_IMAGE_IN_ALBUM = 1
    }

    private var selectImageIV: ImageView? = null

    // show the selected image
    private var imageChooserIV: ImageView? = null


    // rotate image
    private var rotateImage: ImageView? = null

    // buttonSave setting
    private var buttonSave: Button? = null

    private var deleteImage: ImageView? = null

    private lateinit var selectedImageByteArray: ByteArray // image in binary format

    var currentDevice: DeviceModel? = null

    var deviceName: TextInputEditText? = null

    private val viewModel: RegisterDeviceStepTwoViewModel by viewModels()

    private var shouldDeleteWallpaper: Boolean = false

    // Uri of the file the camera writes the taken photo into
    private lateinit var uri: Uri

    lateinit var outputManager: OutputManager
    lateinit var inputManager: InputManager

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_register_device_step_two, container, false)

        initViews(root)
        outputManager = OutputManager(requireContext())
        inputManager = InputManager(requireContext())
        if(activity !== null){
            // Closes any keyboard left open when this screen appears.
            KeyboardHelper.hideKeyboard(requireActivity(), root)
        }
        MainActivity.currentFragment(this)
        if (arguments != null) {
            // Throws if arguments are present but carry no "hwId".
            currentDevice = viewModel.getDeviceByHwId(arguments?.getString("hwId")!!)
            Log.e("hwid", arguments?.getString("hwId") ?: "")
            Log.e("device", currentDevice.toString())
        }

        return root
    }

    private fun initViews(root: View) {
        imageChooserIV = root.findViewById(R.id.imageBig)
        selectImageIV = root.findViewById(R.id.imageSmallEdit)

        // icon click listener to choose photo from current Gallery
        selectImageIV?.setOnClickListener {
            pickBackgroundImage()
        }

        // default image setting
        Picasso
            .get()
            .load(R.drawable.def_image)
            .resize(1445, 900)
            .into(imageChooserIV)




        buttonSave = root.findViewById(R.id.saveDeviceButton)
        deleteImage = root.findViewById(R.id.deleteDeviceImage)

        // Stays hidden until an image other than the default is shown.
        deleteImage?.visibility = View.GONE


        deleteImage?.setOnClickListener {
            deleteCurrentWallpaperToDefault()
        }


        deviceName = root.findViewById(R.id.deviceName)
        deviceName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // cut the name back to 45 characters
                if (s != null && s.length > 45) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.input_too_long, 45),
                        Toast.LENGTH_SHORT
                    ).show()

                    // Replacing the text fires this watcher again, but with 45 characters, so it
                    // stops there; a typed or pasted entry over 45 characters is cut.
                    deviceName?.setText(s.take(45).toString(), TextView.BufferType.EDITABLE)
                    // Puts the cursor at the end of the shortened text.
                    deviceName?.setSelection(45)
                }
            }
        })


        rotateImage = root.findViewById(R.id.imageSmallRotate)
        var rotationDegree = 0

        rotateImage?.setOnClickListener {

            // The angle goes 90, 180, 270, 360; the fourth click still animates to 360 and only
            // then drops back to 0.
            rotationDegree += 90

            ImageRotation.rotateImage(imageChooserIV, rotationDegree, 200)
            if(rotationDegree ==  360){
                rotationDegree = 0
            }

            // The device stores the angle after the reset, so a full turn is stored as 0, never
            // 360.
            currentDevice?.deviceImageRotationAngel = rotationDegree
        }

        buttonSave?.setOnClickListener {
            // the trimmed name must not be empty

            if(deviceName?.text.toString().trim().isNotEmpty()) {
                lifecycleScope.launch {
                    withContext(Dispatchers.Main) {


                        currentDevice?.deviceName = deviceName?.text.toString()
                        currentDevice?.outputList = outputManager.fill()
                        currentDevice?.inputList = inputManager.fill()


                        Log.e("currentdevice->", currentDevice.toString())


                        // Throws if no device was found for the hwId; the safe calls above it just
                        // skip in that case.
                        viewModel.updateDevice(currentDevice!!)
                        val bundle = Bundle()
                        // The start screen receives this device's hardware id under "latestAdded".
                        bundle.putString("latestAdded", currentDevice?.hardwareId)


                        findNavController().navigate(R.id.nav_start_controller, bundle)
                    }
                }
            }else{
                Toast.makeText(context, getString(R.string.warning_empty_device_name), Toast.LENGTH_SHORT).show()
            }

        }
    }

    private fun deleteCurrentWallpaperToDefault() {

        val hardware = currentDevice?.hardwareId ?: ""
        // Only a device with a hardware id has an image file to delete; without one, nothing
        // changes.
        if (hardware != "") {
            deleteBackgroundFile()
            setWallpaperToDefault()
            deleteImage?.visibility = View.GONE
            // Once the image is back to the default, the stored angle is reset to 0 to match the
            // unrotated view.
            currentDevice?.deviceImageRotationAngel = 0
        }
    }

    private fun setWallpaperToDefault() {
        imageChooserIV?.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.def_image
            )
        )
        ImageRotation.rotateImage(imageChooserIV, 0, 200)
    }

    private fun deleteBackgroundFile() {

        val hardware = currentDevice?.hardwareId ?: ""

        FileHelpers.deleteImage(requireContext(), hardware)
    }

    /**
     * Intent that opens the camera to take a picture
     */
    private fun takePhoto(): Intent {
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    }

    // rotation step in degrees
    private fun rotateValue(): Int = 90

    /**
     * Rotate any ImageView object
     * @param degree = the rotation degree (90, 180...)
     * @param imageView = image view object, that contains the image
     */
    private fun rotateImage(degree: Float, imageView: ImageView) {
        val m = Matrix()
        imageView.scaleType = ImageView.ScaleType.MATRIX
        // it prevents the scaling after the rotation

        m.postRotate(degree, imageView.drawable.bounds.width() / 2f, imageView.drawable.bounds.height() / 2f)
        // rotate the object
        imageView.imageMatrix = m
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        //    set back the scale mode to fit the imageView
    }

    /**
     * Choose a photo by bottom sheet menu
     */
    private fun pickBackgroundImage() {
        val bottomSheet = ImageChooserBottomSheet.newInstance(Bundle())
        bottomSheet.show(childFragmentManager, "")
        // The sheet calls back into fromGallery or captureImage on this fragment.
        ImageChooserBottomSheet.setListeners(this)

    }

    private fun successPickImageFromGallery(uri: Uri?) {
        val file = File(FileHelpers.getPathFromUri(requireContext(),uri))

        // Gallery and camera use the same name, so both write one image file per device, and
        // "no_name" is shared by every call made without a device.
        val filename = currentDevice?.hardwareId ?: "no_name"

        val targetPath = FileHelpers.getImagePath(requireContext()) + "/" + FileHelpers.getImageName(filename)

        val destinationFile = File(targetPath)

        // keep a copy of the picked image under the device's image name
        file.copyTo(destinationFile,true)



        // Get the bitmap image file
        val bitmap = FileInputStream(file).use { BitmapFactory.decodeStream(it) }

        // adding image to image view object
        imageChooserIV?.setImageBitmap(bitmap)
        deleteImage?.visibility = View.VISIBLE

    }


    private fun successImageCapture() {

        val resolver: ContentResolver = requireActivity().contentResolver

        val bitmap = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) };

        // adding image to image view object
        imageChooserIV?.setImageBitmap(bitmap)
        deleteImage?.visibility = View.VISIBLE

        // The photo replaces the device's image only now that it is taken.
        val imageName = FileHelpers.getImageName(currentDevice?.hardwareId ?: "no_name")
        File(requireContext().cacheDir, imageName).copyTo(File(FileHelpers.getImagePath(requireContext()), imageName), true)
    }

    override fun fromGallery() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        pickImageLauncher.launch(intent)
    }

    @SuppressLint("QueryPermissionsNeeded")
    override fun captureImage() {
        val filename = currentDevice?.hardwareId ?: "no_name"

        val targetPath = requireContext().cacheDir.path + "/" + FileHelpers.getImageName(filename)

        val destinationFile = File(targetPath)

        // Any earlier capture for this device is removed from the cache folder and an empty file is
        // created at the same path before its Uri is handed to the camera; the device's image is
        // kept until a photo is taken.
        if(destinationFile.exists()){
            destinationFile.delete()
        }

        destinationFile.createNewFile()

        val photoURI = FileProvider.getUriForFile(requireContext(),
            "${requireActivity()?.packageName}.fileprovider",
            destinationFile)

        // TakePicture reports only success or failure, so the target Uri is kept here for
        // successImageCapture to read; captureImage must run before that callback.
        uri = photoURI

        captureImageLauncher.launch(photoURI)
    }
}
