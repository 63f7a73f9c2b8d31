/*
 * Logs an error tagged PushTokenRegistration when the pushTokenRegistration timer expires; no
 * completion handler is called from here either.
 */
package com.garvibex.elapilibrary.services

import android.util.Log
import com.garvibex.elapilibrary.helpers.interfaces.TimeoutTimerInterface

/**
 * Timeout action of ELApiService.pushTokenRegistration.
 */
class PushTokenRegistrationTimeout : TimeoutTimerInterface {
    override fun onTimeout() {
        Log.e("PushTokenRegistration", "request timed out")
    }
}
