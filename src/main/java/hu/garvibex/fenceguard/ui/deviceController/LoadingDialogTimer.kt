/*
 * Dismisses the fragment's loading dialog only while it is showing, after logging its showing
 * state at error level.
 */
package hu.garvibex.fenceguard.ui.deviceController

import android.util.Log

internal fun DeviceControllerFragment.hideLoadingDialogIfShowing() {
    Log.e("should showing ->", "" + loadingDialog.isShowing)
    if (loadingDialog.isShowing) {
        loadingDialog.dismiss()
    }
}
