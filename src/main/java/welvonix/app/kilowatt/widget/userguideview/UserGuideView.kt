package welvonix.app.kilowatt.widget.userguideview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * An overlay that shows each view's guide picture over that view in turn; a tap goes on to the
 * next one, and the tap after the last hides the overlay.
 */
class UserGuideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val steps = ArrayList<Pair<View, Int>>()
    private var current = -1
    private var shown: Pair<View, View>? = null

    init {
        setBackgroundColor(Color.parseColor("#99000000"))
        visibility = GONE
        setOnClickListener { showStep(current + 1) }
        // After each layout pass the shown picture moves to where its view is laid out.
        viewTreeObserver.addOnGlobalLayoutListener { place() }
    }

    fun setHighLightView(views: Map<View, Int>) {
        steps.clear()
        views.forEach { (view, drawable) -> steps.add(view to drawable) }
        showStep(0)
    }

    private fun showStep(index: Int) {
        current = index
        removeAllViews()
        if (index >= steps.size) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        val (view, drawable) = steps[index]
        val image = ImageView(context).apply { setImageResource(drawable) }
        addView(image, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        shown = view to image
    }

    private fun place() {
        val (view, image) = shown ?: return
        val target = IntArray(2).also { view.getLocationInWindow(it) }
        val own = IntArray(2).also { getLocationInWindow(it) }
        image.translationX = (target[0] - own[0]).toFloat()
        image.translationY = (target[1] - own[1]).toFloat()
    }
}
