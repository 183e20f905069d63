/*
 * Starts the app's third-party services: the X5 web engine, the Taobao SDK, one-key login, Umeng
 * analytics and push, Bugly, LoadSir empty screens and the Nebulae ads. The base class calls
 * preInit, init, deferredInit and postInit. init registers the router and runs initAll only in the
 * main process, while deferredInit calls initAll with no process check. The one-key login callback
 * drives StartupGate: result 1022 marks the policy accepted and starts a phone-info prefetch, and
 * when that prefetch finishes, permission is marked granted.
 */
package app.core

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.os.MessageQueue
import android.os.Process
import android.webkit.WebView

import cn.buding.core.config.AdAppletManager
import cn.buding.core.loader.request.AdLoader
import cn.buding.core.manager.NebulaeManager
import cn.buding.gumpert.common.base.BaseAppInitializer
import cn.buding.gumpert.common.base.BaseApplication
import cn.buding.gumpert.common.router.LinkNavigator
import cn.buding.gumpert.common.utils.Logger
import cn.buding.gumpert.common.utils.watermark.WaterMarkManager
import cn.buding.gumpert.taobao.TbSdk
import cn.buding.gumpert.umeng.UmengHelper

import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener
import com.kingja.loadsir.core.LoadSir
import com.qq.e.R
import com.tencent.bugly.Bugly
import com.tencent.bugly.beta.Beta
import com.tencent.smtt.export.external.TbsCoreSettings
import com.tencent.smtt.sdk.QbSdk
import com.umeng.analytics.MobclickAgent
import com.umeng.message.PushAgent

import app.channel.ChannelManager
import welvonix.app.kilowatt.config.BuildEnv
import app.status.ApiConfig
import app.startup.StartupGate
import welvonix.app.kilowatt.ui.RedirectActivity
import welvonix.app.kilowatt.ui.main.MainActivity
import welvonix.app.kilowatt.utils.KilowattRouter
import welvonix.app.kilowatt.web.AppWebViewPool
import welvonix.app.kilowatt.widget.loadsir.EmptyCallBack

object AppInitializer : BaseAppInitializer() {

    override fun deferredInit() {
        // Unlike init, this path does not check isMainProcess before running the full setup.
        initAll(BaseApplication.CONTEXT)
    }

    private fun initAll(baseApplication: Application) {
        initX5(baseApplication)
        // On Android P and later, WebView.setDataDirectorySuffix throws once a WebView has been
        // created in the process, so this must run before anything below touches WebView.
        setWebViewDataSuffix()
        initTaobao(baseApplication)
        initOneKeyLogin(baseApplication)
        initUmeng(baseApplication)
        initBugly(baseApplication)
        initLoadSir()
        initAds(baseApplication)

        // Looper.myQueue() is the calling thread's queue, so this needs a Looper thread. Returning
        // false removes the handler after its first run, so the WebView pool warms up once, at the
        // first idle moment.
        Looper.myQueue().addIdleHandler(MessageQueue.IdleHandler {
            preInitWebView()
            false
        })
    }

    private fun initAds(app: Application) {
        // The last argument turns on Nebulae debug mode for every build that BuildEnv does not
        // report as a release build.
        NebulaeManager.init(
            app,
            ApiConfig.getNebulaeId(),
            ApiConfig.getNebulaeKey(),
            ApiConfig.getNebulaeSecret(),
            app.getString(R.string.app_name),
            "",
            !BuildEnv.isRelease()
        )
        // Ad requests give up after 5000 ms.
        AdAppletManager.setTimeout(5000L)
        AdLoader.Settings.setEnabled(true)

        // Each ad slot gets one of two placement IDs based on NebulaeManager.isDebug(), so this
        // must follow NebulaeManager.init above.
        AdAppletManager.setConfig(
            mapOf(
                "ad_banner" to if (NebulaeManager.isDebug()) "669528002211" else "669528202242",
                "ad_splash" to if (NebulaeManager.isDebug()) "669528002209" else "669528202240",
                "ad_native_express" to if (NebulaeManager.isDebug()) "669528002212" else "669528202243",
                "ad_inter" to if (NebulaeManager.isDebug()) "669528002210" else "669528202241"
            )
        )
    }

    private fun initOneKeyLogin(app: Application) {
        // The init result code and message go to onOneKeyLoginResult, which is the only route into
        // StartupGate from here.
        OneKeyLoginManager.getInstance().init(app, "YOUR_SHANYAN_APP_ID") { code, msg ->
            onOneKeyLoginResult(code, msg)
        }
    }

    private fun initUmeng(app: Application) {
        // The resource package name is set on the push agent before UmengHelper.init starts push.
        PushAgent.getInstance(app).setResourcePackageName("welvonix.app.kilowatt")
        UmengHelper.init(
            app, app.getString(welvonix.app.kilowatt.R.string.ummeng_app_key), ChannelManager.getChannel(),
            app.getString(welvonix.app.kilowatt.R.string.ummeng_push_secert), app.getString(welvonix.app.kilowatt.R.string.weixin_key), app.getString(welvonix.app.kilowatt.R.string.weixin_secert),
            "${app.packageName}.fileprovider",
            { url: String ->
                Logger.log("OfflinePushActivityLog", "OnReceiveOfflineMessage")
                // Runs when an offline push is opened. RedirectActivity receives the target URL
                // and is asked to show the splash first.
                val intent = Intent(BaseApplication.CONTEXT, RedirectActivity::class.java)
                intent.putExtra("push_target_url", url)
                intent.putExtra("need_show_splash", true)
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context, not from an activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                BaseApplication.CONTEXT.startActivity(intent)
            })

        // 2 * 60 * 1000 = 120000 ms, so the app can stay in the background for up to two minutes
        // and still count as the same session.
        MobclickAgent.setSessionContinueMillis(2 * 60 * 1000L)
    }

    private fun initX5(app: Application) {
        val map = HashMap<String, Any>()
        // TBS settings only take effect if they are passed before initX5Environment below.
        map[TbsCoreSettings.TBS_SETTINGS_USE_SPEEDY_CLASSLOADER] = true
        map[TbsCoreSettings.TBS_SETTINGS_USE_DEXLOADER_SERVICE] = true
        QbSdk.initTbsSettings(map)
        QbSdk.initX5Environment(app, QbSdkInitCallback())
    }

    override fun init(application: BaseApplication) {
        LinkNavigator.registerRouter(KilowattRouter)
        // Other processes only get the router, with no SDK setup.
        if (isMainProcess(application)) {
            initAll(application)
        }
    }

    private fun initBugly(baseApplication: Application) {
        // Upgrade prompts are allowed to show on MainActivity.
        Beta.canShowUpgradeActs.add(MainActivity::class.java)
        // The channel is set before Bugly.init so the first reports carry it.
        Bugly.setAppChannel(baseApplication, ChannelManager.getChannel())
        Bugly.init(baseApplication, baseApplication.getString(welvonix.app.kilowatt.R.string.bugly_app_id), true)
    }

    private fun initTaobao(baseApplication: Application) {
        TbSdk.init(
            baseApplication,
            baseApplication.getString(R.string.app_name),
            welvonix.app.kilowatt.R.mipmap.ic_launcher,
            baseApplication.getString(welvonix.app.kilowatt.R.string.tb_appkey)
        )
    }

    private fun setWebViewDataSuffix() {
        // setDataDirectorySuffix exists only from API 28 (P), so older devices keep the shared
        // directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val process = getCurrentProcessName(BaseApplication.CONTEXT)
            val packageName = BaseApplication.CONTEXT.packageName
            // The main process, whose name equals the package name, keeps the default WebView
            // directory. Any other process gets its own name as a suffix, because processes cannot
            // share one directory. A null name is skipped.
            if (packageName != process && process != null) {
                WebView.setDataDirectorySuffix(process)
            }
        }
    }

    private fun getUserAgent(): String {
        // Builds a throwaway WebView only to read the default user agent string.
        return WebView(BaseApplication.CONTEXT).settings.userAgentString
    }

    /**
     * Finds this process's name by matching Process.myPid() against the running processes. Returns
     * null if the context is null or no entry matches.
     */
    private fun getCurrentProcessName(context: Context?): String? {
        if (context == null) {
            return null
        }
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (appProcess in activityManager.runningAppProcesses) {
            if (appProcess.pid == Process.myPid()) {
                return appProcess.processName
            }
        }
        return null
    }

    override fun preInit(application: BaseApplication) {
        // Logging is on only when the log_enable string is exactly "true".
        Logger.setEnable(application.getString(welvonix.app.kilowatt.R.string.log_enable) == "true")
        WaterMarkManager.init(application)
    }

    override fun postInit(application: BaseApplication) {

    }

    private fun initLoadSir() {
        LoadSir.beginBuilder()
            .addCallback(EmptyCallBack())
            .commit()
    }

    //预初始化WebView
    private fun preInitWebView(): Boolean {
        AppWebViewPool.preInit()
        Logger.log("AppWebViewPool", "preInit")
        return false
    }

    fun onOneKeyLoginResult(code: Int, msg: String) {
        Logger.log("OneKeyLoginManager", "$code    $msg")
        // Only code 1022 has an effect. Every other code is just logged.
        when (code) {
            1022 -> {
                StartupGate.INSTANCE.setPolicyAccepted(true)
                // The lambda's code and msg shadow the outer parameters and carry the prefetch
                // result.
                OneKeyLoginManager.getInstance().getPhoneInfo(GetPhoneInfoListener { code, msg ->
                    onLoginPrefetchDone(code, msg)
                })
            }
        }
    }

    private fun onLoginPrefetchDone(code: Int, msg: String) {
        // Permission is marked granted whatever code and msg the prefetch returns.
        StartupGate.INSTANCE.setPermissionGranted(true)
    }
}
