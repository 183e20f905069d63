/*
 * Fills the message screen through the base activity's hooks: layout and page name, a
 * one-row-per-message adapter attached to the list, the back button, then the load. Loading stamps
 * the view time first and then fetches in the activity's coroutine scope. A failed result and an
 * empty result both end in the empty callback over the list frame.
 */
package welvonix.app.kilowatt.ui.account.message

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.net.api.MineApi
import cn.buding.gumpert.common.model.APIResult
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.kingja.loadsir.core.LoadSir
import common.core.util.storage.pref.put
import kotlinx.coroutines.launch
import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.model.beans.MessageInfo
import welvonix.app.kilowatt.ui.BaseAdapter
import welvonix.app.kilowatt.ui.BaseAppActivity
import welvonix.app.kilowatt.widget.loadsir.EmptyCallBack

/**
 * 消息：服务端的消息列表（新的在前），没有消息时显示空状态。打开时记下查看时间，我的页的未读数从此算起。
 */
class MessageActivity : BaseAppActivity() {

    private val adapter = object : BaseAdapter<MessageInfo, BaseViewHolder>(R.layout.item_message) {
        override fun convert(holder: BaseViewHolder, item: MessageInfo) {
            // Each row shows the title, the content and the time, which is given in milliseconds
            // and shown as a year-month-day hour:minute string.
            holder.setText(R.id.tv_title, item.title).setText(R.id.tv_content, item.content)
                .setText(R.id.tv_time, TimeUtils.millis2String(item.time, "yyyy-MM-dd HH:mm"))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_message

    override fun getPageName(): String = "消息"

    override fun initView() {
        findViewById<RecyclerView>(R.id.rv_message_list).adapter = adapter
    }

    override fun setListener() {
        findViewById<View>(R.id.tv_back).setOnClickListener { finish() }
    }

    override fun bindData() {
        // This is written before the fetch, so the view time is recorded even when the request
        // fails.
        put("PREF_LAST_MESSAGE_VIEW_TIME", System.currentTimeMillis())
        lifecycleScope.launch {
            val ret = MineApi.fetchMessages()
            // Only a successful, non-empty list reaches the adapter; an error goes to the else
            // branch like an empty list.
            if (ret is APIResult.Success && ret.data.isNotEmpty()) adapter.setList(ret.data)
            else LoadSir.getDefault().register(findViewById(R.id.fl_message_list)).showCallback(EmptyCallBack::class.java)
        }
    }
}
