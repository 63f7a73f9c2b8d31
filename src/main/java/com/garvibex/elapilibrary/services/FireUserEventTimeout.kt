/*
 * Logs an error tagged FireUserEvent when the fireUserEvent timer expires; no completion handler
 * is called from here.
 */
package com.garvibex.elapilibrary.services

import android.util.Log
import com.garvibex.elapilibrary.helpers.interfaces.TimeoutTimerInterface

/**
 * Timeout action of ELApiService.fireUserEvent.
 */
class FireUserEventTimeout : TimeoutTimerInterface {
    override fun onTimeout() {
        Log.e("FireUserEvent", "request timed out")
    }
}
