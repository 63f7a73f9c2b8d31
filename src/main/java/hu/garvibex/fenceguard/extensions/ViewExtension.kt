/*
 * Replaces the view's touch listener with one that times a hold through a Handler.
 */
package hu.garvibex.fenceguard.extensions

import android.os.Handler
import android.view.MotionEvent
import android.view.View

/**
 * Fires listener after a 1000 ms hold; lifting the finger earlier, or a cancelled gesture, cancels it.
 */
fun View.setOnVeryLongClickListener(listener: () -> Unit) {
    this.setOnTouchListener(object : View.OnTouchListener {
        private val longClickDuration: Long = 1000
        // Handler() takes the calling thread's looper, so listener runs on that thread.
        private val handler = Handler()
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            if (event?.action == MotionEvent.ACTION_DOWN){
                handler.postDelayed({
                    listener.invoke()
                }, longClickDuration)
            } else if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL){
                handler.removeCallbacksAndMessages(null)
            }
            // Returning true consumes all events, so the view's own click handling never runs and
            // ACTION_MOVE leaves the timer running.
            return true
        }
    })
}
