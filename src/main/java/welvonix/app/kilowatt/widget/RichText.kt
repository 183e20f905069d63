/*
 * Builds the text in one SpannableStringBuilder with a space reserved for each image, shows it at
 * once, then lets Glide fill the spaces as the images arrive. The builder set last is kept in
 * current, so a load started by an earlier call can tell it is out of date.
 */
package welvonix.app.kilowatt.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 图文混排：prefix、图片（按行高内联显示）、suffix
 */
class RichText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    class Content(val prefix: String, val imageUrls: List<String>, val suffix: String)

    private var current: SpannableStringBuilder? = null

    fun setRichText(content: Content) {
        val builder = SpannableStringBuilder(content.prefix)
        // This is the index of the first placeholder. With prefix ab, two images and suffix c, the
        // text is ab, two spaces, then c, and the images go at 2 and 3.
        val start = builder.length
        // one placeholder character per image, replaced by the image once it has loaded
        content.imageUrls.forEach { _ -> builder.append(' ') }
        builder.append(content.suffix)
        current = builder
        text = builder
        content.imageUrls.forEachIndexed { i, url ->
            Glide.with(this).load(url).into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // A newer call has replaced the text, so this image is dropped.
                    if (current !== builder) return
                    val height = lineHeight
                    // The image is scaled to the line height with its aspect kept: 100 by 50 at a
                    // line height of 40 becomes 80 by 40. With no intrinsic height it is drawn
                    // square.
                    val width = if (resource.intrinsicHeight > 0) resource.intrinsicWidth * height / resource.intrinsicHeight else height
                    resource.setBounds(0, 0, width, height)
                    builder.setSpan(ImageSpan(resource), start + i, start + i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // Setting the builder again is what makes the view show the new span.
                    text = builder
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        }
    }

    companion object {
        fun create(prefix: String, imageUrls: List<String>, suffix: String): Content = Content(prefix, imageUrls, suffix)

        fun buildRichText(prefix: String, imageUrls: List<String>, suffix: String): Content = create(prefix, imageUrls, suffix)
    }
}
