// Stand-in for QRGEncoder of QRGenerator (androidmads.library.qrgenearator), a QR code image library.
// QRGenerator is not served by any registry this project reaches; only the members the app calls are
// here. The encoding itself is ZXing core's QRCodeWriter, painted black on white into a Bitmap.
package androidmads.library.qrgenearator

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Encodes [data] of the given [type] as a QR code of about [dimension] pixels a side. Only the
 * text type ("TEXT_TYPE", the one the app passes) is known here; [bundle] carries the fields of
 * the contact and location types, which the app does not use.
 */
class QRGEncoder(
    private val data: String?,
    private val bundle: Bundle?,
    private val type: String,
    private val dimension: Int
) {

    /**
     * Null when there is nothing to encode: no data, empty data, or a type other than text.
     */
    @Throws(WriterException::class)
    fun encodeAsBitmap(): Bitmap? {
        if (type != TEXT_TYPE || data.isNullOrEmpty()) {
            return null
        }
        // ZXing's default is ISO-8859-1; other text is encoded as UTF-8.
        val hints = if (data.all { it.code <= 0xFF }) null else mapOf(EncodeHintType.CHARACTER_SET to "UTF-8")
        val matrix = QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, dimension, dimension, hints)
        val width = matrix.width
        val height = matrix.height
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                pixels[y * width + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    private companion object {
        const val TEXT_TYPE = "TEXT_TYPE"
    }
}
