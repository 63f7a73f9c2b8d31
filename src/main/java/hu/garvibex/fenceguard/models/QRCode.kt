/*
 * Splits a comma-separated string into three text parts.
 */
package hu.garvibex.fenceguard.models

class QRCode(var part1: String = "",
             var part2: String = "",
             var part3: String = ""
) {
    companion object {
        fun createQRCodeData(data: String?): QRCode? {
            if (data == null) return null
            val qrCodeList = data.split(",")
            val qrCode: QRCode = QRCode()
            // Any count other than three, such as "a,b", leaves every part empty; only null input
            // yields null.
            if (qrCodeList.size == 3) {
                qrCode.part1 = qrCodeList[0]
                qrCode.part2 = qrCodeList[1]
                qrCode.part3 = qrCodeList[2]
            }
            return qrCode
        }
    }
}
