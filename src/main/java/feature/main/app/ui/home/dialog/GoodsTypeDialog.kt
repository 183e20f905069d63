/*
 * A dialog at the top of the window with a four-column grid of showcase groups. Tapping one posts
 * SwitchGoodsEvent with that group and closes the dialog. The caller fills it with setData, marks
 * the current group with setSelectedPosition and opens it with showAt.
 */
package feature.main.app.ui.home.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.kwevents.SwitchGoodsEvent
import welvonix.app.kilowatt.model.beans.HomeShowcaseGroup
import welvonix.app.kilowatt.ui.home.adapter.GoodsTypeAdapter

/**
 * 商品分类下拉框：选中分类后发出 SwitchGoodsEvent 并关闭
 */
class GoodsTypeDialog(context: Context) : Dialog(context) {

    private val mAdapter = GoodsTypeAdapter()

    init {
        val list = RecyclerView(context)
        // Four columns: for example nine groups fill rows of 4, 4 and 1.
        list.layoutManager = GridLayoutManager(context, 4)
        list.adapter = mAdapter
        list.setBackgroundResource(R.drawable.bg_white)
        setContentView(list)
        setCanceledOnTouchOutside(true)
        mAdapter.setOnItemClickListener { _, _, position ->
            LiveEventBus.get(SwitchGoodsEvent::class.java).post(SwitchGoodsEvent(mAdapter.getItem(position)))
            dismiss()
        }
    }

    fun setData(groups: List<HomeShowcaseGroup>) {
        mAdapter.setList(groups)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPosition(position: Int) {
        mAdapter.setSelectedPosition(position)
        // Redraws every row, since both the old and the new selected row change.
        mAdapter.notifyDataSetChanged()
    }

    /** 显示在距屏幕顶部 y 像素处 */
    fun showAt(y: Int) {
        // With no window the dialog still shows, at its default place.
        window?.let {
            it.setGravity(Gravity.TOP)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // With TOP gravity, attributes.y is an offset down from the top edge, not from the
            // centre.
            it.attributes = it.attributes.apply { this.y = y }
        }
        show()
    }
}
