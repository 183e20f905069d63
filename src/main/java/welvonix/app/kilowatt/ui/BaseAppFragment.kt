/*
 * Mirrors the activity base for fragments. The layout is inflated without attaching to the
 * container, and the init hooks run from onViewCreated, so views exist. Page and click events
 * report under the fragment's own page name.
 */
package welvonix.app.kilowatt.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.analytics.BuriedPointTracker
import com.gyf.immersionbar.ImmersionBar
import welvonix.app.kilowatt.R

/**
 * Base of every page fragment: inflates getLayoutId(), then initView → setListener → bindData once
 * the view exists, and reports page browsing and clicks under getPageName().
 */
abstract class BaseAppFragment : Fragment() {

    abstract fun getLayoutId(): Int

    abstract fun getPageName(): String

    open fun initView() {}

    open fun setListener() {}

    open fun bindData() {}

    open fun needImmersionBar(): Boolean = true

    open fun getStatusBarColorId(): Int = R.color.color_white

    /**
     * Unlike the activity version, it does not set fitsSystemWindows.
     */
    open fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarColor(getStatusBarColorId())
            .statusBarDarkFont(true)
            .init()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (needImmersionBar()) initImmersionBar()
        initView()
        setListener()
        bindData()
    }

    override fun onResume() {
        super.onResume()
        // Runs on each onResume, so coming back to the fragment reports another page view.
        BuriedPointTracker.reportPage(getPageName())
    }

    fun reportCommonClickEvent(element: String?) {
        // An empty group string means the click belongs to no group.
        reportCommonClickEvent("", element)
    }

    fun reportCommonClickEvent(group: String, element: String?) {
        BuriedPointTracker.reportClick(getPageName(), group, element)
    }
}
