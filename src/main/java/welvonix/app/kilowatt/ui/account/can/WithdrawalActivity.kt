/*
 * Runs the withdrawal screen. bindData reads a Float balance from the launching intent, observes
 * the config, result and loading-state LiveData of WalletViewModel, and then asks it to load the
 * config. The config fills in the account row, the rule text, an optional tip and the amount grid.
 * The request button runs a fixed chain of checks before calling withdraw. The account editor is
 * started for a result with REQUEST_EDIT_ACCOUNT, and a returned account replaces accountInfo. A
 * successful withdrawal sets RESULT_OK, marks withdrawn, shows a dialog and posts a
 * WalletWithdrawalSuccessEvent.
 */
package welvonix.app.kilowatt.ui.account.can

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View

import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager

import app.wallet.click.WithdrawalOptionClickListener

import cn.buding.gumpert.common.base.BaseViewModel
import cn.buding.gumpert.common.model.APIResult
import cn.buding.gumpert.common.router.LinkNavigator
import cn.buding.gumpert.common.ui.ext.ToastHelper
import cn.buding.gumpert.common.ui.ext.ViewVisibility
import cn.buding.gumpert.common.utils.StringUtils

import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.android.synthetic.main.activity_withdrawal.*

import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.kwevents.WalletWithdrawalSuccessEvent
import welvonix.app.kilowatt.model.beans.WithdrawalAccountInfo
import welvonix.app.kilowatt.model.beans.WithdrawalConfig
import welvonix.app.kilowatt.ui.BaseAppActivity
import welvonix.app.kilowatt.ui.account.can.adapter.WithdrawalOptionsAdapter
import welvonix.app.kilowatt.ui.account.can.dialog.WithdrawalCommonRemindDialog

class WithdrawalActivity : BaseAppActivity() {

    companion object {
        /**
         * The caller must store a Float under this key. If the value is missing or of another
         * type, bindData finishes the activity.
         */
        const val EXTRA_WALLET_BALANCE_KEY: String = "EXTRA_WALLET_BALANCE"
        /**
         * onActivityResult handles this code itself and passes every other code to super.
         */
        const val REQUEST_EDIT_ACCOUNT: Int = 1235
    }

    /**
     * Assigned only from the intent and never lowered after a withdrawal, so every check compares
     * against the starting balance.
     */
    private var balance = 0f
    /**
     * Null means no account is bound; requestWithdrawal stops on null before it reads id.
     */
    private var accountInfo: WithdrawalAccountInfo? = null
    /**
     * Set on success so that onBackPressed does not replace RESULT_OK with RESULT_CANCELED.
     */
    private var withdrawn = false

    private val viewModel: WalletViewModel by viewModels()
    private val optionsAdapter: WithdrawalOptionsAdapter = WithdrawalOptionsAdapter()

    override fun getLayoutId(): Int {
        return R.layout.activity_withdrawal
    }
    override fun getPageName(): String {
        return "提现中心"
    }

    @SuppressLint("SetTextI18n")
    override fun bindData() {
        val initialBalance = intent.getSerializableExtra(EXTRA_WALLET_BALANCE_KEY)
        // The is-check rejects both a missing extra (null) and an extra of a type other than
        // Float.
        if (initialBalance is Float) {
            this.balance = initialBalance
        } else {
            finish()
            return
        }
        tv_title.text = "提现"
        tv_balance.text = StringUtils.formatAmount("\u00A5$balance")

        // The observers are registered before the load request so the config emission is delivered
        // to applyConfig.
        viewModel.withdrawalResult.observe(this, ::onWithdrawResult)
        viewModel.withdrawalConfig.observe(this, ::onConfigResult)
        viewModel.uiState.observe(this, ::onUiStateChanged)

        viewModel.loadWithdrawalConfig()
    }

    override fun initView() {
        iv_back.setOnClickListener(::onBackClick)

        tv_request_withdrawal.setOnClickListener(::onRequestWithdrawalClick)
        btn_withdraw_record.setOnClickListener(::onWithdrawRecordClick)

        rv_withdrawal_options.layoutManager = GridLayoutManager(this, 2)
        rv_withdrawal_options.adapter = optionsAdapter
        optionsAdapter.setClickListener(WithdrawalOptionClickListener())
    }

    override fun onBackPressed() {
        // Leaving by back or the toolbar arrow reports RESULT_CANCELED to the caller, unless a
        // withdrawal succeeded.
        if (!withdrawn) setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    @SuppressLint("SetTextI18n")
    private fun applyConfig(config: WithdrawalConfig) {
        updateAccountInfo(config.rc_account)
        tv_withdrawal_rule.text = config.withdrawal_explain
        if (config.withdrawal_tips.isNotEmpty()) {
            tv_withdrawal_remind.text = config.withdrawal_tips
            ViewVisibility.show(tv_withdrawal_remind)
            // The lambda captures this config, so the link opened is always the one from the
            // latest applied config.
            tv_withdrawal_remind.setOnClickListener { onRemindClick(it, config) }
        } else {
            // With empty tips the view is hidden, so its click handler cannot be reached.
            ViewVisibility.hide(tv_withdrawal_remind)
        }

        // The options from the latest config replace the grid contents; the selection is read
        // later through optionsAdapter.selectedOption.
        optionsAdapter.setOptions(config.withdrawal_amount_option)
    }

    @SuppressLint("SetTextI18n")
    private fun updateAccountInfo(info: WithdrawalAccountInfo?) {
        // Stored before the views are updated, because requestWithdrawal reads this field to
        // decide between the bind dialog and withdraw.
        accountInfo = info
        tv_account_type.text = "支付宝账号："
        if (info != null) {
            btn_edit_account.text = "修改账号"
            tv_account_info.text = "${info.real_name} ${info.account_number}"
            tv_account_info.setTextColor(Color.parseColor("#303030"))
            // The click target follows the bound state: a bound account opens the editor with
            // isEdit true, an unbound one with false.
            btn_edit_account.setOnClickListener(::onEditAccountClick)
        } else {
            btn_edit_account.text = "绑定账号"
            tv_account_info.text = "未绑定"
            tv_account_info.setTextColor(Color.parseColor("#ff6c17"))
            btn_edit_account.setOnClickListener(::onAddAccountClick)
        }
    }

    private fun requestWithdrawal() {
        val selectedOption = optionsAdapter.selectedOption
        if (selectedOption == null) {
            ToastHelper.show(this, "请选择提现金额")
            return
        }

        // amount still missing from the balance for the selected option
        val gap = selectedOption.money - balance
        // Worked example: option money 10 and balance 7.5 give gap 2.5, which opens the shortfall
        // dialog. A balance of 12 gives -2 and passes to the next check.
        if (gap > 0) {
            showLackDialog(gap)
            return
        }

        // An option whose is_select is 0 shows its own msg instead of withdrawing. This runs after
        // the balance check, so a shortfall is reported first.
        if (selectedOption.is_select == 0) {
            showMessageDialog(selectedOption.msg)
            return
        }

        if (accountInfo == null) {
            showBindAlipayDialog()
            return
        }

        // The !! holds because accountInfo was checked for null just above, on the same thread.
        getWalletViewModel().withdraw( selectedOption.money, accountInfo!!.id)
    }

    private fun showWithdrawalSuccessDialog() {
        val dialog = WithdrawalCommonRemindDialog()
        dialog.setContent("您已成功申请提现，请耐心等待审核\n预计2个工作日内到账，实际到账时间以转账成功时间为准")
        dialog.setBtnContent("继续赚钱", ::onContinueEarningClick)
        dialog.show(supportFragmentManager, "withdrawal_dialog")
    }

    private fun onContinueEarningClick(@Suppress("UNUSED_PARAMETER") view: View) {
        finish()
    }

    private fun openAccountEditor(isEdit: Boolean) {
        // The edited account comes back through onActivityResult under REQUEST_EDIT_ACCOUNT.
        startActivityForResult<EditWithdrawalAccountActivity>(REQUEST_EDIT_ACCOUNT) {
            putBoolean(EditWithdrawalAccountActivity.EXTRA_IS_EDIT, isEdit)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBindAccountClick(view: View) {
        openAccountEditor(false)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onAddAccountClick(view: View) {
        openAccountEditor(false)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onEditAccountClick(view: View) {
        openAccountEditor(true)
    }

    private fun showBindAlipayDialog() {
        val dialog = WithdrawalCommonRemindDialog()
        dialog.setContent("您还未绑定支付宝账号，快去绑定后在提现吧！")
        dialog.setBtnContent("前去绑定", ::onBindAccountClick)
        dialog.show(supportFragmentManager, "withdrawal_dialog")
    }

    private fun showLackDialog(gap: Float) {
        val dialog = WithdrawalCommonRemindDialog()
        // Float.toString shows, for example, 2.5 as "2.5" and 3f as "3.0".
        dialog.setDiffContent(gap.toString(), "可通过多种途径快速赚钱")
        dialog.setBtnContent("快速赚钱", ::onEarnMoreClick)
        dialog.show(supportFragmentManager, "withdrawal_dialog")
    }

    private fun showMessageDialog(msg: String) {
        val dialog = WithdrawalCommonRemindDialog()
        dialog.setContent(msg)
        dialog.setBtnContent("知道了", ::ignoreClick)
        dialog.show(supportFragmentManager, "withdrawal_dialog")
    }

    private fun getWalletViewModel(): WalletViewModel {
        return viewModel
    }

    protected fun onEarnMoreClick(view: View) {
        LinkNavigator.open(this, "bd-benz://mainpage")
    }

    /**
     * The link comes from the config captured when applyConfig attached this handler.
     */
    protected fun onRemindClick(view: View, config: WithdrawalConfig) {
        LinkNavigator.open(this, config.withdrawal_link)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onWithdrawRecordClick(view: View) {
        startActivity<WalletRecordActivity> {
            putBoolean(WalletRecordActivity.EXTRA_SHOW_WITHDRAWAL_PAGE, true)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onRequestWithdrawalClick(view: View) {
        requestWithdrawal()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onBackClick(view: View) {
        onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_EDIT_ACCOUNT) {
            if (resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK with a WithdrawalAccountInfo extra changes the account; a cancel
                // or a missing extra keeps the old one.
                val account = data?.getSerializableExtra(EditWithdrawalAccountActivity.EXTRA_NEW_ACCOUNT)
                if (account is WithdrawalAccountInfo) {
                    updateAccountInfo(account)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }

    }

    private fun onWithdrawResult(res: APIResult<*>?) {
        if (res is APIResult.Success) {
            // The result is set before the dialog, so finishing through its button still reports
            // RESULT_OK.
            setResult(Activity.RESULT_OK)
            withdrawn = true
            showWithdrawalSuccessDialog()
            // Other screens listening on the event bus learn of the withdrawal without holding a
            // reference to this activity.
            LiveEventBus.get(WalletWithdrawalSuccessEvent::class.java).post(WalletWithdrawalSuccessEvent())
        } else if (res is APIResult.Error) {
            // An error with an empty message falls back to a fixed text.
            ToastHelper.show(this, if (res.exception.msg.isNotEmpty()) res.exception.msg else "请求失败")
        }
    }

    private fun onConfigResult(config: WithdrawalConfig) {
        applyConfig(config)
    }

    private fun onUiStateChanged(state: BaseViewModel.UiState?) {
        // Every other state, including null, hides the loading indicator.
        if (state == BaseViewModel.UiState.IS_LOADING) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    /**
     * Button handler for the message dialog; it does nothing in this activity.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun ignoreClick(ignored: View) {
    }
}
