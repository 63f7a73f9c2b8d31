package com.ralvaria.betworklistener.listener

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Receives the connectivity changes NetworkRegister registers it for and publishes whether the
 * network is up.
 * */
class NetworkChecker : BroadcastReceiver() {

    /**
     * Reads the active network at each change; no active network counts as down.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        networkState.value = connectivityManager.activeNetworkInfo?.isConnected ?: false
    }

    companion object {

        /**
         * One state shared by every registered checker; it has no value before the first change
         * arrives.
         */
        private val networkState = MutableLiveData<Boolean>()

        fun getNetworkStateAsLiveData(): LiveData<Boolean> = networkState
    }
}
