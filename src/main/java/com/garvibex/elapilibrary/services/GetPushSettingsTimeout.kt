/*
 * Logs an error tagged GetPushSettings when the getPushSettings timer expires; no completion
 * handler is called from here.
 */
package com.garvibex.elapilibrary.services

import android.util.Log
import com.garvibex.elapilibrary.helpers.interfaces.TimeoutTimerInterface

/**
 * Timeout action of ELApiService.getPushSettings.
 */
class GetPushSettingsTimeout : TimeoutTimerInterface {
    override fun onTimeout() {
        Log.e("GetPushSettings", "request timed out")
    }
}
