/*
 * Checks TaskCountDownTimerView on the main looper's clock: the text shows hours, minutes and
 * seconds, counts down once a second as the clock advances, and the listener's onFinish is called
 * when the time runs out.
 */
package welvonix.app.kilowatt.ui.account.task.widget

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TaskCountDownTimerViewTest {

    @Test
    fun countDownTicksEachSecondAndTellsTheListenerAtTheEnd() {
        val view = TaskCountDownTimerView(RuntimeEnvironment.getApplication())
        var finished = false
        view.mListener = object : TaskCountDownTimerView.CountDownTimerListener {
            override fun onFinish() {
                finished = true
            }
        }
        view.start(3_000)
        assertEquals("00:00:03", view.text.toString())
        // At 1.5 s one tick has passed, so 3 has become 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_500))
        assertEquals("00:00:02", view.text.toString())
        // 3.5 s have now passed in all, beyond the 3 s end, so onFinish has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(finished)
    }
}
