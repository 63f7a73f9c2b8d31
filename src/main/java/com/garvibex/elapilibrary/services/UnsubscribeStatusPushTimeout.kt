/*
 * Logs an error tagged UnsubscribeStatusPush when the unsubscribeStatusPush timer expires; no
 * completion handler is called from here either.
 */
package com.garvibex.elapilibrary.services

import android.util.Log
import com.garvibex.elapilibrary.helpers.interfaces.TimeoutTimerInterface

/**
 * Timeout action of ELApiService.unsubscribeStatusPush.
 */
class UnsubscribeStatusPushTimeout : TimeoutTimerInterface {
    override fun onTimeout() {
        Log.e("UnsubscribeStatusPush", "request timed out")
    }
}
