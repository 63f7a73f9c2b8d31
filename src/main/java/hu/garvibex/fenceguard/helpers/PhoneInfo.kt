/*
 * Reports the installed app's version name and device build properties, with the property chosen
 * by an AppInfoParams value.
 */
package hu.garvibex.fenceguard.helpers

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import hu.garvibex.fenceguard.enums.AppInfoParams

object PhoneInfo {
    fun getAppVersion(context: Context): String {
        var result = ""
        try {
            result = context.packageManager
                .getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // Stays an empty string when the package lookup fails.
        return result
    }

    /**
     * The when covers all four enum values, so it needs no else branch.
     */
    fun getDeviceInfo(whichInfo: AppInfoParams): String = when (whichInfo) {
        AppInfoParams.MODEL -> Build.MODEL
        AppInfoParams.MANUFACTURE -> Build.MANUFACTURER
        AppInfoParams.BRAND -> Build.BRAND
        AppInfoParams.ANDROID_VERSION -> Build.VERSION.RELEASE
    }

}
