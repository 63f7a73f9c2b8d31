package hu.garvibex.fenceguard.views

import android.view.ViewGroup
import android.widget.ImageView
import hu.garvibex.fenceguard.extensions.toPX

class ImageRotation {
    companion object {
        fun rotateImage(imageView: ImageView?, rotateAngle: Int, width: Int? = null, height: Int? = null , isPixel: Boolean = false) {
            // Rotate the image
            imageView?.rotation = rotateAngle.toFloat()

            // If its a 90 or a 270 the given width and height are applied
            when (rotateAngle) {
                // Quarter turns swap the visual axes, so the caller supplies the sizes. Both
                // honour isPixel.
                90, 270 -> {
                    val params = imageView?.layoutParams
                    width?.let { params?.width = if (isPixel)  it else it.toPX()}
                    height?.let {params?.height = if (isPixel)  it else it.toPX()}
                    imageView?.layoutParams = params
                }
                else -> {
                    // Else its a full width
                    val params = imageView?.layoutParams
                    // Any other angle, including 0 and 180, resets only the width; the height
                    // keeps its previous value.
                    params?.width = ViewGroup.LayoutParams.MATCH_PARENT
                    imageView?.layoutParams = params
                    imageView?.requestLayout()
                }
            }
        }
    }
}
