/*
 * Creates a non-cancelable loading dialog with no title, a transparent window background and the
 * given caption. It is returned unshown, so the caller decides when to show and dismiss it.
 */
package hu.garvibex.fenceguard.dialogs

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.widget.TextView
import hu.garvibex.fenceguard.R

object LoadingDialog {
    fun loadingDialog(activity: Activity, text: String = ""): Dialog {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_loading)
        dialog.findViewById<TextView>(R.id.loadingDialogTitle)?.text = text
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        return dialog
    }
}
