/*
 * Shop tab page: a banner sized to the screen width sits above a three-column product grid wrapped
 * in a SmartRefreshLayout. Pull to refresh and load more call MineViewModel. Its goods list
 * replaces the adapter contents, and its refreshState ends the matching refresh or load-more
 * animation. Load more stays disabled until the first list arrives.
 */
package welvonix.app.kilowatt.ui.shop

import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.buding.gumpert.common.base.BaseViewModel

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

import cn.buding.gumpert.common.utils.ext.hide
import cn.buding.gumpert.common.utils.ext.image.loadImageWithSize

import com.blankj.utilcode.util.ScreenUtils

import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.ui.BaseAppFragment
import welvonix.app.kilowatt.ui.mine.MineViewModel

class ShopFragment : BaseAppFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_shop

    /**
     * viewModels scopes this to the fragment, so the instance lives as long as the fragment and is
     * not shared with the hosting activity.
     */
    private val mMineViewModel by viewModels<MineViewModel>()

    private val mAdapter: ShopAdapter by lazy {
        ShopAdapter()
    }

    override fun bindData() {

        // Each emission replaces the whole list via setList and re-enables load more, which
        // initView switched off, so paging only starts after a first page is shown.
        mMineViewModel.getGoodsList().observe(this) {
            view!!.findViewById<SmartRefreshLayout>(R.id.smart).setEnableLoadMore(true)
            mAdapter.setList(it)
        }
        // Success and failure of each phase map to the matching finish call with true or false.
        // NO_MORE_DATA marks the footer as exhausted, and other states are ignored.
        mMineViewModel.refreshState.observe(this) {
            when (it) {
                BaseViewModel.RefreshState.REFRESH_FAILED -> {
                    view!!.findViewById<SmartRefreshLayout>(R.id.smart).finishRefresh(false)
                }
                BaseViewModel.RefreshState.REFRESH_SUCCESS -> {
                    view!!.findViewById<SmartRefreshLayout>(R.id.smart).finishRefresh(true)
                }
                BaseViewModel.RefreshState.LOAD_MORE_SUCCESS -> {
                    view!!.findViewById<SmartRefreshLayout>(R.id.smart).finishLoadMore(true)
                }
                BaseViewModel.RefreshState.LOAD_MORE_FAILED -> {
                    view!!.findViewById<SmartRefreshLayout>(R.id.smart).finishLoadMore(false)
                }
                BaseViewModel.RefreshState.NO_MORE_DATA -> {
                    view!!.findViewById<SmartRefreshLayout>(R.id.smart).setNoMoreData(true)
                }
                else -> {

                }
            }
        }
    }

    override fun initView() {
        view!!.findViewById<TextView>(R.id.tv_title).text = "生活小管家推荐"
        view!!.findViewById<ImageView>(R.id.iv_back).hide()
        // The banner drawable is loaded with the screen width in pixels as its size.
        view!!.findViewById<ImageView>(R.id.image)
            .loadImageWithSize(
                R.drawable.shop_test,
                ScreenUtils.getScreenWidth()
            )
        view!!.findViewById<RecyclerView>(R.id.rv_shop).adapter = mAdapter
        view!!.findViewById<RecyclerView>(R.id.rv_shop).layoutManager =
            GridLayoutManager(activity, 3)

        // autoRefresh plays the refresh animation that ends in onRefresh, so the first page comes
        // from refreshGoods rather than from a direct call.
        view!!.findViewById<SmartRefreshLayout>(R.id.smart)
            .autoRefresh()
        view!!.findViewById<SmartRefreshLayout>(R.id.smart)
            .setEnableLoadMore(false)
        view!!.findViewById<SmartRefreshLayout>(R.id.smart)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    mMineViewModel.refreshGoods()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    mMineViewModel.loadMoreGoods()
                }
            })
    }

    override fun getPageName(): String = "商品页"
}
