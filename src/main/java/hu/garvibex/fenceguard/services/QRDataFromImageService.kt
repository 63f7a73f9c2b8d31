package hu.garvibex.fenceguard.services

import android.graphics.Bitmap

import com.google.zxing.BinaryBitmap
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

class QRDataFromImageService {
    companion object {
        /**
         * Throws if the bitmap is null, and ZXing throws NotFoundException when no barcode is
         * found.
         */
        fun readDataFromImage(bMap: Bitmap?): Any {
            // One ARGB int per pixel, so 640x480 needs 307200 entries.
            val intArray = IntArray(bMap!!.width * bMap.height)
            //copy pixel data from the Bitmap into the 'intArray' array
            bMap.getPixels(intArray, 0, bMap.width, 0, 0, bMap.width, bMap.height)
            val source: LuminanceSource = RGBLuminanceSource(bMap.width, bMap.height, intArray)
            var bitmap = BinaryBitmap(HybridBinarizer(source))
            // Tries every format ZXing supports, not only QR.
            val reader = MultiFormatReader()
            //this result is by the qr code data
            var result = reader.decode(bitmap)
            return result.text;
        }
    }
}
