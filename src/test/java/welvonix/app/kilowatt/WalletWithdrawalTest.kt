/*
 * Tests the withdrawal flow through WithdrawalActivity, which takes the balance as an extra and
 * offers four amounts, and EditWithdrawalAccountActivity, which returns the account it saved. Each
 * test starts from the reset server with a logged-in token. A request picks an amount by its text,
 * taps the request button and runs the main looper once. Refusals and confirmations appear as a
 * toast or in the dialog tagged withdrawal_dialog, whose content text the checks read. In the
 * withdrawal tests the account is saved through WalletRepository and handed back as the editor's
 * result, not typed into the editor.
 */
package welvonix.app.kilowatt

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.config.UserManager
import app.net.api.WalletRepository
import cn.buding.gumpert.common.model.APIResult
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import welvonix.app.kilowatt.kwevents.WalletWithdrawalSuccessEvent
import welvonix.app.kilowatt.model.beans.WithdrawalAccountInfo
import welvonix.app.kilowatt.ui.account.can.EditWithdrawalAccountActivity
import welvonix.app.kilowatt.ui.account.can.WithdrawalActivity

@RunWith(RobolectricTestRunner::class)
class WalletWithdrawalTest {

    @Before
    fun setUp() {
        TestServer.reset()
        UserManager.accessToken = "kw-demo-token"
    }

    /**
     * Builds the activity from an intent aimed at it, adds the caller's extras, and takes it
     * through setup.
     */
    private fun <T : Activity> start(type: Class<T>, extras: Intent.() -> Unit = {}): T =
        Robolectric.buildActivity(type, Intent(RuntimeEnvironment.getApplication(), type).apply(extras)).setup().get()

    // as MineFragment opens it
    private fun withdrawal() = start(WithdrawalActivity::class.java) { putExtra("EXTRA_WALLET_BALANCE", 25.5f) }
        .also { waitFor { it.findViewById<RecyclerView>(R.id.rv_withdrawal_options).childCount == 4 } }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun WithdrawalActivity.request(money: String? = null) {
        val options = findViewById<RecyclerView>(R.id.rv_withdrawal_options)
        // Picks the option whose text equals money, and first throws if none of the four matches;
        // with money null no option is picked.
        money?.let { (0 until 4).map { options.getChildAt(it) as TextView }.first { it.text == money }.performClick() }
        findViewById<TextView>(R.id.tv_request_withdrawal).performClick()
        // The condition holds at once, so this runs one slice of the main looper and the click's
        // posted work is done.
        waitFor { true }
    }

    /**
     * The cast fails if no dialog has been shown under that tag.
     */
    private fun WithdrawalActivity.dialog() =
        (supportFragmentManager.findFragmentByTag("withdrawal_dialog") as DialogFragment).requireDialog()

    private fun WithdrawalActivity.dialogText() = dialog().findViewById<TextView>(R.id.tv_content).text.toString()

    @Test
    fun requestsAreRefusedInTheirOrder() {
        // Without the balance extra the screen closes at once.
        assertTrue(start(WithdrawalActivity::class.java).isFinishing)
        val activity = withdrawal()
        // The 25.5 extra is shown with two decimals.
        assertEquals("¥25.50", activity.text(R.id.tv_balance))
        assertEquals("提现遇到问题？点这里", activity.text(R.id.tv_withdrawal_remind))
        assertEquals("未绑定", activity.text(R.id.tv_account_info))

        activity.request()
        // With no amount picked, the refusal is a toast, not a dialog.
        assertEquals("请选择提现金额", ShadowToast.getTextOfLatestToast())
        // Each refusal is checked in turn: 50, which is over the 25.5 balance; the 1.0 option,
        // kept for a first withdrawal; then 10 with no account bound.
        activity.request("50.0")
        assertTrue(activity.dialogText().contains("24.5"))
        activity.request("1.0")
        assertEquals("新人专享，首次提现可选", activity.dialogText())
        activity.request("10.0")
        assertTrue(activity.dialogText().contains("未绑定支付宝账号"))

        // Confirming the no-account dialog opens the account editor for a result.
        activity.dialog().findViewById<TextView>(R.id.btn_confirm).performClick()
        val editor = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(EditWithdrawalAccountActivity::class.java.name, editor.component?.className)
    }

    @Test
    fun withdrawsToTheAccountTheEditorBound() {
        var posted = false
        LiveEventBus.get(WalletWithdrawalSuccessEvent::class.java).observeForever { posted = true }
        val activity = withdrawal()
        activity.findViewById<TextView>(R.id.btn_edit_account).performClick()
        val editor = shadowOf(activity).nextStartedActivityForResult.intent
        // The account is saved on the server directly and the editor screen is not used.
        val saved = runBlocking { WalletRepository.saveWithdrawalAccount("张三", "13800000000") }
        val account = (saved as APIResult.Success).data.rc_account
        // Hands the account back under EXTRA_NEW_ACCOUNT as the editor would, and the screen then
        // shows the name and account.
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, Intent().putExtra("EXTRA_NEW_ACCOUNT", account))
        assertEquals("张三 13800000000", activity.text(R.id.tv_account_info))

        activity.request("10.0")
        // Success is posted on LiveEventBus; the screen also sets RESULT_OK and shows the success
        // dialog.
        waitFor { posted }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.dialogText().contains("成功申请提现"))
        val wallet = runBlocking { WalletRepository.fetchWalletInfo() } as APIResult.Success
        // The server took the 10 off the balance: 25.5 - 10 = 15.5.
        assertEquals(15.5f, wallet.data.balance)
    }

    @Test
    fun editorRefusesABlankFieldAndReturnsTheAccount() {
        val activity = start(EditWithdrawalAccountActivity::class.java)
        activity.findViewById<TextView>(R.id.et_name).text = "李四"
        // Only the name is filled in, so saving is refused with a toast and the screen stays open.
        activity.findViewById<TextView>(R.id.btn_save).performClick()
        assertEquals("请填写姓名和支付宝账号", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        activity.findViewById<TextView>(R.id.et_account).text = "lisi@example.com"
        activity.findViewById<TextView>(R.id.btn_save).performClick()
        // With both fields filled in, the screen closes only after the save has been answered, so
        // the test waits.
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The account comes back as a Serializable extra carrying the name typed.
        val account = shadowOf(activity).resultIntent.getSerializableExtra("EXTRA_NEW_ACCOUNT") as WithdrawalAccountInfo
        assertEquals("李四", account.real_name)
    }
}
