/*
 * Shows a bitmap and a title in a borderless, cancelable dialog with a share button. Sharing
 * encodes the bitmap as PNG into temporary_file.png in the app's external Pictures directory. It
 * then looks that file up again by name and sends it through a chooser as a FileProvider content
 * URI. Dismissing the dialog deletes the file, so the lookup only finds something after a share
 * has written it.
 */
package hu.garvibex.fenceguard.dialogs

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.os.StrictMode
import android.view.Window
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import com.google.android.material.floatingactionbutton.FloatingActionButton
import hu.garvibex.fenceguard.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

class QRCodeDialog {
    companion object {
        val root = Environment.getExternalStorageDirectory().absolutePath

        /**
         * Returns the dialog without showing it, so the caller must call show(). Each view lookup
         * uses a safe call, so a view missing from the layout is simply skipped.
         */
        fun showQRCodeDialog(context: Context, text: String, image: Bitmap): Dialog {
            val dialog = Dialog(context)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.qrcode_dialog)
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.findViewById<ImageView>(R.id.qrCodeDialogImage)?.setImageBitmap(image)
            dialog.findViewById<FloatingActionButton>(R.id.fabqrCodeDialogShareButton)?.setOnClickListener {
                shareImage(
                    context,
                    image
                )
            }
            dialog.findViewById<TextView>(R.id.qrCodeDialogTitle)?.text = text
            // Removes the shared copy once the dialog closes. getTmpFile returns null if nothing
            // was shared, and then nothing is deleted.
            dialog.setOnDismissListener {
                getTmpFile(context)?.let { file ->
                    if (file.exists()) {
                        file.delete()
                    }
                }
            }
            return dialog
        }

        private fun shareImage(context: Context, image: Bitmap) {
            val builder: StrictMode.VmPolicy.Builder? = StrictMode.VmPolicy.Builder()
            builder?.build()?.let { StrictMode.setVmPolicy(it) }
            val share = Intent(Intent.ACTION_SEND).setType("image/jpeg")
            val bytes = ByteArrayOutputStream()
            image.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
            // The file holds PNG bytes under a .png name. Send takes the MIME type from the name.
            writeFile(context, getByteArrayFromBitmap(image))
            getTmpFile(context)?.let {
                send(context, it)
            }
        }

        /**
         * Returns the first file whose name contains "temporary_file", in whatever order listFiles
         * gives. The !! throws if the external files directory is unavailable.
         */
        private fun getTmpFile(context: Context): File? {
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()
                ?.forEach { file ->
                    if (file.name.contains("temporary_file")) {
                        return file
                    }
                }
            return null
        }

        private fun writeFile(context: Context?, data: ByteArray) {
            if(context == null) {return}
            val path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            val file = File(path?.path + File.separator + "temporary_file.png")
            // Deleting first and recreating the file means each share replaces the previous image
            // rather than appending to it.
            if (file.exists()) {
                file.delete()
            }
            file.createNewFile()
            val fo = FileOutputStream(file)
            fo.write(data)
            fo.close()
        }

        private fun getByteArrayFromBitmap(bitmap: Bitmap): ByteArray {
            val bos = ByteArrayOutputStream()
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)
            return bos.toByteArray()
        }

        private fun send(context: Context, file: File) {
            try {
                val map = MimeTypeMap.getSingleton()
                // Takes the text after the last dot, so "temporary_file.png" gives "png" and type
                // image/png. A name with no dot yields index 0 and the whole name.
                val ext = file.name.substring(file.name.lastIndexOf(".") + 1)
                val type = map.getMimeTypeFromExtension(ext)
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.type = type
                // A content URI of the manifest's FileProvider, readable by the receiving app.
                shareIntent.putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file))
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // Failures here, such as a FileProvider authority that is not configured, are
                // caught below and shown as a toast.
                context.startActivity(Intent.createChooser(shareIntent, "Share using"))
            } catch (e: java.lang.Exception) {
                //if sharing fails, show the error message
                Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
