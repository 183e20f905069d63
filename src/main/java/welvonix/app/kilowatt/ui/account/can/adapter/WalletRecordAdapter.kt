/*
 * Paged wallet history list that shows receipts, task rewards or withdrawals, depending on the
 * WalletRecordType it is built with, plus a one-row placeholder when there is no data.
 * getItemCount and getItemViewType both check whether mDataList is empty. An empty list reports
 * one row of emptyViewType; otherwise every row takes type.value as its view type.
 * onCreateViewHolder maps that value to a layout and holder subclass, and onBindViewHolder skips
 * the placeholder. Each holder returns early on a record of the wrong subclass, which leaves its
 * views unchanged.
 */
package welvonix.app.kilowatt.ui.account.can.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.buding.gumpert.common.utils.ext.hide
import cn.buding.gumpert.common.utils.ext.show
import cn.buding.gumpert.common.utils.ext.image.ImageLoader
import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.model.beans.BaseWalletRecord
import welvonix.app.kilowatt.model.beans.ReceiptRecord
import welvonix.app.kilowatt.model.beans.TaskRewardRecord
import welvonix.app.kilowatt.model.beans.WalletRecordType
import welvonix.app.kilowatt.model.beans.WithdrawalRecord
import welvonix.app.kilowatt.ui.BasePageableRecyclerViewAdapter
import welvonix.app.kilowatt.ui.BaseRecyclerViewHolder

/**
 * type fixes a single layout for all rows of this adapter instance.
 */
class WalletRecordAdapter(val type: WalletRecordType) :
    BasePageableRecyclerViewAdapter<BaseWalletRecord, WalletRecordAdapter.WalletRecordViewHolder>() {

    // view type of the single placeholder row shown when there is no data
    val emptyViewType = -1

    /**
     * With an empty list this reports 1, so the placeholder row appears; with records present it
     * defers to the base count.
     */
    override fun getItemCount(): Int {
        if (mDataList.isEmpty()) {
            return 1
        }
        return super.getItemCount()
    }

    /**
     * The view type never varies by position. An adapter built with TASK returns TASK.value for
     * every row, so every record in that list goes through the task holder.
     */
    override fun getItemViewType(position: Int): Int {
        if (mDataList.isEmpty()) {
            return emptyViewType
        }
        return type.value
    }

    override fun onBindViewHolder(holder: WalletRecordViewHolder, position: Int) {
        // The placeholder is not bound because mDataList is empty, and indexing it at position 0
        // would throw.
        if (getItemViewType(position) != emptyViewType) {
            holder.bind(mDataList[position], position)
        }
    }

    /**
     * Each view type picks its own layout and holder subclass. Any value that matches none of the
     * known types falls back to the receipt layout and holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalletRecordViewHolder {
        val itemView: View
        val holder: WalletRecordViewHolder

        if (viewType == emptyViewType) {
            itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.view_default_no_data, parent, false)
            holder = EmptyViewHolder(itemView)
        } else if (viewType == WalletRecordType.RECEIPT.value) {
            itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_view_wallet_receipt_record, parent, false)
            holder = ReceiptRecordViewHolder(itemView)
        } else if (viewType == WalletRecordType.TASK.value) {
            itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_view_wallet_task_reward_record, parent, false)
            holder = TaskRewardRecordViewHolder(itemView)
        } else if (viewType == WalletRecordType.WITHDRAWAL.value) {
            itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_view_wallet_withdrawal_record, parent, false)
            holder = WithdrawalRecordViewHolder(itemView)
        } else {
            itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_view_wallet_receipt_record, parent, false)
            holder = ReceiptRecordViewHolder(itemView)
        }

        return holder
    }

    /**
     * An abstract inner base lets onCreateViewHolder return a single type for all four layouts.
     */
    abstract inner class WalletRecordViewHolder(itemView: View) :
        BaseRecyclerViewHolder<BaseWalletRecord>(itemView)

    /**
     * bind does nothing here, so the no-data layout is shown as inflated.
     */
    inner class EmptyViewHolder(itemView: View) :
        WalletRecordViewHolder(itemView) {

        override fun bind(data: BaseWalletRecord, position: Int) {
        }
    }

    inner class ReceiptRecordViewHolder(itemView: View) : WalletRecordViewHolder(itemView) {

        override fun bind(data: BaseWalletRecord, position: Int) {
            // The type check narrows data to ReceiptRecord, and for any other record it leaves the
            // row unbound.
            if (data !is ReceiptRecord) {
                return
            }

            itemView.findViewById<TextView>(R.id.tv_receipt_title).text = data.title
            itemView.findViewById<TextView>(R.id.tv_receipt_amount).text = data.amount_str
            itemView.findViewById<TextView>(R.id.tv_receipt_time).text = data.rc_settle_at
            itemView.findViewById<TextView>(R.id.tv_receipt_detail).text = data.describe

            val ivIcon = itemView.findViewById<ImageView>(R.id.iv_receipt_icon)
            // The icon is cropped to a circle.
            ImageLoader.load(ivIcon, data.icon, circleCrop = true)
        }
    }
    
    inner class TaskRewardRecordViewHolder(itemView: View) : WalletRecordViewHolder(itemView) {

        override fun bind(data: BaseWalletRecord, position: Int) {
            if (data !is TaskRewardRecord) {
                return
            }

            // Task rows reuse the receipt view ids but set only the title, amount and time, with
            // no detail text or icon.
            itemView.findViewById<TextView>(R.id.tv_receipt_title).text = data.title
            itemView.findViewById<TextView>(R.id.tv_receipt_amount).text = data.amount_str
            itemView.findViewById<TextView>(R.id.tv_receipt_time).text = data.rc_settle_at
        }
    }

    inner class WithdrawalRecordViewHolder(itemView: View) : WalletRecordViewHolder(itemView) {

        override fun bind(data: BaseWalletRecord, position: Int) {
            if (data !is WithdrawalRecord) {
                return
            }

            itemView.findViewById<TextView>(R.id.tv_withdrawal_title).text = data.title
            itemView.findViewById<TextView>(R.id.tv_withdrawal_amount).text = data.amount_str
            // Withdrawal rows take their time from updated_at rather than rc_settle_at.
            itemView.findViewById<TextView>(R.id.tv_withdrawal_time).text = data.updated_at

            // Visibility is set in both branches, so a recycled row does not keep the detail state
            // of the previous record.
            if (data.describe.isNotEmpty()) {
                itemView.findViewById<TextView>(R.id.tv_withdrawal_detail)!!.text = data.describe
                itemView.findViewById<TextView>(R.id.tv_withdrawal_detail)!!.show()
            } else {
                itemView.findViewById<TextView>(R.id.tv_withdrawal_detail)!!.hide()
            }

            // The title color follows status: 1 gets #ed7535, 2 gets black, and -1 or any other
            // value gets #aeaeae.
            when (data.status) {
                -1 -> {
                    itemView.findViewById<TextView>(R.id.tv_withdrawal_title)
                        .setTextColor(Color.parseColor("#aeaeae"))
                }
                1 -> {
                    itemView.findViewById<TextView>(R.id.tv_withdrawal_title)
                        .setTextColor(Color.parseColor("#ed7535"))
                }
                2 -> {
                    itemView.findViewById<TextView>(R.id.tv_withdrawal_title).setTextColor(Color.BLACK)
                }
                else -> {
                    itemView.findViewById<TextView>(R.id.tv_withdrawal_title)
                        .setTextColor(Color.parseColor("#aeaeae"))
                }
            }
        }
    }
}
