/*
 * Handles WeChat callbacks through the shared entry activity, then checks mini-program launch
 * responses and reads the extMsg they carry back.
 */
package welvonix.app.kilowatt.wxapi

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram

class WXEntryActivity: cn.buding.gumpert.umeng.WXEntryActivity() {


    override fun onResp(resp: BaseResp?) {
        super.onResp(resp)
        // The !! means a null response throws.
        if (resp!!.type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // This cast is valid because the type has just been checked as
            // COMMAND_LAUNCH_WX_MINIPROGRAM.
            val miniProgramResp = resp as WXLaunchMiniProgram.Resp
            val extraData = miniProgramResp.extMsg //对应小程序组件 <button open-type="launchApp"脚本 app-parameter="" 设置的 app-parameter 属性
        }
    }

}
