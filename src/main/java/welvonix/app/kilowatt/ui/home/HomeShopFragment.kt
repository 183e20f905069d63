/*
 * Shows one showcase group's goods in a two-column staggered grid, with paging driven by a
 * SmartRefreshLayout. The group arrives serialized in the arguments and is read in initView. Its
 * type and supplier_name key both the LiveData observed in bindData and the page requests in
 * loadData, so bindData depends on initView having set mGroupInfo first. Each delivered list
 * becomes HomeShopItems: page 1 replaces the adapter content and later pages append, and every
 * delivery also requests a native ad. Refresh-state events end the refresh or load-more indicator,
 * and item clicks open links through LinkNavigator according to the item type.
 */
package welvonix.app.kilowatt.ui.home

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.buding.gumpert.common.base.BaseViewModel.RefreshState
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import sdk.core.platform.ads.NativeAdHelper
import sdk.core.platform.tracking.AnalyticsTracker
import foundation.kit.common.ktx.dimension.DensityUtils
import cn.buding.gumpert.common.router.LinkNavigator
import common.core.util.ScreenUtils
import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.ads.config.SatelLinkConfig
import welvonix.app.kilowatt.kwconsts.satellink.SatelLinkPositions
import welvonix.app.kilowatt.model.beans.HomeShowcaseGroup
import welvonix.app.kilowatt.ui.BaseAppFragment
import welvonix.app.kilowatt.ui.home.adapter.HomeGoodsAdapter
import app.ui.home.HomeShopAdListener
import app.ui.home.adapter.HomeShopItem

/**
 * 首页商品信息，分页加载
 */
class HomeShopFragment : BaseAppFragment() {
    companion object {
        const val HOME_GOODS = "HOME_GOODS"

        /**
         * The group travels as a Serializable under HOME_GOODS; creating the fragment another way
         * leaves initView without the argument it casts.
         */
        fun newInstance(bean: HomeShowcaseGroup): HomeShopFragment {
            val bundle = Bundle()
            bundle.putSerializable(HOME_GOODS, bean)
            val goodsFragment = HomeShopFragment()
            goodsFragment.arguments = bundle
            return goodsFragment
        }

    }

    /**
     * Its getPage() value decides whether bindData replaces or appends, and which page loadData
     * requests.
     */
    val mAdapter: HomeGoodsAdapter by lazy {
        HomeGoodsAdapter()
    }

    private var mGroupInfo: HomeShowcaseGroup? = null
    private lateinit var mAdNativeExpressHelper: NativeAdHelper
    private val mViewModel: HomeShowcaseViewModel by viewModels()
    /**
     * Content width in dp, computed in initView; bindData passes half of it as the per-column item
     * width.
     */
    private var contentWidthDp: Float = 0f

    override fun getLayoutId(): Int = R.layout.fragment_home_shop

    override fun bindData() {
        mViewModel.getGoodsLiveData(
            mGroupInfo!!.type,
            mGroupInfo!!.supplier_name
        ).observe(this) {
            val newData = ArrayList<HomeShopItem>()
            it.forEach {
                newData.add(HomeShopItem(it, null, null, HomeGoodsAdapter.TYPE_MINE_SHOWCASE))
            }
            // Page 1 is a fresh list, so the group's class_activity banner, when present, is
            // inserted at index 0 and the adapter content is replaced. Other pages are appended
            // without a banner.
            if (mAdapter.getPage() == 1) {
                mGroupInfo?.class_activity?.let { goodAd ->
                    //加在第0个
                    newData.add(0, HomeShopItem(null, goodAd, null, HomeGoodsAdapter.TYPE_GOODS))
                }
                mAdapter.setList(newData)
            } else mAdapter.addData(newData)

            //载入商品位广告
            AnalyticsTracker.Config.setItemWidth(contentWidthDp.toInt()/2)
            // Runs after every page delivery, just after the item width is set, and requests the
            // ad for the HOME_GOODS position with this fragment handed to the listener.
            mAdNativeExpressHelper.loadAd(
                SatelLinkConfig.getPositionId(SatelLinkPositions.HOME_GOODS),
                HomeShopAdListener(
                    this@HomeShopFragment
                )
            )
            // Once data has arrived, pull-to-refresh is turned off, so from then on only load-more
            // reaches loadData.
            view!!.findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout)
                .setEnableRefresh(false)
        }

        // A false argument marks the refresh or load-more as failed on the indicator; any other
        // state leaves the indicator as it is.
        mViewModel.refreshState.observe(this) {
            when (it) {
                RefreshState.REFRESH_SUCCESS -> view!!.findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout)
                    .finishRefresh()
                RefreshState.REFRESH_FAILED -> view!!.findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout)
                    .finishRefresh(false)
                RefreshState.LOAD_MORE_SUCCESS -> view!!.findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout)
                    .finishLoadMore()
                RefreshState.LOAD_MORE_FAILED -> view!!.findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout)
                    .finishLoadMore(false)
                else -> {
                }
            }
        }
    }

    override fun needImmersionBar(): Boolean = false

    override fun initView() {
        val screenWidth = ScreenUtils.getScreenWidth(requireContext())
        // Screen width less 40 dp of margin, converted back to dp. For example, a 1080 px screen
        // at 3 px per dp gives (1080 − 120) / 3 = 320 dp, so each column is reported as 160.
        contentWidthDp = DensityUtils.px2dp(
            requireContext(),
            screenWidth - DensityUtils.dp2px(requireContext(), 40)
        )
        mAdNativeExpressHelper = NativeAdHelper(requireActivity())
        mGroupInfo = arguments?.getSerializable(HOME_GOODS) as HomeShowcaseGroup
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        view!!.findViewById<RecyclerView>(R.id.rv_home_shop).layoutManager = layoutManager
        view!!.findViewById<RecyclerView>(R.id.rv_home_shop).adapter = mAdapter
        // Both listeners call loadData; the page sent comes from the adapter at that moment, not
        // from a counter kept here.
        view!!.findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout)
            .setOnLoadMoreListener {
                loadData()
            }
        view!!.findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout)
            .setOnRefreshListener {
                loadData()
            }

        // Showcase items and activity banners open their target only when it is non-null, and
        // report the click event just before navigating.
        mAdapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            val data = baseQuickAdapter.data[i] as HomeShopItem
            when (baseQuickAdapter.getItemViewType(i)) {
                HomeGoodsAdapter.TYPE_MINE_SHOWCASE -> {
                    val navigateUrl = data.good?.target
                    if (navigateUrl != null) {
                        reportCommonClickEvent("分类", "点击商品")
                        LinkNavigator.navigate(requireContext(), navigateUrl)
                    }
                }
                //活动位
                HomeGoodsAdapter.TYPE_GOODS -> {
                    val title = data.goodAd?.title
                    val adLink = data.goodAd?.target
                    if (adLink != null) {
                        reportCommonClickEvent("活动广告", title)
                        LinkNavigator.navigate(requireContext(), adLink)
                    }
                }
            }
        }

    }

    private fun loadData() {
        mViewModel.getGoodsByPage(mGroupInfo!!.type, mGroupInfo!!.supplier_name, mAdapter.getPage())
    }

    override fun onResume() {
        super.onResume()
        // autoRefresh fires the refresh listener and therefore loadData. This makes the first page
        // load, and it retries whenever the fragment resumes with an empty list.
        if (mAdapter.getItemCount() == 0) {
            view!!.findViewById<SmartRefreshLayout>(R.id.showcase_refresh_layout).autoRefresh()
        }
    }

    override fun getPageName(): String = "首页商品"

}
