/*
 * Runs a countdown that pushes the remaining milliseconds to a TaskCountDownTimerView on each tick
 * and, when time runs out, notifies that view's listener if one is set.
 */
package app.ui.countdown;

import android.os.CountDownTimer;

import welvonix.app.kilowatt.ui.account.task.widget.TaskCountDownTimerView;

/******************************************************
 * 任务时间倒计时.
 */
public final class TaskCountDownTimer extends CountDownTimer {
    public final TaskCountDownTimerView view;

    public TaskCountDownTimer(long millisInFuture, TaskCountDownTimerView taskCountDownTimerView) {
        // The tick interval is fixed at 1000 ms, so the view is refreshed about once a second.
        super(millisInFuture, 1000);
        this.view = taskCountDownTimerView;
    }

    @Override
    public void onFinish() {
        TaskCountDownTimerView.CountDownTimerListener listener = this.view.getMListener();
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.view.updateTime(millisUntilFinished);
    }
}
