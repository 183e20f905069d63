/*
 * Gives each screen a shared life cycle, a lazily built loading dialog, click and page reporting,
 * and reified helpers that start activities with extras filled in a Bundle lambda. Subclasses
 * supply the layout and page name and override only the hooks they need.
 */
package welvonix.app.kilowatt.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import app.analytics.BuriedPointTracker
import com.gyf.immersionbar.ImmersionBar
import welvonix.app.kilowatt.R

/**
 * Base of every screen: inflates getLayoutId(), then initView → setListener → bindData, and
 * reports page browsing and clicks under getPageName().
 */
abstract class BaseAppActivity : AppCompatActivity() {

    /**
     * Built on the first showLoading and reused after that; dismissed in onDestroy so it does not
     * outlive the window.
     */
    private var loadingDialog: Dialog? = null

    abstract fun getLayoutId(): Int

    abstract fun getPageName(): String

    open fun initView() {}

    open fun setListener() {}

    open fun bindData() {}

    open fun needImmersionBar(): Boolean = true

    open fun getStatusBarColorId(): Int = R.color.color_white

    open fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarColor(getStatusBarColorId())
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // The status bar is set up before initView; override needImmersionBar to skip this, or
        // getStatusBarColorId to change the tint.
        if (needImmersionBar()) initImmersionBar()
        initView()
        setListener()
        bindData()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to a screen counts as another page view.
        BuriedPointTracker.reportPage(getPageName())
    }

    fun hideSoftInput() {
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }

    fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = Dialog(this).apply {
                // Not cancelable, so only hideLoading or onDestroy closes it; repeated showLoading
                // calls show the same dialog again.
                setContentView(ProgressBar(context))
                setCancelable(false)
            }
        }
        loadingDialog?.show()
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    fun reportCommonClickEvent(element: String?) {
        // An empty group string stands for no group.
        reportCommonClickEvent("", element)
    }

    fun reportCommonClickEvent(group: String, element: String?) {
        BuriedPointTracker.reportClick(getPageName(), group, element)
    }

    inline fun <reified T : Activity> startActivity(bundle: Bundle.() -> Unit = {}) {
        // The lambda fills a fresh Bundle, e.g. startActivity<WithdrawalActivity> {
        // putSerializable(key, balance) }, and all of it goes on the Intent as extras.
        startActivity(Intent(this, T::class.java).putExtras(Bundle().apply(bundle)))
    }

    inline fun <reified T : Activity> startActivityForResult(requestCode: Int, bundle: Bundle.() -> Unit = {}) {
        startActivityForResult(Intent(this, T::class.java).putExtras(Bundle().apply(bundle)), requestCode)
    }

    override fun onDestroy() {
        loadingDialog?.dismiss()
        super.onDestroy()
    }
}
