package hu.garvibex.fenceguard.extensions

private val macAddressRegex = "([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}".toRegex()

/**
 * True for six colon-separated pairs of hex digits, e.g. "A1:B2:C3:D4:E5:F6", the form
 * QRCodeHelper.getFormattedHWIDFromQRCode gives a 12-digit hardware id.
 */
fun String.isCorrectMacAddress(): Boolean = macAddressRegex.matches(this)
