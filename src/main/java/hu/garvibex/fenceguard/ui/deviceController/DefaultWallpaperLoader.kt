/*
 * Fills the fragment's background image with the bundled default image, resized to 1445×900
 * through Picasso.
 */
package hu.garvibex.fenceguard.ui.deviceController

import com.squareup.picasso.Picasso
import hu.garvibex.fenceguard.R

internal fun DeviceControllerFragment.loadDefaultWallpaper() {
    Picasso.get().load(R.drawable.def_image).resize(1445, 900).into(backgroundImage)
}
