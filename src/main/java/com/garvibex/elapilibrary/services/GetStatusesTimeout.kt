/*
 * Logs an error tagged GetStatuses when the getStatuses timer expires, without calling any
 * completion handler.
 */
package com.garvibex.elapilibrary.services

import android.util.Log
import com.garvibex.elapilibrary.helpers.interfaces.TimeoutTimerInterface

/**
 * Timeout action of ELApiService.getStatuses.
 */
class GetStatusesTimeout : TimeoutTimerInterface {
    override fun onTimeout() {
        Log.e("GetStatuses", "request timed out")
    }
}
