package welvonix.app.kilowatt.ui

import androidx.recyclerview.widget.RecyclerView

/**
 * A list of T in mDataList; a click on a row backed by an item goes to the click listener.
 */
abstract class BaseRecyclerViewAdapter<T, VH : BaseRecyclerViewHolder<T>> : RecyclerView.Adapter<VH>() {

    val mDataList = ArrayList<T>()

    private var clickListener: OnItemClickListener<T>? = null

    fun setClickListener(listener: OnItemClickListener<T>) {
        clickListener = listener
    }

    override fun getItemCount(): Int = mDataList.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(mDataList[position], position)
    }

    // Set here, so subclasses that bind rows their own way keep the click.
    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        holder.itemView.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index in mDataList.indices) clickListener?.onItemClick(mDataList[index], index)
        }
    }

    interface OnItemClickListener<T> {
        fun onItemClick(item: T, position: Int)
    }
}
