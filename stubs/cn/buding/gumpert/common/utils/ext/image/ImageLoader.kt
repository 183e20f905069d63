// Stand-in for the maker's framework module (cn.buding.gumpert common): image loading through Glide.
package cn.buding.gumpert.common.utils.ext.image

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target

object ImageLoader {
    fun load(imageView: ImageView, url: String?, circleCrop: Boolean = false) {
        val request = Glide.with(imageView).load(url)
        (if (circleCrop) request.circleCrop() else request).into(imageView)
    }
}

fun loadImage(imageView: ImageView, url: String?) {
    Glide.with(imageView).load(url).into(imageView)
}

/** Loads at the given width, the height following the picture's own ratio. */
fun loadImageByWidth(imageView: ImageView, url: String?, width: Int) {
    Glide.with(imageView).load(url).override(width, Target.SIZE_ORIGINAL).into(imageView)
}
