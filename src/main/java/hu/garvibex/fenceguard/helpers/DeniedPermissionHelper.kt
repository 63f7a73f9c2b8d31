/*
 * Shows a dialog asking the user to grant a named permission; OK opens this app's system settings
 * page, Cancel only dismisses.
 */
package hu.garvibex.fenceguard.helpers

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object DeniedPermissionHelper {

    fun goToGrantPermission(context: Context, permissionType:String){
        AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Dialog)
            .setTitle("Permission")
            .setMessage("You need to approve the $permissionType permission for be able to use this feature")
            .setPositiveButton(android.R.string.ok,
                DialogInterface.OnClickListener { dialog, which ->
                    goToAppSettings(context)
                })
            .setNegativeButton(android.R.string.cancel,
                DialogInterface.OnClickListener { dialog, which ->
                    dialog.dismiss()
                })
            .show()
    }

    private fun goToAppSettings(context: Context){
        // A package: URI carrying this app's package name makes the settings screen open on this
        // app's details.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package",context.packageName,null))
        // NEW_TASK lets the intent start from a non-Activity context, such as an application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

}
