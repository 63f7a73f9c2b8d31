/*
 * Encodes a string as a 350-pixel QR bitmap; any encoding exception is logged and turned into
 * null.
 */
package hu.garvibex.fenceguard.helpers

import android.graphics.Bitmap
import android.util.Log

import androidmads.library.qrgenearator.QRGEncoder

object CreateQRCodeHelper {

    fun createQRCode(data: String?):Bitmap?{
        val qrgEncoder = QRGEncoder(data, null, "TEXT_TYPE", 350)
        return try {
            qrgEncoder.encodeAsBitmap()
        } catch (e: Exception) {
            Log.e(javaClass.simpleName, e.message!!)
            null
        }
    }

}
