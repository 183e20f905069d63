package welvonix.app.kilowatt.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of one row of T; bind goes to bindItem unless a subclass binds in bind itself.
 */
abstract class BaseRecyclerViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    open fun bind(data: T, position: Int) {
        bindItem(data, position)
    }

    open fun bindItem(data: T, position: Int) {}
}
