/*
 * The main page's pop-ups are driven by a lifecycle observer. On every resume it waits 500 ms and
 * reads the clipboard, then either starts the start-up dialogs or sends the clip to
 * MainPageDialogsViewModel as a token or search request. The ViewModel's LiveData, observed from
 * ON_CREATE, returns results that are wrapped as search, token or ad dialogs and passed to
 * MainPageDialogQueue. Each enqueued block reports false without showing anything unless the
 * activity is RESUMED. pendingClip keeps the last clip so a "not found" search error can fall back
 * to a local search dialog.
 */
package welvonix.app.kilowatt.ui.main

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import app.config.AppConfigManager
import app.status.AgreementUrls
import app.status.StatusCodes
import app.shared.core.ui.main.SearchDialogCallback
import app.shared.core.ui.main.StartupDialogCallback
import app.shared.core.ui.main.TokenDialogCallback
import cn.buding.gumpert.advertisment.model.bean.SatelLinkAdGroup
import cn.buding.gumpert.common.model.APIResult
import cn.buding.gumpert.common.utils.Logger
import framework.base.feature.dialog.DialogHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import welvonix.app.kilowatt.model.beans.KeyWordSearchResult
import welvonix.app.kilowatt.model.beans.RecommendGood
import welvonix.app.kilowatt.model.beans.TokenInfo
import welvonix.app.kilowatt.ui.main.dialog.AdDialog
import welvonix.app.kilowatt.ui.main.dialog.DialogPage
import welvonix.app.kilowatt.ui.main.dialog.MainPageDialogQueue
import welvonix.app.kilowatt.utils.ClipBoardUtil
import welvonix.app.kilowatt.utils.ClipBoardUtil.TokenType
import welvonix.app.kilowatt.widget.dialog.AppSearchDialog
import welvonix.app.kilowatt.widget.dialog.AppTokenDialog

class MainPageDialogDelegate(val activity: AppCompatActivity) : LifecycleObserver {
    /**
     * Uses the activity's ViewModel store, so it is the same instance the activity would get;
     * first accessed in onActivityCreate.
     */
    private val viewModel: MainPageDialogsViewModel by activity.viewModels()
    /**
     * Starts with five entries in the order AD, SEARCH, GUIDE, PUPO, UPDATA; addDialogPage appends
     * to the end without checking for duplicates.
     */
    val dialogQueue = ArrayList(listOf(DialogPage.AD, DialogPage.SEARCH, DialogPage.GUIDE, DialogPage.PUPO, DialogPage.UPDATA))
    var alreadyShown = false
    private var pendingClip: ClipBoardUtil.ClipBoardInfo? = null
    /**
     * Only a MainActivity host gets the start-up dialogs, and nothing is shown while alreadyShown
     * is true.
     */
    private fun checkStartupDialogs() {
        if (this.activity !is MainActivity) {
            return
        }
        if (this.alreadyShown) {
            return
        }
        DialogHelper.show(this.activity, StartupDialogCallback(this))
    }

    fun addDialogPage(dialogPage: DialogPage) {
        dialogQueue.add(dialogPage)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onActivityCreate() {
        viewModel.tokenInfo.observe(activity) { showTokenDialog(it) }
        viewModel.searchResult.observe(activity) {handleSearchResult(it) }
        viewModel.adGroup.observe(activity) { showEventAdDialog(it) }
    }



    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityResume() {
        checkClipboard()
    }

    /**
     * With no clip, start-up dialogs are checked straight away. With a clip, they are checked only
     * when a search dialog is shown, so a token or ad result alone does not trigger them.
     */
    private fun checkClipboard() {
        activity.lifecycleScope.launch {
            delay(500)
            val clipBoardInfo = ClipBoardUtil.getClipInfo(activity)
            if (clipBoardInfo == null) {
                ClipBoardUtil.setHandled(false)
                checkStartupDialogs(); return@launch
            }
            // The clip is cleared and marked handled before any request, and kept in pendingClip
            // for the not-found fallback.
            ClipBoardUtil.clear(activity)
            ClipBoardUtil.setHandled(true)
            pendingClip = clipBoardInfo
            when (clipBoardInfo.type) {
                TokenType.BUDING -> viewModel.requestTokenInfo(clipBoardInfo.content)
                // The first argument selects the request kind: 2 for TAOBAO tokens, 3 for plain
                // search text, and 1 for whitelisted URLs in checkHostWhiteList.
                TokenType.TAOBAO -> viewModel.requestSearchInfo(2, clipBoardInfo.content)
                TokenType.URL -> checkHostWhiteList(clipBoardInfo)
                TokenType.SEARCH -> viewModel.requestSearchInfo(3, clipBoardInfo.content)
                else -> {}
            }
        }
    }

    // Whitelisted links are resolved by the server; any other link opens a local search dialog.
    private fun checkHostWhiteList(clipBoardInfo: ClipBoardUtil.ClipBoardInfo) {
        Logger.log("HostWhiteList", AppConfigManager.getCarModelSearchWhiteList().toString())
        for (i in AppConfigManager.getCarModelSearchWhiteList()) {
            Logger.log("HostWhiteList", "${clipBoardInfo.content}  : $i")
            // Plain substring match; the first whitelist entry found in the content sends the
            // clip's keyword, not the whole content.
            if (clipBoardInfo.content.contains(i)) {
                viewModel.requestSearchInfo(1, clipBoardInfo.keyword)
                return
            }
        }
        showSearchForClip(clipBoardInfo)
    }

    /**
     * Builds the result locally and sends no request; it is skipped for a null clip or when
     * AppConfigManager.isCloseSearchText() is true.
     */
    private fun showSearchForClip(clipBoardInfo: ClipBoardUtil.ClipBoardInfo?) {
        if (clipBoardInfo == null) return
        if (AppConfigManager.isCloseSearchText()) return

        KeyWordSearchResult().also {
            it.goods_info = RecommendGood().apply {
                title = clipBoardInfo.keyword
            }
            // _logCal is true for locally built results and set to false in handleSearchResult for
            // server results.
            it._logCal = true
            // The keyword is appended to baseUrl as is.
            it.link = AgreementUrls.baseUrl + clipBoardInfo.keyword
        }.run { showSearchDialog(this) }
    }

    /**
     * Only an Error whose status equals searchNotFound falls back to the local dialog for
     * pendingClip; other errors and result kinds show nothing.
     */
    private fun handleSearchResult(apiResult: APIResult<KeyWordSearchResult>) {
        when (apiResult) {
            is APIResult.Success -> apiResult.data.also {
                it._logCal = false
                showSearchDialog(it)
            }

            is APIResult.Error -> if (apiResult.exception.status == StatusCodes.searchNotFound) {
                showSearchForClip(pendingClip)
            }

            else -> {}
        }
    }

    private fun showSearchDialog(it: KeyWordSearchResult) {
        MainPageDialogQueue.enqueue(MainPageDialogQueue.DialogType.SEARCH) {
            // A false return hands the decision back to MainPageDialogQueue; true means the dialog
            // was shown.
            if (activity.lifecycle.currentState != Lifecycle.State.RESUMED) return@enqueue false
            AppSearchDialog().also { dialog ->
                dialog.setData(it, SearchDialogCallback(dialog))
                dialog.show(activity.supportFragmentManager, "search_dialog")
                // Showing a search dialog is the point where a clip-triggered resume gets to run
                // the start-up dialog check.
                checkStartupDialogs()
            }
            true
        }

    }

    private fun showTokenDialog(it: TokenInfo) {
        // Token results use the EVENT queue slot, the same slot as ad dialogs.
        MainPageDialogQueue.enqueue(MainPageDialogQueue.DialogType.EVENT) {
            if (activity.lifecycle.currentState != Lifecycle.State.RESUMED) return@enqueue false
            AppTokenDialog().also { dialog ->
                dialog.setData(it, TokenDialogCallback(this@MainPageDialogDelegate, dialog))
                dialog.show(activity.supportFragmentManager, "token_dialog")
            }
            true
        }
    }


    private fun showEventAdDialog(it: SatelLinkAdGroup) {
        // Empty ad groups enqueue nothing.
        if (it.isEmpty().not()) {
            MainPageDialogQueue.enqueue(MainPageDialogQueue.DialogType.EVENT) {
                if (activity.lifecycle.currentState != Lifecycle.State.RESUMED) return@enqueue false
                AdDialog().also { dialog ->
                    dialog.setData(it)
                    dialog.show(activity.supportFragmentManager, "EVENT_DIALOG")
                    // On dismissal the ad dialog calls MainPageDialogQueue.dismiss().
                    dialog.setOnDismissListener { MainPageDialogQueue.dismiss() }
                }
                true
            }
        }
    }
}
