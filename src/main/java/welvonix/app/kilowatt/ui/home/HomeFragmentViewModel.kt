/*
 * Exposes home page info as read-only LiveData and loads it through HomeApi inside launchRequest,
 * reporting progress through the inherited refresh state. Construction starts a load with
 * readCache set to true, without posting REFRESHING. Later calls default to false and post
 * REFRESHING first. A failed result keeps the previous page info but still posts REFRESH_FAILED.
 */
package welvonix.app.kilowatt.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cn.buding.gumpert.common.base.BaseViewModel
import cn.buding.gumpert.common.model.APIResult
import welvonix.app.kilowatt.model.beans.HomePageInfo
import app.net.api.HomeApi

class HomeFragmentViewModel : BaseViewModel() {
    private val mutableHomePageInfo = MutableLiveData<HomePageInfo>()
    val homePageInfo: LiveData<HomePageInfo> = mutableHomePageInfo

    init {
        loadHomePageInfo(true)
    }

    fun loadHomePageInfo(readCache: Boolean = false) {
        if (!readCache)
            _refreshState.postValue(RefreshState.REFRESHING)
        launchRequest("requestHomePageInfo") {
            val homePageResult = HomeApi.fetchHomePage(readCache)
            if (homePageResult is APIResult.Success)
                mutableHomePageInfo.postValue(homePageResult.data)
            // ends the pull-to-refresh that HomeFragment shows
            _refreshState.postValue(if (homePageResult is APIResult.Success) RefreshState.REFRESH_SUCCESS else RefreshState.REFRESH_FAILED)
        }
    }

}
