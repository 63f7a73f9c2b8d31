package hu.garvibex.fenceguard.helpers

import android.app.Activity
import android.content.Context
import android.content.res.Configuration

object StrictFontSizeHelper {
    /**
     * Overrides the activity's configuration with the given font scale,
     * so the system font size setting does not enlarge the text.
     */
    fun setStrictScaleFontSize(
        activity: Activity, context: Context,
        fontScale: Float = 1.0f
    ) {
        // Works on a copy so the context's own configuration is left untouched.
        val config = Configuration(context.resources?.configuration)
        config.fontScale = fontScale
        // Must run before the activity's resources are first used, otherwise
        // applyOverrideConfiguration throws IllegalStateException.
        activity.applyOverrideConfiguration(config)
    }
}
