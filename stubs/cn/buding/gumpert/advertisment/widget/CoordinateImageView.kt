// Stand-in for the maker's ad module (advertisment widget): the ImageView ads are shown in (the
// touch point it records for ad click reports has no use here).
package cn.buding.gumpert.advertisment.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class CoordinateImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs)
