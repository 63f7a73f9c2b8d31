/*
 * Pixel/dp conversion by system density, truncated: at density 2.5, 101.toDP() gives 40.
 */
package hu.garvibex.fenceguard.extensions

import android.content.res.Resources

fun Int.toDP():Int = (this / Resources.getSystem().displayMetrics.density).toInt()

fun Int.toPX():Int = (this * Resources.getSystem().displayMetrics.density).toInt()
