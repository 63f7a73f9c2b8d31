package com.ralvaria.betworklistener.exceptions

/**
 * Thrown by NetworkRegister for a listener that is not an Activity, Fragment or Service.
 */
class NotSupportedTypeException : Exception("Only an Activity, a Fragment or a Service can listen for connection changes.")
