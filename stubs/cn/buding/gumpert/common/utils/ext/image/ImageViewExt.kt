// Stand-in for the maker's framework module (cn.buding.gumpert common): ImageView loading
// extensions through Glide (a URL or a drawable resource id).
package cn.buding.gumpert.common.utils.ext.image

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target

fun ImageView.load(model: Any?, placeholder: Int = 0, error: Int = 0) {
    Glide.with(this).load(model).placeholder(placeholder).error(error).into(this)
}

fun ImageView.loadImage(url: String?) {
    Glide.with(this).load(url).into(this)
}

fun ImageView.loadImageWithSize(model: Any?, width: Int) {
    Glide.with(this).load(model).override(width, Target.SIZE_ORIGINAL).into(this)
}
