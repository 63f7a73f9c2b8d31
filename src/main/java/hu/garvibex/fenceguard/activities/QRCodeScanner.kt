/*
 * Scans a QR code with the device camera, checks that it names a device not yet stored, and hands
 * the code back to the calling activity. The scanner view calls handleResult with the decoded
 * text. If there are three comma-separated fields, or the text yields a well-formed MAC-style
 * HWID, and that HWID is not in the device database, the activity finishes with result code 1000
 * and the data under "QR_CODE_DATA". Any other non-empty scan shows a toast and finishes. The
 * lifecycle methods start and stop the camera on the one shared scanner view, and onCreate asks
 * for camera permission on Android M and later.
 */
package hu.garvibex.fenceguard.activities

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.zxing.Result
import hu.garvibex.fenceguard.R
import hu.garvibex.fenceguard.databases.repositories.DeviceRepository
import hu.garvibex.fenceguard.extensions.isCorrectMacAddress
import hu.garvibex.fenceguard.helpers.MyContextWrapper
import hu.garvibex.fenceguard.helpers.QRCodeHelper
import hu.garvibex.fenceguard.managers.SharedPreferenceHelper
import kotlinx.coroutines.runBlocking
import me.dm7.barcodescanner.zxing.ZXingScannerView

class QRCodeScanner : AppCompatActivity(), ZXingScannerView.ResultHandler {

    companion object {
        /**
         * Camera index passed to startCamera in onResume.
         */
        private const val camId = 0
        /**
         * Request code sent with the camera permission request and matched in
         * onRequestPermissionsResult.
         */
        private const val REQUEST_CAMERA = 1
    }

    /**
     * Created in onCreate, recreated in onResume if it was cleared, and set to null in onDestroy,
     * so the !! calls rely on that order.
     */
    private var mScannerView: ZXingScannerView? = null

    /**
     * A null result or empty text is ignored and the scanner keeps the activity open; every other
     * scan ends in finish(), with or without a result.
     */
    override fun handleResult(result: Result?) {
        if (result != null && !result.text.isNullOrEmpty()) {
            // Splits on commas, so "a,b,AA:BB:CC:DD:EE:FF" gives three fields while a bare HWID
            // gives one field and takes the else branch.
            val dataList = result.toString().split(",")
            Log.e("result", result.toString())
            Log.e("qr code before mac", result.text)
            Log.e("qr code after mac", QRCodeHelper.getFormattedHWIDFromQRCode(result.text))

            // Three comma-separated fields: the third one is the device HWID
            if(dataList.size == 3) {
                // Rejects a three-field code with any blank field, such as "a,,c".
                if(checkIfDataContainsEmpty(dataList)) {
                    Toast.makeText(applicationContext, getString(R.string.incorrect_qr_code), Toast.LENGTH_SHORT)
                        .show()
                    finish()
                } else {
                    var deviceHWID = dataList[2]
                    if (!checkIfAlreadyHasDevice(deviceHWID)){
                        val intent = Intent()
                        // The whole scanned string is returned, not just the HWID field.
                        intent.putExtra("QR_CODE_DATA", result.toString())
                        setResult(1000, intent)
                        finish()
                    } else {
                        Toast.makeText(applicationContext, getString(R.string.qr_code_device_exist), Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
            } else {
                // Any field count other than three falls back to reading the text as a single
                // HWID, which must pass the MAC address format check.
                if(QRCodeHelper.getFormattedHWIDFromQRCode(result.text).isCorrectMacAddress()) {
                    if (!checkIfAlreadyHasDevice(QRCodeHelper.getFormattedHWIDFromQRCode(result.text))) {
                        val intent = Intent()
                        // Here only the formatted HWID is returned, unlike the three-field branch.
                        intent.putExtra("QR_CODE_DATA", QRCodeHelper.getFormattedHWIDFromQRCode(result.toString()))
                        setResult(1000, intent)
                        finish()
                    } else {
                        Toast.makeText(applicationContext, getString(R.string.qr_code_device_exist), Toast.LENGTH_SHORT).show()
                        finish()
                    }
                } else {
                    Toast.makeText(applicationContext, getString(R.string.incorrect_qr_code), Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
        }
    }

    /**
     * Looks the HWID up twice because a nameless record may be deleted between the two lookups, so
     * it does not count as an existing device.
     */
    private fun checkIfAlreadyHasDevice(hwId: String): Boolean {
        val deviceRepo = DeviceRepository(application)

        val dbDevice = deviceRepo.getDeviceById(hwId = hwId)
        // A stored device without a name is treated as incomplete and removed before the second
        // lookup
        if (dbDevice?.deviceName == "") {
            // runBlocking holds the calling thread until the delete finishes, so the second lookup
            // cannot still see the removed row.
            runBlocking { deviceRepo.deleteDevice(dbDevice) }
        }
        // True only for a stored record whose name is not empty; a missing or just-deleted record
        // gives false.
        return deviceRepo.getDeviceById(hwId = hwId) != null
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)

        // Must run before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

        mScannerView = ZXingScannerView(this)             // Programmatically initialize the scanner view
        setContentView(mScannerView)

        // Below M, permissions are granted at install time, so no runtime request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!checkPermission()) {
                requestPermission()
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        val prefs = SharedPreferenceHelper.defaultPrefs(newBase)
        // Falls back to "en" when no language has been saved, so the wrapped context always gets a
        // locale.
        val language = prefs.getString("LANGUAGE", "en")!!
        super.attachBaseContext(MyContextWrapper.wrap(newBase, language))
    }

    private fun checkPermission(): Boolean {
        Log.e("permissionCheck", "checkPermission")
        return (ContextCompat.checkSelfPermission(applicationContext,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED)
    }

    private fun requestPermission() {
        Log.e("permissionCheck", "requestPermission")
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_CAMERA ->
                if (grantResults.isNotEmpty()) {
                    val cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED
                    if (!cameraAccepted) {
                        Toast.makeText(applicationContext, "denied", Toast.LENGTH_LONG).show()
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Shows the rationale dialog only while Android still allows asking
                            // again. OK repeats the request, and Cancel closes the activity.
                            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                                showMessageOKCancel("permquestion", DialogInterface.OnClickListener { dialog, which ->
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        requestPermissions(
                                            arrayOf(Manifest.permission.CAMERA),
                                            REQUEST_CAMERA
                                        )
                                    }
                                })
                                return
                            }
                        }

                    }
                }
        }
    }

    private fun showMessageOKCancel(message: String, okListener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton("OK", okListener)
            .setNegativeButton("Cancel", { _, _ ->
                finish()
            })
            .create()
            .show()
    }

    private fun checkIfDataContainsEmpty(data: List<String>): Boolean {
        // Stops at the first empty entry; an empty list returns false.
        data.forEach {
            if(it == null || it == "") {
                return true
            }
        }
        return false
    }

    override fun onBackPressed() {
        // Releases the camera before finishing so the preview does not outlive the activity.
        mScannerView!!.stopCameraPreview()
        mScannerView!!.stopCamera()
        finish()

        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        if (mScannerView == null) {
            mScannerView = ZXingScannerView(this)
            setContentView(mScannerView)
        }
        // The handler is set again on every resume before the camera starts, so scans reach
        // handleResult each time the activity returns.
        mScannerView!!.setResultHandler(this)
        mScannerView!!.startCamera(camId)         // Start camera
    }

    override fun onPause() {
        super.onPause()
        // Releases the camera while the scanner is in the background; onResume starts it again.
        mScannerView!!.stopCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
        mScannerView!!.stopCamera()           // Stop camera
        // Cleared so a later onResume on this instance would build a fresh view.
        mScannerView = null
    }
}
