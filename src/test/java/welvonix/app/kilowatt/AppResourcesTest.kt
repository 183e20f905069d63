package welvonix.app.kilowatt

import cn.buding.gumpert.common.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppResourcesTest {

    @Test
    fun applicationStartsWithTheMergedResources() {
        val app = BaseApplication.instance
        assertTrue(app is KilowattApplication)
        // the R of a package the code names resolves to the same merged resource
        assertEquals(app.getString(R.string.app_name), app.getString(com.qq.e.R.string.app_name))
    }
}
