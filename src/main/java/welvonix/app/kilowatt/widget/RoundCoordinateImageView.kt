/*
 * Clips all drawing to a rounded rectangle that is rebuilt on each draw from the current width and
 * height.
 */
package welvonix.app.kilowatt.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import cn.buding.gumpert.advertisment.widget.CoordinateImageView

/**
 * CoordinateImageView with rounded corners (8dp), its background included.
 */
class RoundCoordinateImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CoordinateImageView(context, attrs) {
    /**
     * This is 8dp in pixels, so at density 3 it is 24.
     */
    private val radius = 8 * resources.displayMetrics.density
    private val clip = Path()

    override fun draw(canvas: Canvas) {
        clip.reset()
        clip.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, Path.Direction.CW)
        // Clipping before super.draw is what makes the clip cover the background as well as the
        // image.
        canvas.clipPath(clip)
        super.draw(canvas)
    }
}
