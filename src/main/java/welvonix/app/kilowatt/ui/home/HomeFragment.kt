/*
 * Renders the home screen from the HomePageInfo that HomeFragmentViewModel emits. Each section is
 * shown only when its data is present and hidden otherwise. initView wires up the banners, the
 * service grids, the showcase pager and pull-to-refresh. The refresh listener calls
 * loadHomePageInfo, and refreshState later ends the refresh animation. bindData attaches the
 * observers, and the first time the fragment is resumed it registers the event-bus listeners and
 * starts an automatic refresh, which performs the first load. mShowcaseAdapter is lateinit and is
 * assigned only in initShowCaseViews, so the data observer and the SwitchGoodsEvent handler rely
 * on initView having run before they fire.
 */
package welvonix.app.kilowatt.ui.home

import android.content.Intent
import android.graphics.Typeface
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.buding.gumpert.common.base.BaseViewModel
import cn.buding.gumpert.locaiton.event.SelectedCityChangedEvent
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.zhpan.bannerview.BannerViewPager
import sdk.core.platform.tracking.AnalyticsTracker
import sdk.core.platform.ads.AdManager
import foundation.kit.common.ktx.dimension.DensityUtils
import foundation.kit.common.ktx.dimension.SizeUtils
import cn.buding.gumpert.common.router.LinkNavigator
import common.core.util.ScreenUtils
import cn.buding.gumpert.common.utils.ext.hide
import cn.buding.gumpert.common.utils.ext.show
import cn.buding.gumpert.common.utils.ext.image.load
import common.core.util.storage.pref.get
import com.gyf.immersionbar.ImmersionBar
import kotlin.math.min
import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.kwconsts.satellink.SatelLinkPositions
import welvonix.app.kilowatt.kwevents.GuideEvent
import welvonix.app.kilowatt.kwevents.PupoDialogEvent
import welvonix.app.kilowatt.kwevents.SwitchGoodsEvent
import welvonix.app.kilowatt.kwevents.UserInfoChangedEvent
import welvonix.app.kilowatt.kwevents.UserLoginEvent
import welvonix.app.kilowatt.kwevents.UserLogoutEvent
import welvonix.app.kilowatt.model.beans.AppPopupWindowPage
import welvonix.app.kilowatt.model.beans.CommonService
import welvonix.app.kilowatt.model.beans.HomePageInfo
import welvonix.app.kilowatt.model.beans.Icon
import welvonix.app.kilowatt.ui.BaseAppFragment
import welvonix.app.kilowatt.ui.account.message.MessageActivity
import welvonix.app.kilowatt.ui.guide.GuideActivity
import welvonix.app.kilowatt.ui.home.adapter.HomeServiceAdapter
import welvonix.app.kilowatt.ui.home.adapter.HomeShowCasePagerAdapter
import welvonix.app.kilowatt.ui.home.adapter.HomeTopBannerAdapter
import welvonix.app.kilowatt.ui.mine.adapter.TaskAdapter
import app.config.PopupDialogManager
import app.ui.home.HomeBannerListener
import app.ui.home.HomeTabListener
import welvonix.app.kilowatt.ads.config.SatelLinkConfig
import feature.main.app.ui.home.dialog.GoodsTypeDialog
import feature.main.app.widget.ViewPagerUtils

class HomeFragment : BaseAppFragment() {

    /**
     * The viewModels() delegate creates the view model lazily on first access, scoped to this
     * fragment, so it is kept across configuration changes.
     */
    private val mViewModel by viewModels<HomeFragmentViewModel>()

    /**
     * Assigned only in initShowCaseViews; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mShowcaseAdapter: HomeShowCasePagerAdapter

    /**
     * Lazy because requireContext() needs an attached fragment. It receives goods_class on every
     * data emission and is opened from the iv_shop_type click in setListener.
     */
    val mGoodsTypeDialog: GoodsTypeDialog by lazy {
        GoodsTypeDialog(requireContext())
    }

    private val mHomeServiceAdapter: HomeServiceAdapter by lazy {
        HomeServiceAdapter()
    }

    private val mWelfareCenterAdapter: TaskAdapter by lazy {
        TaskAdapter()
    }

    /**
     * Returns false; onResume configures ImmersionBar itself, with a dark status bar font.
     */
    override fun needImmersionBar(): Boolean {
        return false
    }

    override fun getPageName(): String {
        return "首页"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun bindData() {
        // Runs on every HomePageInfo emission. Because each block either shows or hides its view,
        // a later response with an empty list hides a section that an earlier one showed.
        mViewModel.homePageInfo.observe(this) { it: HomePageInfo ->
            if (!it.banners.isNullOrEmpty()) {
                // refreshData replaces the banner pages with the new list.
                requireView().findViewById<BannerViewPager<CommonService>>(R.id.home_top_banner).refreshData(it.banners)
                requireView().findViewById<BannerViewPager<CommonService>>(R.id.home_top_banner).show()
            } else {
                requireView().findViewById<BannerViewPager<CommonService>>(R.id.home_top_banner).hide()
            }

            if (!it.tabs.isNullOrEmpty()) {
                // The bottom banner uses the tabs list, but the same banner type and adapter as
                // the top one.
                requireView().findViewById<BannerViewPager<CommonService>>(R.id.home_bottom_banner).refreshData(it.tabs)
                requireView().findViewById<BannerViewPager<CommonService>>(R.id.home_bottom_banner).show()
            } else {
                requireView().findViewById<BannerViewPager<CommonService>>(R.id.home_bottom_banner).hide()
            }

            if (!it.icons.isNullOrEmpty()) {
                // setList replaces the grid items; the RecyclerView was bound to this adapter in
                // initService.
                mHomeServiceAdapter.setList(it.icons)
                requireView().findViewById<RecyclerView>(R.id.rv_home_service).show()
            } else {
                requireView().findViewById<RecyclerView>(R.id.rv_home_service).hide()
            }

            if (!it.slide_icons.isNullOrEmpty()) {
                mWelfareCenterAdapter.setList(it.slide_icons)
                requireView().findViewById<ConstraintLayout>(R.id.cons_welfare_center).show()
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.cons_welfare_center).hide()
            }

            if (it.activity_tabs != null) {
                requireView().findViewById<ImageView>(R.id.iv_recommend_1).show()
                // The image is shown even when icon is null; in that case load is skipped and the
                // view's drawable is not changed here.
                it.activity_tabs?.icon?.let { pic ->
                    requireView().findViewById<ImageView>(R.id.iv_recommend_1).load(pic)
                }

            } else {
                requireView().findViewById<ImageView>(R.id.iv_recommend_1).hide()
            }

            // The listener is reattached on every emission, whether or not activity_tabs is
            // present. It navigates only when both activity_tabs and its target are non-null.
            requireView().findViewById<ImageView>(R.id.iv_recommend_1).setOnClickListener { _ ->
                it.activity_tabs?.let { bean ->
                    val target = bean.target
                    if (target != null) {
                        reportCommonClickEvent("福利秒杀", bean.title)
                        LinkNavigator.open(requireContext(), target)
                    }
                }
            }

            // Only the first two positions are used: index 0 goes to iv_recommend_2 and index 1 to
            // iv_recommend_3. With three positions, the third one gets no view.
            if (it.positions.isEmpty()) {
                requireView().findViewById<ConstraintLayout>(R.id.cons_top_recommend1).hide()
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.cons_top_recommend1).show()
                for (item in it.positions) {
                    when (it.positions.indexOf(item)) {
                        0 -> {
                            requireView().findViewById<ImageView>(R.id.iv_recommend_2).load(item.icon)
                            requireView().findViewById<ImageView>(R.id.iv_recommend_2).setOnClickListener { _ ->
                                reportCommonClickEvent("福利秒杀", item.title)
                                LinkNavigator.open(requireContext(), item.target)
                            }
                        }

                        1 -> {
                            requireView().findViewById<ImageView>(R.id.iv_recommend_3).load(item.icon)
                            requireView().findViewById<ImageView>(R.id.iv_recommend_3).setOnClickListener { _ ->
                                reportCommonClickEvent("福利秒杀", item.title)
                                LinkNavigator.open(requireContext(), item.target)
                            }
                        }
                        else -> {

                        }
                    }
                }
            }

            if (!it.goods_class.isNullOrEmpty()) {
                // replaceData feeds the showcase pager. Its tabs are built by the
                // TabLayoutMediator attached in initShowCaseViews.
                mShowcaseAdapter.replaceData(it.goods_class)
                requireView().findViewById<RelativeLayout>(R.id.rl_recommend).show()
                requireView().findViewById<ViewPager2>(R.id.showcase_view_pager).show()
            } else {
                requireView().findViewById<RelativeLayout>(R.id.rl_recommend).hide()
                requireView().findViewById<ViewPager2>(R.id.showcase_view_pager).hide()
            }
            // The dialog gets goods_class even when it is null or empty, after the visibility
            // choice above.
            mGoodsTypeDialog.setData(it.goods_class)

            // Same two-slot mapping as positions, to iv_recommend_4 and iv_recommend_5. Each image
            // is shown on its own here, so with a single entry the visibility of iv_recommend_5 is
            // not touched.
            if (it.tab_positions.isNotEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.ll_bottom_recommend).show()
                for (item in it.tab_positions) {
                    when (it.tab_positions.indexOf(item)) {
                        0 -> {
                            requireView().findViewById<ImageView>(R.id.iv_recommend_4).show()
                            requireView().findViewById<ImageView>(R.id.iv_recommend_4).load(item.icon)
                            requireView().findViewById<ImageView>(R.id.iv_recommend_4).setOnClickListener { _ ->
                                reportCommonClickEvent("活动广告", item.title)
                                LinkNavigator.open(requireContext(), item.target)
                            }
                        }

                        1 -> {
                            requireView().findViewById<ImageView>(R.id.iv_recommend_5).show()
                            requireView().findViewById<ImageView>(R.id.iv_recommend_5).load(item.icon)
                            requireView().findViewById<ImageView>(R.id.iv_recommend_5).setOnClickListener { _ ->
                                reportCommonClickEvent("活动广告", item.title)
                                LinkNavigator.open(requireContext(), item.target)
                            }
                        }

                        else -> {

                        }
                    }
                }
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_bottom_recommend).hide()
            }

            if (it.signin_link != null) {
                requireView().findViewById<ImageView>(R.id.iv_sign).show()
                // The !! reads are guarded by the null check above. The click lambda reads
                // signin_link again from the same captured HomePageInfo.
                requireView().findViewById<ImageView>(R.id.iv_sign).load(it.signin_link!!.icon)
                requireView().findViewById<ImageView>(R.id.iv_sign).setOnClickListener { _ ->
                    reportCommonClickEvent("顶部", it.signin_link!!.title)
                    LinkNavigator.open(requireContext(), it.signin_link!!.target)
                }
            } else {
                requireView().findViewById<ImageView>(R.id.iv_sign).hide()
            }

            if (it.sq_link != null) {
                requireView().findViewById<TextView>(R.id.tv_save_money_tutorial).show()
                // The tutorial entry shows the link's title as its text instead of loading an
                // icon.
                requireView().findViewById<TextView>(R.id.tv_save_money_tutorial).text = it.sq_link!!.title
                requireView().findViewById<TextView>(R.id.tv_save_money_tutorial).setOnClickListener { _ ->
                    reportCommonClickEvent("顶部", it.sq_link!!.title)
                    LinkNavigator.open(requireContext(), it.sq_link!!.target)
                }
            } else {
                requireView().findViewById<TextView>(R.id.tv_save_money_tutorial).hide()
            }

            if (it.search_link != null) {
                requireView().findViewById<TextView>(R.id.tv_search).show()
                // The search box text comes from search_link.title, and clicking it opens
                // search_link.target.
                requireView().findViewById<TextView>(R.id.tv_search).text = it.search_link?.title
                requireView().findViewById<TextView>(R.id.tv_search).setOnClickListener { _ ->
                    reportCommonClickEvent("顶部", it.search_link!!.title)
                    LinkNavigator.open(requireContext(), it.search_link!!.target)
                }
            } else {
                requireView().findViewById<TextView>(R.id.tv_search).hide()
            }

            // Runs after every emission, so the guide event is posted again on each refresh until
            // the stored flag turns true.
            showGuide()
        }

        // Ends the pull-to-refresh animation with success or failure. Any other state is ignored,
        // so the animation keeps running until one of these two states arrives.
        mViewModel.refreshState.observe(this) {
            when (it) {
                BaseViewModel.RefreshState.REFRESH_SUCCESS -> {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                }
                BaseViewModel.RefreshState.REFRESH_FAILED -> {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(false)
                }
                else -> {

                }
            }
        }

        // The body runs once, the first time the lifecycle reaches RESUMED. autoRefresh starts the
        // refresh layout's refresh, which calls the listener set in initView and so loads the
        // data.
        lifecycleScope.launchWhenResumed {
            initEventListener()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        }
    }

    private fun initBanners() {
        // Keeps parent containers from intercepting the down event, so horizontal swipes stay with
        // the banner inside the scrolling layout.
        requireView().findViewById<BannerViewPager<CommonService>>(R.id.home_top_banner).disallowParentInterceptDownEvent(true)
        requireView().findViewById<BannerViewPager<CommonService>>(R.id.home_top_banner).setAdapter(HomeTopBannerAdapter())
        requireView().findViewById<BannerViewPager<CommonService>>(R.id.home_top_banner).setLifecycleRegistry(lifecycle)
        // The indicator is 2dp high and its slider is 15dp wide. Both are converted to pixels
        // against the banner view.
        requireView().findViewById<BannerViewPager<CommonService>>(R.id.home_top_banner).setIndicatorHeight(SizeUtils.dpToPx(requireView().findViewById<BannerViewPager<CommonService>>(R.id.home_top_banner), 2))
        requireView().findViewById<BannerViewPager<CommonService>>(R.id.home_top_banner).setIndicatorSliderWidth(SizeUtils.dpToPx(requireView().findViewById<BannerViewPager<CommonService>>(R.id.home_top_banner), 15))
        // 设置广告点击监听
        requireView().findViewById<BannerViewPager<CommonService>>(R.id.home_top_banner).setOnPageClickListener { _, position ->
            val service = requireView().findViewById<BannerViewPager<CommonService>>(R.id.home_top_banner).data[position]
            activity?.let {
                LinkNavigator.open(it, service.target)
                reportCommonClickEvent("banner", service.title)
            }
        }
        // create() is called last, so the adapter, lifecycle and indicator settings above are in
        // place when the banner is built.
        requireView().findViewById<BannerViewPager<CommonService>>(R.id.home_top_banner).create()

        requireView().findViewById<BannerViewPager<CommonService>>(R.id.home_bottom_banner).disallowParentInterceptDownEvent(true)
        requireView().findViewById<BannerViewPager<CommonService>>(R.id.home_bottom_banner).setAdapter(HomeTopBannerAdapter())
        requireView().findViewById<BannerViewPager<CommonService>>(R.id.home_bottom_banner).setLifecycleRegistry(lifecycle)
        requireView().findViewById<BannerViewPager<CommonService>>(R.id.home_bottom_banner).setIndicatorHeight(SizeUtils.dpToPx(requireView().findViewById<BannerViewPager<CommonService>>(R.id.home_bottom_banner), 2))
        requireView().findViewById<BannerViewPager<CommonService>>(R.id.home_bottom_banner).setIndicatorSliderWidth(SizeUtils.dpToPx(requireView().findViewById<BannerViewPager<CommonService>>(R.id.home_bottom_banner), 15))
        // 设置广告点击监听
        requireView().findViewById<BannerViewPager<CommonService>>(R.id.home_bottom_banner).setOnPageClickListener { _, position ->
            val service = requireView().findViewById<BannerViewPager<CommonService>>(R.id.home_bottom_banner).data[position]
            // Unlike the top banner, the click is reported before the activity check, so it is
            // recorded even when navigation is skipped.
            reportCommonClickEvent("活动广告", service.title)
            activity?.let {
                LinkNavigator.open(it, service.target)
            }
        }
        requireView().findViewById<BannerViewPager<CommonService>>(R.id.home_bottom_banner).create()
    }

    private fun initEventListener() {
        // Login, logout, user-info and city-change events all reload the page through autoRefresh.
        // Observing with this fragment ties each subscription to its lifecycle.
        LiveEventBus.get(UserLoginEvent::class.java).observe(this) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        }
        LiveEventBus.get(UserLogoutEvent::class.java).observe(this) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        }
        LiveEventBus.get(UserInfoChangedEvent::class.java).observe(this) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        }
        LiveEventBus.get(SelectedCityChangedEvent::class.java).observe(this) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        }
        LiveEventBus.get(SwitchGoodsEvent::class.java).observe(this) {
            // Moves the showcase pager to the page of the group carried by the event, using the
            // adapter's indexOfGroup.
            requireView().findViewById<ViewPager2>(R.id.showcase_view_pager).currentItem = mShowcaseAdapter.indexOfGroup(it.bean)
        }
        LiveEventBus.get(PupoDialogEvent::class.java).observe(this) {
            // Asks PopupDialogManager to show the popups configured for the HOME page.
            PopupDialogManager.showPopup(this, AppPopupWindowPage.HOME)
        }
    }

    private fun initService() {
        // The service icons are laid out in a grid of 5 columns.
        requireView().findViewById<RecyclerView>(R.id.rv_home_service).layoutManager = GridLayoutManager(requireContext(), 5)
        requireView().findViewById<RecyclerView>(R.id.rv_home_service).adapter = mHomeServiceAdapter

        // The welfare center list scrolls horizontally and is not reversed.
        requireView().findViewById<RecyclerView>(R.id.rv_welfare_center).layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_welfare_center).adapter = mWelfareCenterAdapter

        // 点击跳转
        mHomeServiceAdapter.setOnItemClickListener { adapter, _, position ->
            val service = adapter.data[position] as Icon
            reportCommonClickEvent("金刚区", service.title)
            LinkNavigator.open(requireContext(), service.target)
        }

        mWelfareCenterAdapter.setOnItemClickListener { adapter, _, position ->
            val service = adapter.data[position] as CommonService
            reportCommonClickEvent("福利中心", service.title)
            LinkNavigator.open(requireContext(), service.target)
        }
    }

    private fun initShowCaseViews() {
        // ViewPagerUtils.setupDefault applies shared pager settings before the adapter is
        // attached.
        ViewPagerUtils.setupDefault(requireView().findViewById<ViewPager2>(R.id.showcase_view_pager))

        mShowcaseAdapter = HomeShowCasePagerAdapter(this)
        requireView().findViewById<ViewPager2>(R.id.showcase_view_pager).adapter = mShowcaseAdapter
        // TabLayoutMediator creates one tab per adapter page, using a custom view whose title is
        // that page's item title. attach() links the tab layout and the pager, and the tabs are
        // rebuilt when the adapter's data changes.
        TabLayoutMediator(requireView().findViewById<TabLayout>(R.id.showcase_tab_layout), requireView().findViewById<ViewPager2>(R.id.showcase_view_pager)) { tab: TabLayout.Tab, position: Int ->
            tab.setCustomView(R.layout.item_view_home_showcase_tab)
            val customView = tab.customView
            customView?.let {
                val item = mShowcaseAdapter.getItem(position)
                it.findViewById<TextView>(R.id.tv_tab_title).text = item.title
            }
        }.attach()
        // HomeTabListener receives this fragment and handles tab selection events.
        requireView().findViewById<TabLayout>(R.id.showcase_tab_layout).addOnTabSelectedListener(HomeTabListener(this))
    }

    override fun initView() {
        // The title font is loaded from the app's assets.
        requireView().findViewById<TextView>(R.id.tv_home_title).typeface = Typeface.createFromAsset(context?.assets, "medal.ttf")
        initBanners()
        initService()
        initShowCaseViews()
        // Only pull-to-refresh is used; load-more is turned off. Each refresh asks the view model
        // to reload the home page.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
            mViewModel.loadHomePageInfo()
        }
        // The width is the screen width minus 20dp, expressed in dp. For a 1080px screen at
        // density 3: 1080 − 60 = 1020px, which is 340dp, so 340 is passed to the tracker.
        val width = DensityUtils.pxToDp(requireContext(), ScreenUtils.screenWidth(requireContext()) - DensityUtils.dpToPx(requireContext(), 20))
        AnalyticsTracker.Tracker.track(width.toInt())
        showAd()
    }

    private fun showAd() {
        // The container is made visible before the banner request. Results are delivered to
        // HomeBannerListener, which holds this fragment.
        requireView().findViewById<FrameLayout>(R.id.fl_banner).show()
        // The placement id is looked up for the HOME_BANNER position.
        AdManager.showBanner(requireActivity(), requireView().findViewById<FrameLayout>(R.id.fl_banner), SatelLinkConfig.getPositionId(SatelLinkPositions.HOME_BANNER), HomeBannerListener(this))
    }

    private fun showGuide() {
        // The flag under needGuideKey defaults to false when absent, so a GuideEvent is posted
        // until something stores true.
        if (!requireActivity().get(GuideActivity.needGuideKey, false)) {
            LiveEventBus.get(GuideEvent::class.java).post(GuideEvent())
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen restores the dark status bar
        // font.
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }

    override fun setListener() {
        super.setListener()
        // Holds the last offset seen by the listener below, so the background is updated only when
        // the offset actually changes.
        var mVerticalOffset = 0
        requireView().findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener { _, verticalOffset ->
            var fraction = min(-verticalOffset / 240.0f, 1.0f)
            if (fraction < 0.0F) {
                fraction = 0.0F
            }
            requireView().findViewById<ImageView>(R.id.iv_bkg_gradient).alpha = 1.0f - fraction
            requireView().findViewById<ImageView>(R.id.iv_bkg_radius).alpha = fraction

            if (mVerticalOffset != verticalOffset) {
                // When the collapsed distance equals rl_recommend's top, it gets bg_white. In
                // every other position it gets bg_white_radius_10.
                if (-verticalOffset == requireView().findViewById<RelativeLayout>(R.id.rl_recommend).top) {
                    requireView().findViewById<RelativeLayout>(R.id.rl_recommend).setBackgroundResource(R.drawable.bg_white)
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.rl_recommend).setBackgroundResource(R.drawable.bg_white_radius_10)
                }
                mVerticalOffset = verticalOffset
            }
        }

        // 点击分类
        requireView().findViewById<ImageView>(R.id.iv_shop_type).setOnClickListener {
            // The app bar is collapsed first, and the dialog is then placed at the header's bottom
            // edge plus the height of the shop type icon.
            requireView().findViewById<AppBarLayout>(R.id.app_bar).setExpanded(false)
            mGoodsTypeDialog.showAt(
                requireView().findViewById<ConstraintLayout>(R.id.cons_header).bottom +
                    requireView().findViewById<ImageView>(R.id.iv_shop_type).height)
        }

        // Opens MessageActivity only while an activity is attached. It then reports the click and
        // hides the unread dot.
        requireView().findViewById<FrameLayout>(R.id.sticky_message_container).setOnClickListener {
            activity?.let {
                startActivity(Intent(it, MessageActivity::class.java))
            }

            reportCommonClickEvent("顶部", "消息")
            requireView().findViewById<ImageView>(R.id.sticky_message_point_view).hide()
        }
    }
}
