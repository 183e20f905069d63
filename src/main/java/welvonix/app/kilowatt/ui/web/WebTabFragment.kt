/*
 * The presenter is made along with the fragment and attached to the container once the view
 * exists, tied to the view's lifecycle. It is then given url to load, and pause and resume are
 * passed on to it.
 */
package welvonix.app.kilowatt.ui.web

import android.widget.FrameLayout
import app.core.kit.web.WebPresenterFactory
import cn.buding.gumpert.common.router.LinkNavigator
import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.ui.BaseAppFragment

/**
 * The WEB main tab: shows the page at url through the same presenter as WebViewActivity.
 */
class WebTabFragment : BaseAppFragment() {
    private val presenter = WebPresenterFactory.instance.create()

    var url: String = ""

    override fun getLayoutId(): Int = R.layout.fragment_web_tab

    override fun getPageName(): String = "Web标签页"

    override fun initView() {
        val container = requireView().findViewById<FrameLayout>(R.id.webview_container)
        presenter.attach(requireActivity(), viewLifecycleOwner, false, container) {
            // Links the page opens go to LinkNavigator; the second argument is not used.
            onUrlOpen { url, _ -> LinkNavigator.open(requireActivity(), url) }
        }
    }

    override fun bindData() {
        // url is read at this moment, so it has to be set before the data is bound.
        presenter.loadUrl(url)
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }
}
