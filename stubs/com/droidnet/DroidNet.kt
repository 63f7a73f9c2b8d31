// Stand-in for DroidNet (com.droidnet:DroidNet), an internet-connectivity listener library.
// DroidNet is not served by any registry this project reaches; only the members the app calls are here.
package com.droidnet

/**
 * The app only drops listeners (MainActivity.onLowMemory) and keeps a field of this type; it never
 * adds one, so this stand-in holds no listeners and no network callback.
 */
class DroidNet private constructor() {

    /**
     * Drops every connectivity listener. None can be added through this stand-in, so there is
     * nothing to drop.
     */
    fun removeAllInternetConnectivityChangeListeners() {
    }

    companion object {
        private val instance = DroidNet()

        @JvmStatic
        fun getInstance(): DroidNet = instance
    }
}
