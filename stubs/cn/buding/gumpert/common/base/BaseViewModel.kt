// Stand-in for the maker's framework module (cn.buding.gumpert common): the base ViewModel with
// refresh/UI state and coroutine requests on viewModelScope.
package cn.buding.gumpert.common.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {

    enum class RefreshState {
        REFRESHING,
        REFRESH_SUCCESS,
        REFRESH_FAILED,
        LOAD_MORE_SUCCESS,
        LOAD_MORE_FAILED,
        NO_MORE_DATA;

        companion object {
            // Page 1 is a refresh; every later page is a load-more.
            fun loadSuccess(page: Int): RefreshState = if (page <= 1) REFRESH_SUCCESS else LOAD_MORE_SUCCESS

            fun loadFailed(page: Int): RefreshState = if (page <= 1) REFRESH_FAILED else LOAD_MORE_FAILED
        }
    }

    enum class UiState {
        IS_LOADING,
        LOAD_FINISHED
    }

    protected val _refreshState = MutableLiveData<RefreshState>()
    val refreshState: LiveData<RefreshState> = _refreshState

    protected val _uiState = MutableLiveData<UiState>()
    val uiState: LiveData<UiState> = _uiState

    /** Runs a request; uiState is IS_LOADING until it ends. */
    fun launchRequest(name: String, block: suspend CoroutineScope.() -> Unit): Job =
        viewModelScope.launch {
            _uiState.value = UiState.IS_LOADING
            try {
                block()
            } finally {
                _uiState.value = UiState.LOAD_FINISHED
            }
        }

    fun launch(name: String, block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch { block() }
}
