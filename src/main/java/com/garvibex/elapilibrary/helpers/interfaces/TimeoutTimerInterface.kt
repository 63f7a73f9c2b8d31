package com.garvibex.elapilibrary.helpers.interfaces

/**
 * Called by the timer of TimerHelper.timerForTimeout once its duration has elapsed.
 */
interface TimeoutTimerInterface {
    fun onTimeout()
}
