/*
 * Logs an error tagged RegisterDevice when the registerDevice timer expires; no completion handler
 * is called from here.
 */
package com.garvibex.elapilibrary.services

import android.util.Log
import com.garvibex.elapilibrary.helpers.interfaces.TimeoutTimerInterface

/**
 * Timeout action of ELApiService.registerDevice.
 */
class RegisterDeviceTimeout : TimeoutTimerInterface {
    override fun onTimeout() {
        Log.e("RegisterDevice", "request timed out")
    }
}
