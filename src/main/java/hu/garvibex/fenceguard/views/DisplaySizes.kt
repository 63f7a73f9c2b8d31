package hu.garvibex.fenceguard.views

import android.content.Context
import org.jetbrains.anko.windowManager

class DisplaySizes {
    // define static functions
    companion object {
        // Get screen width and height
        fun getDisplaySize (context: Context, whichParam: Int) : Int{
            // Any whichParam other than SCREEN_WIDTH or SCREEN_HEIGHT returns 0 instead of failing.
            return when(whichParam){
                SCREEN_WIDTH ->  context.windowManager.defaultDisplay.width
                SCREEN_HEIGHT -> context.windowManager.defaultDisplay.height
                else -> 0
            }
        }

        // Constants to class
        const val SCREEN_WIDTH = 0
        const val SCREEN_HEIGHT= 1
    }
}
