/*
 * Checks the name and Alipay account fields, then calls the repository's update or save depending
 * on EXTRA_IS_EDIT. It returns the server's account as the result, or shows the server's error in
 * a toast.
 */
package welvonix.app.kilowatt.ui.account.can

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.net.api.WalletRepository
import cn.buding.gumpert.common.model.APIResult
import cn.buding.gumpert.common.ui.ext.ToastHelper
import kotlinx.android.synthetic.main.activity_edit_withdrawal_account.*
import kotlinx.coroutines.launch
import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.ui.BaseAppActivity

/**
 * Binds (or with EXTRA_IS_EDIT changes) the Alipay account; the account the server keeps goes back
 * to the caller as EXTRA_NEW_ACCOUNT with RESULT_OK.
 */
class EditWithdrawalAccountActivity : BaseAppActivity() {

    companion object {
        const val EXTRA_IS_EDIT = "EXTRA_IS_EDIT"
        const val EXTRA_NEW_ACCOUNT = "EXTRA_NEW_ACCOUNT"
    }

    override fun getLayoutId(): Int = R.layout.activity_edit_withdrawal_account

    override fun getPageName(): String = "提现账号"

    override fun initView() {
        btn_save.setOnClickListener { save() }
    }

    private fun save() {
        val name = et_name.text.toString().trim()
        val account = et_account.text.toString().trim()
        // Both fields are trimmed first, so whitespace-only input counts as empty and is never
        // sent.
        if (name.isEmpty() || account.isEmpty()) {
            ToastHelper.show(this, "请填写姓名和支付宝账号")
            return
        }
        // If the extra is absent, this is a first binding and save is used.
        val isEdit = intent.getBooleanExtra(EXTRA_IS_EDIT, false)
        lifecycleScope.launch {
            val result = if (isEdit) WalletRepository.updateWithdrawalAccount(name, account)
            else WalletRepository.saveWithdrawalAccount(name, account)
            if (result is APIResult.Success) {
                // rc_account may be null; it is put on the Intent as a Serializable extra either
                // way.
                setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_NEW_ACCOUNT, result.data.rc_account))
                finish()
            } else if (result is APIResult.Error) {
                // On failure the screen stays open with the server's message, so the user can try
                // again.
                ToastHelper.show(this@EditWithdrawalAccountActivity, result.exception.msg)
            }
        }
    }
}
