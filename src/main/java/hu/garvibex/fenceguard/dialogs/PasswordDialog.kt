/*
 * Shows a password-entry dialog and passes each button press to a listener, together with the
 * typed text, the dialog and the field.
 */
package hu.garvibex.fenceguard.dialogs

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.Button
import com.google.android.material.textfield.TextInputEditText
import hu.garvibex.fenceguard.R

class PasswordDialog {
    companion object {

        /**
         * The listener receives the dialog and field as well as the text, because the button
         * handler neither dismisses the dialog nor touches the field. Closing and error display
         * are left to the implementer.
         */
        interface OnPasswordDialogCheck {
            fun onPasswordDialog(text: String, dialog: Dialog? = null, passwordEditText: View? = null)
        }

        fun passwordDialog(
            activity: Activity,
            listener: OnPasswordDialogCheck,
            isCancelable: Boolean = false
        ) {
            val dialog = Dialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // This defaults to false, so back presses and outside taps leave the dialog open until
            // the listener dismisses it.
            dialog.setCancelable(isCancelable)
            dialog.setContentView(R.layout.dialog_password)
            val passwordEditText = dialog.findViewById<TextInputEditText>(R.id.password)
            val dialogButton = dialog.findViewById<Button>(R.id.passwordDialogButton)
            dialogButton.setOnClickListener {
                listener.onPasswordDialog(
                    passwordEditText.text.toString(),
                    dialog,
                    passwordEditText
                )
            }
            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.show()
        }
    }
}
