package com.garvibex.elapilibrary.helpers

import android.os.CountDownTimer

import com.garvibex.elapilibrary.helpers.interfaces.TimeoutTimerInterface

class TimerHelper {
    companion object {
        private const val COUNT_DOWN_INTERVAL = 1_000L
        /**
         * duration is in milliseconds, so the default 0 finishes almost immediately. Ticks are
         * ignored.
         */
        fun timerForTimeout(
            duration: Int = 0,
            action: TimeoutTimerInterface? = null
        ): CountDownTimer {
            // The timer is returned unstarted, and the caller must call start().
            return object : CountDownTimer(duration.toLong(), COUNT_DOWN_INTERVAL) {
                override fun onTick(millisUntilFinished: Long) {}

                // Notifies the listener once the timeout has elapsed
                override fun onFinish() {
                    action?.onTimeout()
                }
            }
        }
    }
}
