/*
 * Logs an error tagged ModifyPushSettings when the modifyPushSettings timer expires; no completion
 * handler is called from here.
 */
package com.garvibex.elapilibrary.services

import android.util.Log
import com.garvibex.elapilibrary.helpers.interfaces.TimeoutTimerInterface

/**
 * Timeout action of ELApiService.modifyPushSettings.
 */
class ModifyPushSettingsTimeout : TimeoutTimerInterface {
    override fun onTimeout() {
        Log.e("ModifyPushSettings", "request timed out")
    }
}
