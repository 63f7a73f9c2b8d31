package hu.garvibex.fenceguard.helpers

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager

import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

/**
 * Network availability helper
 */
class NetworkHelper {
    companion object {
        /**
         * Check if network connection is available
         * @param context application context
         */
        fun isNetworkAvailable(context: Context): Boolean {
            // Stays false when the service is not a ConnectivityManager or there is no active
            // network.
            var result = false
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            if (cm is ConnectivityManager) {
                val networkInfo = cm.activeNetworkInfo
                if (networkInfo != null) {
                    result = networkInfo.isConnected
                }
            }
            return result
        }

        fun isWifiAvailable(context: Context): Boolean {
            val connManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val mWifi = connManager!!.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            return if(mWifi?.isConnected == true) {
                true
            } else {
                false
            }
        }

        fun isCheckSim(context: Context) : Boolean {
            val telephonyManager =  context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Every SIM state except absent, including unknown or locked, counts as present.
            return telephonyManager.simState != TelephonyManager.SIM_STATE_ABSENT
        }


    /**
     * Check if http reachable from url param
     * @param context
     * @param address
     * @return true if reachable
     */

        private fun isHTTPReachable(context: Context, address: String): Boolean {
            // -1 marks "no response". Any HTTP status, even 404 or 500, counts as reachable.
            var responseCode = -1
            val conMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork: NetworkInfo? = conMgr.activeNetworkInfo
            // With no connected network no request is made and the result is false.
            if (activeNetwork != null && activeNetwork.isConnected) {
                try {
                    val url = URL(address)
                    val urlc: HttpURLConnection = url.openConnection() as HttpURLConnection
                    // 3000 ms bounds only the connect phase. Reading the response code has no
                    // timeout set here.
                    urlc.connectTimeout = 3000
                    // Blocking network I/O, so this must not run on the Android main thread.
                    urlc.connect()
                    responseCode = urlc.responseCode
                } catch (e: MalformedURLException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            return responseCode != -1
        }

        /**
         * Check if url param is start with http
         * @param url
         * @return true if start with http
         */
        private fun isHTTPUrl(url: String): Boolean {
            // The prefix test is case-sensitive and also matches "https".
            return (url.startsWith("http"))
        }

        /**
         * Check if can open ip camera activity
         * @param context
         * @param url
         * @return true if can start activity
         */
        fun isShowIpCameraActivity(context: Context, url: String): Boolean {
            // Addresses not starting with "http" are accepted without any reachability check.
            return if (!isHTTPUrl(url)) {
                true
            } else {
                isHTTPReachable(context, url)
            }
        }
    }
}
