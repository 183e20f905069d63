/*
 * Tests the main screen's clipboard dialogs under Robolectric. ClipBoardUtil classifies copied
 * text, and MainPageDialogQueue holds dialogs while requests run and then shows them one at a
 * time. MainActivity shows a token dialog or a search dialog for the clipboard text when it
 * resumes. Each test starts from a reset TestServer with the city config loaded, close_search_text
 * at 0 and the queue dismissed, so a dialog left by an earlier test cannot block new ones. The
 * helpers copy text, build the activity and then wait for the tagged dialog fragment.
 */
package welvonix.app.kilowatt

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.config.AppConfigManager
import app.status.AgreementUrls
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import welvonix.app.kilowatt.model.beans.TokenInfo
import welvonix.app.kilowatt.ui.main.MainActivity
import welvonix.app.kilowatt.ui.main.MainPageDialogsViewModel
import welvonix.app.kilowatt.ui.main.dialog.MainPageDialogQueue
import welvonix.app.kilowatt.ui.web.WebViewActivity
import welvonix.app.kilowatt.utils.ClipBoardUtil
import welvonix.app.kilowatt.utils.ClipBoardUtil.TokenType
import welvonix.app.kilowatt.widget.dialog.AppSearchDialog
import welvonix.app.kilowatt.widget.dialog.AppTokenDialog

@RunWith(RobolectricTestRunner::class)
class MainDialogsTest {
    private val app = RuntimeEnvironment.getApplication()
    private var main: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        TestServer.reset()
        AppConfigManager.loadConfigForCity()
        // Waiting for the tabs makes sure the config has arrived, so the next line writes into the
        // loaded config; with no config the write would be skipped.
        waitFor { AppConfigManager.getTabs().isNotEmpty() }
        AppConfigManager.config?.close_search_text = 0
        // The queue is a shared object, so any dialog left from the previous test is cleared
        // first.
        MainPageDialogQueue.dismiss()
    }

    @After
    fun tearDown() {
        main?.pause()?.stop()?.destroy()
    }

    private fun copy(text: String) {
        // The label is empty; only the text is read.
        app.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("", text))
    }

    // the main screen resumed with this text on the clipboard, once its dialog is up
    private fun searchDialogFor(text: String): AppSearchDialog? {
        copy(text)
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = main!!.get()
        // searchResult lets the wait end when the server has answered but no dialog shows, as in
        // the closed-search case.
        val result = ViewModelProvider(activity)[MainPageDialogsViewModel::class.java].searchResult
        val dialog = { activity.supportFragmentManager.findFragmentByTag("search_dialog") as AppSearchDialog? }
        waitFor { dialog() != null || result.value != null }
        // One more round lets a dialog queued after the result attach before it is read.
        waitFor { true }
        return dialog()
    }

    private fun AppSearchDialog.title() = requireView().findViewById<TextView>(R.id.tv_title).text.toString()

    @Test
    fun clipboardTextIsClassified() {
        // With nothing copied yet, getClipInfo gives null.
        assertNull(ClipBoardUtil.getClipInfo(app))
        copy("￥KW8a7Hq2￥ 打开App领券")
        // A token between ￥ signs is picked out of the words around it and classed BUDING, with
        // both token and keyword set to the bare token.
        assertEquals(ClipBoardUtil.ClipBoardInfo(TokenType.BUDING, "￥KW8a7Hq2￥", "￥KW8a7Hq2￥"), ClipBoardUtil.getClipInfo(app))
        copy("￥AbCdEf12345￥ 打开手淘")
        assertEquals(TokenType.TAOBAO, ClipBoardUtil.getClipInfo(app)?.type)
        copy("无线蓝牙耳机 https://m.tb.cn/h.abc")
        // For text followed by a link, the words before the link become the keyword.
        assertEquals("无线蓝牙耳机", ClipBoardUtil.getClipInfo(app)?.keyword)
        copy("保温杯")
        // Plain words are classed SEARCH.
        assertEquals(TokenType.SEARCH, ClipBoardUtil.getClipInfo(app)?.type)
    }

    @Test
    fun queueWaitsForRequestsAndShowsTheNextOnDismiss() {
        MainPageDialogQueue.dismiss()
        val shown = ArrayList<String>()
        // While a request is open, enqueue only stores the dialog.
        MainPageDialogQueue.onRequestStart()
        MainPageDialogQueue.enqueue(MainPageDialogQueue.DialogType.EVENT) { shown.add("event") }
        assertEquals(emptyList<String>(), shown)
        // onRequestFinish shows the waiting dialog, and the next enqueue then waits because a
        // dialog is already showing.
        MainPageDialogQueue.onRequestFinish()
        MainPageDialogQueue.enqueue(MainPageDialogQueue.DialogType.SEARCH) { shown.add("search") }
        assertEquals(listOf("event"), shown)
        // Dismissing the shown dialog brings up the next one; the final dismiss leaves the queue
        // empty for later tests.
        MainPageDialogQueue.dismiss()
        assertEquals(listOf("event", "search"), shown)
        MainPageDialogQueue.dismiss()
    }

    // the main screen resumed with the sample share token on the clipboard, once its dialog is up
    private fun tokenDialog(): AppTokenDialog {
        // Copied before setup so that the text is on the clipboard when the activity first
        // resumes.
        copy("￥KW8a7Hq2￥")
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val fragments = main!!.get().supportFragmentManager
        waitFor { fragments.findFragmentByTag("token_dialog") != null }
        return fragments.findFragmentByTag("token_dialog") as AppTokenDialog
    }

    @Test
    fun tokenOpensTheServersPopupWhoseButtonOpensItsTarget() {
        val dialog = tokenDialog()
        assertEquals("电动牙刷 声波震动 五档模式", dialog.requireView().findViewById<TextView>(R.id.tv_content).text.toString())
        // Cleared so the check reads the intent from the button click and not from an earlier
        // start.
        shadowOf(app).clearNextStartedActivities()
        dialog.requireView().findViewById<View>(R.id.tv_button).performClick()
        assertEquals("https://h5.example.com/goods/1001", shadowOf(app).nextStartedActivity.getStringExtra(WebViewActivity.EXTRA_URL))

        // a single-image popup shows only its picture
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val single = AppTokenDialog()
        // popup_type 2 selects the single-image layout.
        single.setData(TokenInfo(popup_type = 2, target = "https://h5.example.com/x"), object : AppTokenDialog.TokenDialogCallBack {
            override fun onDismiss() {}
            override fun onTargetClicked(target: String) {}
        })
        single.showNow(host.supportFragmentManager, "single")
        assertEquals(View.VISIBLE, single.requireView().findViewById<View>(R.id.iv_single_image).visibility)
        assertEquals(View.GONE, single.requireView().findViewById<View>(R.id.mix_content).visibility)
    }

    @Test
    fun tokenDialogClosedWithBackLetsTheNextDialogShow() {
        // Closing with back must still free the queue, because the search dialog below only shows
        // once it is free.
        tokenDialog().requireDialog().onBackPressed()
        val fragments = main!!.get().supportFragmentManager
        copy("保温杯")
        // Pausing and resuming makes the activity read the clipboard again.
        main!!.pause().resume()
        waitFor { fragments.findFragmentByTag("search_dialog") != null }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun tokenDialogImageHasRoundedCorners() {
        val dialog = tokenDialog()
        // One more round so the dialog is laid out before its size is used.
        waitFor { true }
        val window = dialog.requireDialog().window!!.decorView
        val shot = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(shot))
        // the sharer's picture: its URL is empty, so the view shows its background
        val image = dialog.requireView().findViewById<View>(R.id.iv_head_image)
        val (x, y) = IntArray(2).also { image.getLocationInWindow(it) }
        val background = Color.parseColor("#DDDDDD")
        assertEquals(background, shot.getPixel(x + image.width / 2, y + image.height / 2))
        // The two corners show white rather than the background, so the image is clipped at its
        // corners.
        assertEquals(Color.WHITE, shot.getPixel(x, y))
        assertEquals(Color.WHITE, shot.getPixel(x + image.width - 1, y + image.height - 1))
    }

    @Test
    fun searchFallsBackToTheLocalDialogUnlessSearchTextIsClosed() {
        // The server knows this word and answers with a longer title.
        assertEquals("保温杯 500ml", searchDialogFor("保温杯")!!.title())
        // The first activity is destroyed so that only one main screen reads the next clipboard
        // text.
        main?.pause()?.stop()?.destroy()
        val local = searchDialogFor("汽车轮胎")!!
        // An unknown word falls back to the local dialog, titled with the word itself.
        assertEquals("汽车轮胎", local.title())
        shadowOf(app).clearNextStartedActivities()
        local.requireView().findViewById<View>(R.id.tv_button).performClick()
        // The local dialog's button opens AgreementUrls.baseUrl with the keyword appended.
        assertEquals(AgreementUrls.baseUrl + "汽车轮胎", shadowOf(app).nextStartedActivity.getStringExtra(WebViewActivity.EXTRA_URL))
        main?.pause()?.stop()?.destroy()
        AppConfigManager.config?.close_search_text = 1
        // With close_search_text at 1 no dialog appears; searchDialogFor returns once the result
        // is set.
        assertNull(searchDialogFor("汽车轮胎"))
    }

    @Test
    fun onlyWhiteListedLinksAreSearchedOnTheServer() {
        // In both cases the title is the words before the link.
        assertEquals("无线蓝牙耳机", searchDialogFor("无线蓝牙耳机 https://m.tb.cn/h.abc")!!.title())
        main?.pause()?.stop()?.destroy()
        assertEquals("蓝牙耳机", searchDialogFor("蓝牙耳机 https://www.example.org/a")!!.title())
    }
}
