package welvonix.app.kilowatt.ui.account.message

import android.view.View
import com.kingja.loadsir.core.LoadSir
import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.ui.BaseAppActivity
import welvonix.app.kilowatt.widget.loadsir.EmptyCallBack

/**
 * 消息：服务端没有消息列表，显示空状态
 */
class MessageActivity : BaseAppActivity() {

    override fun getLayoutId(): Int = R.layout.activity_message

    override fun getPageName(): String = "消息"

    override fun initView() {
        LoadSir.getDefault().register(findViewById(R.id.fl_message_list)).showCallback(EmptyCallBack::class.java)
    }

    override fun setListener() {
        findViewById<View>(R.id.tv_back).setOnClickListener { finish() }
    }
}
