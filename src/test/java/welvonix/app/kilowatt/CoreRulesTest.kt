/*
 * Checks three rules with plain JUnit and no Android runtime. BaseRepository.handleResponse turns
 * a status-0 envelope into Success holding its data, and any other status into Error holding that
 * status and message. RefreshState picks refresh or load-more outcomes by page number, and
 * StartupGate is ready only with both flags set.
 */
package welvonix.app.kilowatt

import app.startup.StartupGate
import cn.buding.gumpert.common.base.BaseViewModel.RefreshState
import cn.buding.gumpert.common.model.APIResponse
import cn.buding.gumpert.common.model.APIResult
import common.core.data.BaseRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CoreRulesTest {

    @Test
    fun envelopeBecomesSuccessOrErrorWithStatusAndMsg() {
        // An empty anonymous subclass is enough, since handleResponse is called as BaseRepository
        // defines it.
        val repository = object : BaseRepository() {}
        assertEquals(APIResult.Success("goods"), repository.handleResponse(APIResponse(0, "", "goods")))
        val error = repository.handleResponse(APIResponse(1923, "没有找到", "")) as APIResult.Error
        assertEquals(1923, error.exception.status)
        assertEquals("没有找到", error.exception.msg)
    }

    @Test
    fun refreshStateFollowsThePage() {
        // Page 1 gives the refresh states and page 2 the load-more ones.
        assertEquals(RefreshState.REFRESH_SUCCESS, RefreshState.loadSuccess(1))
        assertEquals(RefreshState.LOAD_MORE_SUCCESS, RefreshState.loadSuccess(2))
        assertEquals(RefreshState.REFRESH_FAILED, RefreshState.loadFailed(1))
        assertEquals(RefreshState.LOAD_MORE_FAILED, RefreshState.loadFailed(2))
    }

    @Test
    fun startupGateNeedsBothFlags() {
        // StartupGate.INSTANCE is shared across tests, so both flags are set here rather than left
        // at their defaults.
        StartupGate.INSTANCE.setPolicyAccepted(true)
        StartupGate.INSTANCE.setPermissionGranted(false)
        assertFalse(StartupGate.INSTANCE.isReady())
        StartupGate.INSTANCE.setPermissionGranted(true)
        assertTrue(StartupGate.INSTANCE.isReady())
    }
}
