/*
 * Logs an error tagged DeleteDevice when the deleteDevice timer expires, without calling any
 * completion handler.
 */
package com.garvibex.elapilibrary.services

import android.util.Log
import com.garvibex.elapilibrary.helpers.interfaces.TimeoutTimerInterface

/**
 * Timeout action of ELApiService.deleteDevice.
 */
class DeleteDeviceTimeout : TimeoutTimerInterface {
    override fun onTimeout() {
        Log.e("DeleteDevice", "request timed out")
    }
}
