/*
 * Builds the pieces for biometric authentication: prompt info with localized title, description
 * and cancel text, and a BiometricPrompt tied to the given activity and callback. The two are
 * built separately, and the prompt appears only when the info is passed to its authenticate call.
 */
package hu.garvibex.fenceguard.dialogs

import android.content.Context
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import hu.garvibex.fenceguard.R
import java.util.concurrent.Executors

object BiometricPromptDialogManager {

    fun getPromptInfo(context: Context) = BiometricPrompt.PromptInfo.Builder()
        .setTitle(context.getString(R.string.biometric_title))
        .setDescription(context.getString(R.string.biometric_description))
        .setNegativeButtonText(context.getString(R.string.cancel))
        .build()

    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Every prompt shares one single-thread executor, so the callback never runs on the main
     * thread.
     */
    fun getDialog(activity: FragmentActivity, listener: BiometricPrompt.AuthenticationCallback) =
        BiometricPrompt(activity, executor, listener)
}
