/*
 * Serializable task summary where is_hide defaults to 0, task to an empty list and progress_bar to
 * null, so readers must null-check progress_bar.
 */
package welvonix.app.kilowatt.model.beans

import java.io.Serializable

data class GlobalTaskInfo(
    /** 是否隐藏 */
    var is_hide: Int = 0,
    var task_tips: String = "",
    var task_amount: String = "",

    var task: List<TaskItem> = emptyList(),
    /** 任务进行状态 */
    var progress_bar: TaskProgress? = null

) : Serializable
