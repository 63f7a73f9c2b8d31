// Stand-in for Anko's View and Context properties (org.jetbrains.anko:anko-sdk, anko-commons):
// View.backgroundDrawable, View.backgroundResource and Context.windowManager.
// Anko is not served by any registry this project reaches; only the members the app calls are here.
package org.jetbrains.anko

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.WindowManager

var View.backgroundDrawable: Drawable?
    get() = background
    set(value) {
        background = value
    }

/**
 * Write-only, as in Anko: a View does not keep the id of its background resource.
 */
var View.backgroundResource: Int
    get() = throw UnsupportedOperationException("'View.backgroundResource' property does not have a getter")
    set(value) = setBackgroundResource(value)

val Context.windowManager: WindowManager
    get() = getSystemService(Context.WINDOW_SERVICE) as WindowManager
