package welvonix.app.kilowatt.ui.account.task.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.ui.countdown.TaskCountDownTimer
import java.util.Locale

/**
 * Shows the time a task has left as HH:mm:ss, ticking each second; mListener hears the end.
 */
class TaskCountDownTimerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    interface CountDownTimerListener {
        fun onFinish()
    }

    var mListener: CountDownTimerListener? = null
    private var timer: TaskCountDownTimer? = null

    /** Counts down from millis, in place of a count-down already running. */
    fun start(millis: Long) {
        timer?.cancel()
        updateTime(millis)
        timer = TaskCountDownTimer(millis, this).also { it.start() }
    }

    fun updateTime(millis: Long) {
        val seconds = millis / 1000
        text = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }
}
