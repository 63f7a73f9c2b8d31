/*
 * Builds broadcast intents whose action names the event and whose DATA_KEY extra carries the
 * payload text.
 */
package com.garvibex.elapilibrary.managers

import android.content.Context
import android.content.Intent

object BroadcastReceiverDataManager {
    const val DATA_KEY = "DATA_KEY"
    const val ACTION_NAME_NEW_API = "NEW_API"
    const val ACTION_NAME_DEPRECATED = "BAD_VERSION"
    const val ACTION_NAME_FIRMWARE_STATUS = "FIRMWARE_STATUS"

    internal fun setIntentToReceiver(context: Context, actionName: String, data: String? = null): Intent {
        return Intent().also {
            it.action = actionName
            // Null data is stored as an empty string, so the extra is always present on the
            // intent.
            it.putExtra(DATA_KEY, data ?: "")
        }
    }
}
