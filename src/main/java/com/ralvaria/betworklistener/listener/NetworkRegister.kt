package com.ralvaria.betworklistener.listener

import android.app.Activity
import android.app.Service
import android.content.Context
import android.content.IntentFilter

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.ralvaria.betworklistener.exceptions.NotSupportedTypeException

/**
 * Registers an activity, fragment or service as a listener for connection changes.
 * */
object NetworkRegister {

    /**
     * Legacy connectivity action string that each registered NetworkChecker listens for.
     */
    private const val CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE"

    /**
     * Accepts an Activity, Fragment or Service, and throws NotSupportedTypeException for anything
     * else.
     */
    fun registerNetwork(type: Any) {

        // Each call registers a fresh NetworkChecker in place of the listener's previous one. A
        // Fragment must be attached, because requireContext throws otherwise.
        when (type) {

            is Activity -> register(type, type)
            is Fragment -> register(type, type.requireContext())
            is Service -> register(type, type.applicationContext)

            else -> throw NotSupportedTypeException()
        }
    }

    /**
     * Each listener's context and its current checker.
     */
    private val checkers = HashMap<Any, Pair<Context, NetworkChecker>>()

    /**
     * Registers a fresh checker on the context, unregisters the listener's previous one, and
     * unregisters the checker when a listener with a lifecycle is destroyed.
     */
    private fun register(type: Any, context: Context) {
        val checker = NetworkChecker()
        context.registerReceiver(checker, IntentFilter(CONNECTIVITY_CHANGE))
        val previous = checkers.put(type, context to checker)
        previous?.let { (oldContext, oldChecker) -> oldContext.unregisterReceiver(oldChecker) }
        if (previous == null && type is LifecycleOwner) type.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) checkers.remove(type)?.let { (oldContext, oldChecker) -> oldContext.unregisterReceiver(oldChecker) }
        })
    }
}
