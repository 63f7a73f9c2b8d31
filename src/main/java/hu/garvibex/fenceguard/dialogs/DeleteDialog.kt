/*
 * Builds a yes/no confirmation for deleting the named device but does not show it. "yes" runs the
 * caller's listener and "no" only dismisses, so the caller must call show on the returned builder.
 */
package hu.garvibex.fenceguard.dialogs

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import hu.garvibex.fenceguard.R

object DeleteDialog {

    fun deleteDeviceDialog(
        devName: String,
        activity: Activity,
        positiveListener: DialogInterface.OnClickListener
    ) =
        AlertDialog.Builder(activity, R.style.MyDialogTheme)
            .setTitle("Are you sure to want to delete $devName?")
            .setPositiveButton("yes", positiveListener)
            .setNegativeButton("no") { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
}
