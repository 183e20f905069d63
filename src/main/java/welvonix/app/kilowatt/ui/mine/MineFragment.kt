/*
 * Renders the "mine" page: a server page config decides which icon cards, message dot, support
 * button and user header are shown, a wallet view model fills the money figures, and a paged
 * two-column showcase lists recommended goods with banner and native ads. initView wires adapters,
 * click handlers and the refresh layout, and bindData attaches the view model observers. The first
 * time the fragment resumes, it registers the bus listeners and triggers a refresh. Each config
 * that arrives reloads the wallet and the banner, and each goods batch appends to the showcase.
 * The showcase adapter's currentPage is the paging state shared by the refresh handlers and the
 * goods observer.
 */
package welvonix.app.kilowatt.ui.mine

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.buding.gumpert.common.base.BaseViewModel
import app.config.PopupDialogManager
import app.config.UserManager
import client.main.feature.page.mine.BannerAdCallback
import client.main.feature.page.mine.NativeAdCallback
import client.main.feature.page.mine.ShowcaseLoadCallback
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.fragment_mine.*
import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.kwevents.UserInfoChangedEvent
import welvonix.app.kilowatt.kwevents.UserLoginEvent
import welvonix.app.kilowatt.kwevents.UserLogoutEvent
import welvonix.app.kilowatt.kwevents.WalletWithdrawalSuccessEvent
import welvonix.app.kilowatt.model.beans.AppPopupWindowPage
import welvonix.app.kilowatt.model.beans.CommonService
import welvonix.app.kilowatt.model.beans.MinePageConfig
import welvonix.app.kilowatt.model.beans.RecommendGood
import welvonix.app.kilowatt.model.beans.WalletInfo
import welvonix.app.kilowatt.ui.BaseAppFragment
import welvonix.app.kilowatt.ui.account.can.WalletActivity
import welvonix.app.kilowatt.ui.account.can.WalletViewModel
import welvonix.app.kilowatt.ui.account.can.WithdrawalActivity
import welvonix.app.kilowatt.ui.account.message.MessageActivity
import welvonix.app.kilowatt.ui.account.setting.SettingsActivity
import welvonix.app.kilowatt.ui.mine.adapter.MineServicesAdapter
import welvonix.app.kilowatt.ui.mine.adapter.OrderCollectCardAdapter
import welvonix.app.kilowatt.ui.mine.adapter.ShowcaseAdapter
import welvonix.app.kilowatt.ui.mine.adapter.TaskAdapter
import sdk.core.base.list.goods.wrap.GoodsDataAdapter
import cn.buding.gumpert.common.router.LinkNavigator
import common.core.util.ScreenUtils
import cn.buding.gumpert.common.utils.ext.hide
import cn.buding.gumpert.common.utils.ext.image.load
import cn.buding.gumpert.common.utils.ext.show
import sdk.core.platform.ads.AdManager
import sdk.core.platform.ads.NativeAdHelper
import foundation.kit.common.ktx.dimension.DensityUtils
import sdk.core.platform.tracking.AnalyticsTracker
import com.gyf.immersionbar.ImmersionBar
import kotlin.math.min

/**
 * 我的
 */
class MineFragment : BaseAppFragment() {

    /**
     * Supplies the page config, the goods batches and the refresh state observed in bindData;
     * viewModels() scopes it to this fragment.
     */
    private val mMineViewModel: MineViewModel by viewModels()

    /**
     * Scoped to this fragment and refreshed after every config and after each withdrawal success
     * event.
     */
    private val mWalletModel: WalletViewModel by viewModels()//钱包

    private val mServiceAdapter: MineServicesAdapter = MineServicesAdapter()

    private val mOrderCollectAdapter: OrderCollectCardAdapter = OrderCollectCardAdapter()//订单

    private val mTasksAdapter: TaskAdapter = TaskAdapter()//任务

    /**
     * Its currentPage is both the page sent to refresh and loadMore and the test the goods
     * observer uses to decide whether to clear old items.
     */
    val mShowcaseAdapter: ShowcaseAdapter = ShowcaseAdapter()

    /**
     * Turns each raw RecommendGood list into the wrapped items that the showcase adapter appends.
     */
    private val mGoodsDataAdapter:GoodsDataAdapter<RecommendGood> = GoodsDataAdapter()//中间推荐商品

    /**
     * Assigned at the end of initView; if a goods batch arrives before that, the lateinit access
     * in the goods observer throws.
     */
    private lateinit var mAdNativeExpressHelper: NativeAdHelper

    /**
     * Screen height minus 30dp, converted to dp; for example, a 2400px screen at density 3 gives
     * (2400 − 90) / 3 = 770. It stays 0 until initView runs.
     */
    var contentHeightDp = 0f
    override fun getLayoutId(): Int = R.layout.fragment_mine

    override fun getPageName(): String = "我的"

    override fun getStatusBarColorId(): Int = R.color.color_common_page_background

    override fun needImmersionBar(): Boolean = false

    private fun fillMinePageConfigData(minePageConfig: MinePageConfig) {
        //vip
        updateCardDescText(minePageConfig)
        //订单归集
        if (minePageConfig.operate_icons_hot.isNullOrEmpty()){
            sl_order_collect_card.hide()
        }else{
            sl_order_collect_card.show()
            // Column count is capped at 4: 2 icons give 2 columns, and 7 icons give 4 columns over
            // two rows. The !! follows the null check above.
            rv_order_collect_card.layoutManager = GridLayoutManager(context, min(minePageConfig.operate_icons_hot!!.size, 4))
            mOrderCollectAdapter.setList(minePageConfig.operate_icons_hot)
        }

        // 未读消息
        if (minePageConfig.unread_msg > 0) {
            sticky_message_point_view.show()
        } else {
            sticky_message_point_view.hide()
        }
        //我的服务
        if (minePageConfig.operate_icons.isNullOrEmpty()){
            sl_services.hide()
        }else{
            sl_services.show()
            services_recycler_view.layoutManager = GridLayoutManager(context, min(minePageConfig.operate_icons!!.size, 4))
            mServiceAdapter.setList(minePageConfig.operate_icons)
        }
        //任务中心
        if (minePageConfig.operate_icons_slide.isNullOrEmpty()){
            sl_task.hide()
        }else{
            sl_task.show()
            // More than 5 tasks scroll in one horizontal row; 5 or fewer fill one grid row with
            // one column each, so 3 tasks give 3 columns.
            if (minePageConfig.operate_icons_slide!!.size > 5) {
                rv_task.layoutManager = LinearLayoutManager(context, LinearLayoutCompat.HORIZONTAL, false)
            } else {
                rv_task.layoutManager = GridLayoutManager(context, min(minePageConfig.operate_icons_slide!!.size, 5))
            }
            mTasksAdapter.setList(minePageConfig.operate_icons_slide)
        }
        // 在线客服
        if (minePageConfig.kf_target.isNotEmpty()) {
            iv_service.show()
            iv_service.setOnClickListener {
                reportCommonClickEvent("在线客服")
                LinkNavigator.navigate(requireContext(), minePageConfig.kf_target)
            }
        } else {
            iv_service.hide()
        }
        // 用户信息
        minePageConfig.user_info?.let {
            UserManager.saveUserInfo(it)
            switchAccountState()
        }

    }

    private fun initEventListener() {
        // Observers follow the fragment lifecycle. Login and logout reload the whole config and
        // redraw the header, while an info change only redraws the header.
        LiveEventBus.get(UserLoginEvent::class.java).observe(this) {
            mMineViewModel.loadMinePage()
            switchAccountState()
        }
        LiveEventBus.get(UserLogoutEvent::class.java).observe(this) {
            mMineViewModel.loadMinePage()
            switchAccountState()
        }
        LiveEventBus.get(UserInfoChangedEvent::class.java).observe(this) {
            switchAccountState()
        }
        // Reloads the wallet so the displayed balance follows a completed withdrawal.
        LiveEventBus.get(WalletWithdrawalSuccessEvent::class.java).observe(this) {
            mWalletModel.refresh()
        }
    }

    private fun initRefreshLayout() {
        // 先关闭 refresh_layout 的 loadMore 功能，等加载精选推荐的数据成功后再开启。
        refresh_layout.setEnableLoadMore(false)
        // The page is reset before the request, so refresh always sends the adapter's reset page,
        // and the goods observer clears the old list when that page is 1.
        refresh_layout.setOnRefreshListener {
            mShowcaseAdapter.resetPage()
            mMineViewModel.refresh(mShowcaseAdapter.currentPage)
        }
        refresh_layout.setOnLoadMoreListener {
            mMineViewModel.loadMore(mShowcaseAdapter.currentPage)
        }
    }

    private fun initServiceRecyclerView() {

        services_recycler_view.adapter = mServiceAdapter
        // The three icon adapters share one handling: report the item title, then open its target.
        // The cast expects CommonService items.
        mServiceAdapter.setOnItemClickListener { adapter, _, position ->
            val item:CommonService = adapter.data[position] as CommonService
            reportCommonClickEvent(item.title)
            LinkNavigator.navigate(requireContext(),item.target)
        }

        rv_order_collect_card.adapter = mOrderCollectAdapter
        mOrderCollectAdapter.setOnItemClickListener { adapter, _, position ->
            val item:CommonService = adapter.data[position] as CommonService
            reportCommonClickEvent(item.title)
            LinkNavigator.navigate(requireContext(),item.target)
        }
        rv_task.adapter = mTasksAdapter
        mTasksAdapter.setOnItemClickListener { adapter, _, position ->
            val task:CommonService = adapter.data[position] as CommonService
            reportCommonClickEvent(task.title)
            LinkNavigator.navigate(requireContext(),task.target)
        }
    }

    private fun initShowCaseRecyclerView() {
        //商品推荐的瀑布流
        val gridLayoutManager = GridLayoutManager(context, 2)
        // The adapter decides per position how many of the 2 spans each item takes.
        gridLayoutManager.spanSizeLookup = mShowcaseAdapter.createSpanSizeLookup()
        showcase_recycler_view.apply {
            // Tells the RecyclerView that adapter changes do not alter its own size.
            setHasFixedSize(true)
            layoutManager = gridLayoutManager
            adapter = mShowcaseAdapter
        }

        mShowcaseAdapter.setLoadCallback(ShowcaseLoadCallback(this))
    }

    private fun initUserPanelClick() {
        sticky_message_container.setOnClickListener {//消息
            // The dot is hidden at once on tap; the next config shows it again if unread_msg is
            // still above 0.
            activity?.let { startActivity(Intent(it, MessageActivity::class.java)) }
            sticky_message_point_view.hide()
            reportCommonClickEvent("消息")
        }
        btn_login.setOnClickListener {//去登录
            activity?.let { UserManager.login(it) }
        }
        sticky_settings_container.setOnClickListener {//设置
            activity?.let { startActivity(Intent(it, SettingsActivity::class.java)) }
            reportCommonClickEvent("设置")
        }
    }

    private fun jumpToWithdrawalPage() {//提现
        val bundle = Bundle()
        // The balance is parsed back from the text that updateWalletInfo wrote, so "12.5" becomes
        // 12.5f; text that is not a number makes toFloat throw.
        bundle.putSerializable(WithdrawalActivity.EXTRA_WALLET_BALANCE_KEY, tv_money.text.toString().toFloat())
        if (activity != null) {
            val intent = activity?.let {
                Intent(it, WithdrawalActivity::class.java).apply { putExtras(bundle) }
            }
            // The activity is started for a result with request code 1323.
            startActivityForResult(intent, 1323)
        }
    }

    //点击推荐商品
    fun onRecommendGoodClick(item: RecommendGood, activity: FragmentActivity, position: Int) {
        // Every recommended-goods tap reports the same event name and follows the item's target.
        reportCommonClickEvent("点击商品")
        LinkNavigator.navigate(activity,item.target)
    }

    /**
     * 显示广告
     */
    private fun showAd() {
        fl_banner.show()
        // This runs on every config arrival, so each refresh, login or logout requests the banner
        // again.
        AdManager.bannerAds.showBanner(requireActivity(), fl_banner, BannerAdCallback(this))
    }

    private fun switchAccountState() {
        if (UserManager.isLoggedIn()) {//已登录
            // The !! relies on a logged-in state always having stored user info.
            val user = UserManager.getUserInfo()!!
            btn_login.hide()
            // user_type 1 shows the non-VIP panel and 2 shows the VIP panel; any other value
            // leaves both panels as they were.
            if (user.user_type == 1) {//非vip
                cons_vip.hide()
                cons_no_vip.show()
                iv_user_name_icon.hide()
            } else if (user.user_type == 2) {//vip
                cons_vip.show()
                cons_no_vip.hide()
                iv_user_name_icon.show()
            }
            tv_user_name.text = user.nickname
            tv_user_name.show()

            iv_head_image.load(user.head_img, R.drawable.ic_user_head_placeholder, R.drawable.ic_user_head_placeholder)
        } else {// 未登录
            // Logged-out users always see the non-VIP panel and the placeholder avatar.
            cons_vip.hide()
            cons_no_vip.show()

            btn_login.show()
            tv_user_name.hide()
            iv_user_name_icon.hide()
            tv_user_id.hide()

            iv_head_image.load(R.drawable.ic_user_head_placeholder, R.drawable.ic_user_head_placeholder, R.drawable.ic_user_head_placeholder)
        }
    }

    private fun updateCardDescText(minePageConfig: MinePageConfig) {
        tv_card_desc.text = minePageConfig.card_desc
        // Both listeners are rebound with each config, so the VIP link uses the latest
        // card_target.
        iv_open_vip.setOnClickListener {
            LinkNavigator.navigate(requireContext(), minePageConfig.card_target)
        }
        btn_withdrawal.setOnClickListener {//提现按钮
            reportCommonClickEvent("去提现")
            jumpToWithdrawalPage()
        }
    }

    /**
     * Amounts are shown with toString(); tv_money's text later feeds the withdrawal page's
     * balance.
     */
    private fun updateWalletInfo(walletInfo:WalletInfo) {
        tv_already_receipt.text = walletInfo.total_rc_amount.toString()
        tv_money.text = walletInfo.balance.toString()
        tv_immediately_receipt.text = walletInfo.unconfirmed.toString()
        tv_withdrawal_amount.text = walletInfo.gold_coin.toString()//金币
        immediately_receipt_container.setOnClickListener {//立即到账
            activity?.let {
                startActivity(Intent(it, WalletActivity::class.java))
            }
        }
        already_receipt_container.setOnClickListener {//已到账
            activity?.let {
                startActivity(Intent(it, WalletActivity::class.java))
            }
        }
        withdrawal_amount_container.setOnClickListener {//可提现金币
            // Opens the gold_target captured from this wallet snapshot; the next wallet update
            // rebinds it.
            LinkNavigator.navigate(requireContext(), walletInfo.gold_target)
        }
    }

    override fun bindData() {

        // For each config, the cards are filled first, then the wallet reloads, then the banner is
        // shown again.
        mMineViewModel.minePageConfig.observe(this, {
            fillMinePageConfigData(it)
            mWalletModel.refresh()
            showAd()
        })



        mMineViewModel.mineRecommends.observe(this, {//中部商品
            // Page 1 means a fresh refresh, so old items are cleared before appending; later pages
            // only append.
            if (mShowcaseAdapter.currentPage == 1) {
                mShowcaseAdapter.clearData()
            }
            val wrapList = mGoodsDataAdapter.wrapGoods(it)
            mShowcaseAdapter.appendData(wrapList)
            // The content height, truncated to whole dp, is reported once per goods batch.
            AnalyticsTracker.DefaultSender.pixelReporter.report(contentHeightDp.toInt())
            // Native ads are requested again after every batch.
            mAdNativeExpressHelper.loadAds(NativeAdCallback(this))
            // Load-more is turned on only after the first batch has arrived.
            refresh_layout.setEnableLoadMore(true)
            // The divider is shown only while the showcase holds at least one item.
            if(mShowcaseAdapter.itemCount > 0){
                iv_goods_split.show()
            }else{
                iv_goods_split.hide()
            }
        })

        // Maps each view model state to the refresh layout's finish calls; NO_MORE_DATA stops
        // further load-more, and any other state is ignored.
        mMineViewModel.refreshState.observe(this, {//刷新状态
            when (it) {
                BaseViewModel.RefreshState.REFRESH_FAILED ->
                    refresh_layout.finishRefresh(false)
                BaseViewModel.RefreshState.REFRESH_SUCCESS ->
                    refresh_layout.finishRefresh(true)
                BaseViewModel.RefreshState.LOAD_MORE_FAILED ->  //中部商品
                    refresh_layout.finishLoadMore(false)
                BaseViewModel.RefreshState.LOAD_MORE_SUCCESS ->
                    refresh_layout.finishLoadMore(true)
                BaseViewModel.RefreshState.NO_MORE_DATA ->
                    refresh_layout.setNoMoreData(true)
                else -> {
                }
            }
        })

        //钱包
        mWalletModel.walletInfo.observe(this, {//钱包信息
            updateWalletInfo(it)
        })

        // The block runs once, when the lifecycle first reaches RESUMED. autoRefresh fires the
        // refresh listener, which starts the first page and config load.
        lifecycleScope.launchWhenResumed {//懒加载
            initEventListener()
            refresh_layout.autoRefresh()
        }
    }

    override fun initView() {
        initRefreshLayout()
        initServiceRecyclerView()
        initShowCaseRecyclerView()
        initUserPanelClick()
        switchAccountState()

        // For example, 2400px minus 30dp (90px at density 3) leaves 2310px.
        val height = ScreenUtils.getScreenHeight(requireContext()) - DensityUtils.dp2px(requireContext(), 30)

        contentHeightDp = DensityUtils.px2dp(requireContext(), height)


        // Asks the popup manager to show the PEOPLE page popup each time the view is set up.
        PopupDialogManager.showPopup(this, AppPopupWindowPage.PEOPLE)
        // Must be set here before any goods batch reaches the observer that calls loadAds.
        mAdNativeExpressHelper = NativeAdHelper(requireActivity())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the banner held by the shared AdManager when the fragment is destroyed.
        AdManager.bannerAds.destroy()
    }

    override fun onResume() {
        super.onResume()
        // Reports the content height and sets dark status bar text again on every resume.
        AnalyticsTracker.ScreenTracker.pixelReporter.report(contentHeightDp.toInt())
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init()
    }
}
