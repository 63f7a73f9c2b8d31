/*
 * Attaches a touch listener to every non-EditText view in a view tree, so that touching outside a
 * text box hides the soft keyboard. hideKeyboard recurses through each ViewGroup's children.
 * hideSoftKeyboard closes input through the window token of whichever view has focus at touch
 * time, and does nothing if no view has focus.
 */
package hu.garvibex.fenceguard.helpers

import android.app.Activity
import android.content.Context.INPUT_METHOD_SERVICE
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.fragment.app.FragmentActivity

object KeyboardHelper {
    fun hideKeyboard(activity: FragmentActivity, view: View) {

        //Set up touch listener for non-text box views to hide keyboard.
        if (view !is EditText) {
            view.setOnTouchListener { v, event ->
                hideSoftKeyboard(activity)
                // Returning false leaves the touch unconsumed, so clicks and scrolling still reach
                // the view.
                false
            }
        }
        //If a layout container, iterate over children and seed recursion.
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                hideKeyboard(activity, view = innerView)
            }
        }
    }

    private fun hideSoftKeyboard(activity: Activity) {
        if (activity.currentFocus != null) {
            val inputMethodManager =
                activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
        }
    }
}
