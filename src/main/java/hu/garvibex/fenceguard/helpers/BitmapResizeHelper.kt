/*
 * Bitmap utilities: integer-factor downscaling, decoding a content Uri, and fixed-angle rotation,
 * each returning a Bitmap without recycling its input.
 */
package hu.garvibex.fenceguard.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri

import java.io.IOException

object BitmapResizeHelper {

    fun resize(bitmap: Bitmap, scale:Int): Bitmap {
        // Integer division: 1001x750 at scale 2 gives 500x375, and scale 0 throws, as does a
        // result under one pixel.
        val dstBmp = Bitmap.createScaledBitmap(
            bitmap, bitmap.width / scale,
            bitmap.height / scale,
            false
        )
        return dstBmp
    }

    fun uriToBitmap(context: Context, selectedFileUri: Uri): Bitmap? {
        var image: Bitmap? = null
        // Only IOException, such as a missing file, is caught and yields null; a null descriptor
        // throws from the !! instead.
        try {
            val parcelFileDescriptor = context.contentResolver.openFileDescriptor(
                selectedFileUri, "r")
            val fileDescriptor = parcelFileDescriptor!!.fileDescriptor
            image = BitmapFactory.decodeFileDescriptor(fileDescriptor)
            parcelFileDescriptor.close()
            return image
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    fun rotateBitmap(bitmap: Bitmap): Bitmap{
        val matrix = Matrix()
        // 30 degrees; the output takes the rotated image's bounding box, so it grows.
        matrix.postRotate(30f)
        val rotatedBitmap =
            Bitmap.createBitmap(
                bitmap,
                0, 0,
                bitmap.width, bitmap.height,
                matrix, true
            )
        return rotatedBitmap
    }

    fun readImageBounds(){
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true

            val imageHeight: Int = outHeight
            val imageWidth: Int = outWidth
            val imageType: String = outMimeType
        }
    }
}
