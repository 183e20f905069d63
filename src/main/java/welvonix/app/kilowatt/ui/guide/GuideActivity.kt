/*
 * Shows a three-page full-screen image walkthrough in a ViewPager with the system bars hidden. The
 * adapter always reports three pages, and the view holder picks each page's image from its
 * position. Only the last page shows a tap area. Tapping it stores the current app version under
 * lastShowGuideVersionKey, then opens MainActivity and finishes this screen.
 */
package welvonix.app.kilowatt.ui.guide

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import core.framework.base.support.utils.app.getCurrentVersion
import common.core.util.storage.pref.savePreference
import kotlinx.android.synthetic.main.activity_guide.*
import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.ui.BaseAppActivity
import welvonix.app.kilowatt.ui.main.MainActivity

/**
 * 引导页，存在一定的引导作用
 * 数据不使用ViewModel
 */
class GuideActivity : BaseAppActivity() {

    companion object GuideActivityCompanion {
        /**
         * Preference key under which the app version is saved when the user completes the guide.
         */
        const val lastShowGuideVersionKey = "PREF_LAST_SHOW_GUIDE_VERSION"
        const val needGuideKey: String = "NEED_GUIDE"
    }

    private fun launchMainActivity() {
        Intent(this, MainActivity::class.java).let {
            // With CLEAR_TOP plus SINGLE_TOP, an existing MainActivity in the task has the
            // activities above it cleared and receives this intent in onNewIntent instead of being
            // recreated.
            it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(it)
        }
        // Replaces the default window transition with these two animations; it has to come right
        // after startActivity to apply to this launch.
        overridePendingTransition(
            R.anim.alpha_to_opaque,
            R.anim.alpha_to_transparent
        )
        // Finishing removes the guide from the back stack, so Back from MainActivity does not
        // return here.
        finish()
    }

    override fun getLayoutId(): Int = R.layout.activity_guide

    override fun initImmersionBar() {
        // Hides both the status bar and the navigation bar so the guide images fill the screen.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init()
    }

    override fun initView() {
        view_pager.adapter = GuideAdapter()
    }

    override fun getPageName(): String = "新功能介绍页"

    override fun bindData() {
    }

    inner class GuideViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView by lazy { itemView.findViewById<ImageView>(R.id.iv_page_image) }
        private val clickSpan: View by lazy { itemView.findViewById<View>(R.id.view_click_span) }

        /**
         * Positions 0 to 2 map to the three guide drawables; any other position leaves the image
         * as it was. Only position 2 makes the click span visible and gives it the finish handler.
         */
        fun bindPage(pos: Int) {
            when (pos) {
                0 -> imageView.setImageResource(R.drawable.bkg_guide_1)
                1 -> imageView.setImageResource(R.drawable.bkg_guide_2)
                2 -> imageView.setImageResource(R.drawable.bkg_guide_3)
            }
            if (pos == 2) {
                clickSpan.visibility = View.VISIBLE
                clickSpan.setOnClickListener {
                    onGuideFinishClick(this@GuideActivity, it)
                }
            }
        }

        /**
         * 引导结束：记录本次展示引导的版本，然后进入首页。
         */
        private fun onGuideFinishClick(activity: GuideActivity, clickView: View) {
            // The version is written before launching, while this activity is still alive, so the
            // record exists by the time MainActivity starts.
            activity.savePreference(lastShowGuideVersionKey, activity.getCurrentVersion())
            activity.launchMainActivity()
        }
    }


    inner class GuideAdapter :
        RecyclerView.Adapter<GuideViewHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): GuideViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_view_guide_page, parent, false)
            return GuideViewHolder(view)
        }

        /**
         * Must match the positions handled in bindPage; a larger count would give the extra pages
         * no image and no way to finish.
         */
        override fun getItemCount(): Int = 3

        override fun onBindViewHolder(
            holder: GuideViewHolder,
            position: Int
        ) {
            holder.bindPage(position)
        }

    }
}
