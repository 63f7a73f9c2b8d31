package hu.garvibex.fenceguard.helpers

import androidx.annotation.VisibleForTesting

object QRCodeHelper {

    /**
     * Set beautified mac address format
     * @param data String
     * @return String
     */
    @VisibleForTesting
    internal fun setNiceHWID(data: String): String =
        if (!data.contains(":")) {
            // Inserts a colon after every two characters, e.g. "A1B2C3" becomes "A1:B2:C3:".
            data.replace("(.{2})".toRegex(), "$1:")
        } else {
            data
        }

    /**
     * Gets the hardware address by qr code
     * @param data - the hardware address
     * @return String
     */
    @VisibleForTesting
    internal fun getFormattedHWIDFromQRCode(data: String): String {
        val formattedMacAddress = setNiceHWID(data)
        // Data that already has colons is returned as it is. Otherwise cuts from the last colon
        // onward: "A1B2C3" gives "A1:B2:C3" and "A1B" gives "A1". Empty input throws because
        // lastIndexOf returns -1.
        return if (data.contains(":")) formattedMacAddress else formattedMacAddress.substring(0, formattedMacAddress.lastIndexOf(":"))
    }
}
