/*
 * Holds one page of task-reward records, each typed as a task entry among wallet records.
 */
package welvonix.app.kilowatt.model.beans

import java.io.Serializable

/**
 * One page of task rewards.
 */
data class TaskRewardInfo(
    var list: List<TaskRewardRecord> = emptyList()
) : Serializable

data class TaskRewardRecord(
    var title: String = "",
    var amount_str: String = "",
    var rc_settle_at: String = ""
) : BaseWalletRecord, Serializable {
    /**
     * TASK carries view type 2.
     */
    override fun getType(): WalletRecordType = WalletRecordType.TASK
}
