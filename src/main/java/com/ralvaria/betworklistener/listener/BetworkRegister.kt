package com.ralvaria.betworklistener.listener

import android.app.Activity
import android.app.Service
import android.content.IntentFilter

import androidx.fragment.app.Fragment

import com.ralvaria.betworklistener.exceptions.NotSupportedTypeException

/**
 * Registers an activity, fragment or service as a listener for connection changes.
 * */
object BetworkRegister {

    /**
     * Legacy connectivity action string that each registered BetworkChecker listens for.
     */
    private const val CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE"

    /**
     * Accepts an Activity, Fragment or Service, and throws NotSupportedTypeException for anything
     * else.
     */
    fun registerBetwork(type: Any) {

        // Each call registers a fresh BetworkChecker. A Fragment must be attached, because
        // requireContext throws otherwise.
        when (type) {

            is Activity -> type.registerReceiver(BetworkChecker(), IntentFilter(CONNECTIVITY_CHANGE))
            is Fragment -> type.requireContext().registerReceiver(BetworkChecker(), IntentFilter(CONNECTIVITY_CHANGE))
            is Service -> type.applicationContext.registerReceiver(BetworkChecker(), IntentFilter(CONNECTIVITY_CHANGE))

            else -> throw NotSupportedTypeException()
        }
    }
}
