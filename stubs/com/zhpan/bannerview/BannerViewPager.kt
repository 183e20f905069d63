// Stand-in for BannerViewPager (com.zhpan.bannerview, not served): a banner on ViewPager2 with a
// slider indicator, page taps, and auto-play every 3 s while its lifecycle is resumed.
package com.zhpan.bannerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2

class BannerViewPager<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), LifecycleEventObserver {

    fun interface OnPageClickListener {
        fun onPageClick(clickedView: View, position: Int)
    }

    private val viewPager = ViewPager2(context)
    private val indicator = Indicator(context)
    private var adapter: BaseBannerAdapter<T>? = null
    private var clickListener: OnPageClickListener? = null
    private var disallowIntercept = false
    private var playing = false
    private val autoPlay = object : Runnable {
        override fun run() {
            val count = data.size
            // After the last page, the next tick goes back to page 0, and ViewPager2's
            // setCurrentItem scrolls back through every page to get there. The library's
            // BannerViewPager loops endlessly by default, so its banner keeps moving forward.
            if (count > 1) viewPager.currentItem = (viewPager.currentItem + 1) % count
            postDelayed(this, INTERVAL)
        }
    }

    val data: List<T>
        get() = adapter?.data ?: emptyList()

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(indicator, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL).apply { bottomMargin = (8 * resources.displayMetrics.density).toInt() })
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                indicator.current = position
                indicator.invalidate()
            }
        })
    }

    fun setAdapter(adapter: BaseBannerAdapter<T>) {
        this.adapter = adapter
    }

    fun setLifecycleRegistry(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    fun setIndicatorHeight(height: Int) {
        indicator.sliderHeight = height
    }

    fun setIndicatorSliderWidth(width: Int) {
        indicator.sliderWidth = width
    }

    fun disallowParentInterceptDownEvent(disallow: Boolean) {
        disallowIntercept = disallow
    }

    fun setOnPageClickListener(listener: OnPageClickListener) {
        clickListener = listener
    }

    /** Applies the settings: call it after them and before refreshData. */
    fun create() {
        adapter?.pageClickListener = clickListener
        viewPager.adapter = adapter
    }

    fun refreshData(list: List<T>?) {
        val adapter = adapter ?: return
        adapter.data.clear()
        list?.let { adapter.data.addAll(it) }
        adapter.notifyDataSetChanged()
        viewPager.setCurrentItem(0, false)
        indicator.count = adapter.data.size
        indicator.current = 0
        indicator.visibility = if (adapter.data.size > 1) View.VISIBLE else View.GONE
        indicator.requestLayout()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (disallowIntercept && ev.action == MotionEvent.ACTION_DOWN) parent?.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME && !playing) {
            playing = true
            postDelayed(autoPlay, INTERVAL)
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            playing = false
            removeCallbacks(autoPlay)
        }
    }

    private class Indicator(context: Context) : View(context) {
        var count = 0
        var current = 0
        var sliderWidth = 0
        var sliderHeight = 0
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            setMeasuredDimension(maxOf(0, count * 2 - 1) * sliderWidth, sliderHeight)
        }

        override fun onDraw(canvas: Canvas) {
            for (i in 0 until count) {
                paint.color = if (i == current) 0xFFFFFFFF.toInt() else 0x80FFFFFF.toInt()
                val left = i * 2f * sliderWidth
                canvas.drawRect(left, 0f, left + sliderWidth, sliderHeight.toFloat(), paint)
            }
        }
    }

    private companion object {
        const val INTERVAL = 3000L
    }
}
