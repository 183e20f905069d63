/*
 * Fetches the data behind the main page's dialogs: an event ad group, token popup info and a
 * keyword search result. Each one is exposed as read-only LiveData backed by a private mutable
 * field. Every request calls MainPageDialogQueue.onRequestStart before launching its coroutine and
 * calls onRequestFinish after the network call returns, so the queue sees when each request begins
 * and ends. Results are published with postValue, which can be called off the main thread.
 */
package welvonix.app.kilowatt.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import cn.buding.gumpert.advertisment.model.bean.SatelLinkAdGroup
import cn.buding.gumpert.common.base.BaseViewModel
import cn.buding.gumpert.common.model.APIResult

import support.app.base.ad.data.event.EventDialogRepository
import common.location.CityManager

import app.net.api.AppCommonApi
import welvonix.app.kilowatt.ads.config.SatelLinkConfig

import welvonix.app.kilowatt.kwconsts.satellink.SatelLinkPositions
import welvonix.app.kilowatt.model.beans.KeyWordSearchResult
import welvonix.app.kilowatt.model.beans.TokenInfo
import welvonix.app.kilowatt.ui.main.dialog.MainPageDialogQueue

class MainPageDialogsViewModel : BaseViewModel() {

    private val mutableTokenInfo = MutableLiveData<TokenInfo>()
    val tokenInfo: LiveData<TokenInfo> = mutableTokenInfo

    private val mutableSearchResult = MutableLiveData<APIResult<KeyWordSearchResult>>()
    val searchResult: LiveData<APIResult<KeyWordSearchResult>> = mutableSearchResult

    private val mutableAdGroup = MutableLiveData<SatelLinkAdGroup>()
    val adGroup: LiveData<SatelLinkAdGroup> = mutableAdGroup

    fun requestEventAd() {
        // Start is signalled synchronously, before the coroutine is scheduled.
        MainPageDialogQueue.onRequestStart()
        launch("requestEventAd") {
            val positionId = SatelLinkConfig.getPositionId(SatelLinkPositions.EVENT_DIALOG)
            val ret = EventDialogRepository.instance.fetchEventDialog(positionId)
            // A failed fetch posts nothing, so observers only ever receive ad groups from
            // successful fetches.
            if (ret is APIResult.Success) mutableAdGroup.postValue(ret.data)
            MainPageDialogQueue.onRequestFinish()
        }
    }

    //*******************************APIs***************************************

    fun requestTokenInfo(token: String) {
        MainPageDialogQueue.onRequestStart()
        launch("requestTokenInfo") {
            // When no current city is known, city id 1 is sent.
            val cityId = CityManager.getCity()?.id ?: 1
            val ret = AppCommonApi.fetchToken(cityId, token)
            // Only a success carrying non-null popup_info reaches observers, and the rest of the
            // response is dropped.
            if (ret is APIResult.Success) ret.data.popup_info?.let { mutableTokenInfo.postValue(it) }
            MainPageDialogQueue.onRequestFinish()
        }
    }

    fun requestSearchInfo(type: Int, token: String) {
        MainPageDialogQueue.onRequestStart()
        launch("requestSearchInfo") {
            val ret = AppCommonApi.searchKeyWord(type, token)
            // Unlike the other requests, this posts the whole APIResult, failures included, so
            // observers must check its type.
            mutableSearchResult.postValue(ret)
            MainPageDialogQueue.onRequestFinish()
        }
    }

}
