package hu.garvibex.fenceguard.services

import android.graphics.Bitmap

import com.google.zxing.BinaryBitmap
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

class QRDataFromImageDraft {
    fun readDataFromImage(){
        val bMap: Bitmap? = null
        // Buffer holds one ARGB int per pixel, row by row.
        val intArray = IntArray(bMap!!.width * bMap.height)
//copy pixel data from the Bitmap into the 'intArray' array
        bMap.getPixels(intArray, 0, bMap.width, 0, 0, bMap.width, bMap.height)
        // Converts the ARGB pixels to grayscale luminance for decoding.
        val source: LuminanceSource = RGBLuminanceSource(bMap.width, bMap.height, intArray)
        // HybridBinarizer thresholds each region separately, which tolerates uneven lighting.
        var bitmap = BinaryBitmap(HybridBinarizer(source))
        val reader = MultiFormatReader()
//this result is by the qr code data
        var result = reader.decode(bitmap).text
    }
}
