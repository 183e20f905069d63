package welvonix.app.kilowatt.launch

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import app.status.ApiConfig
import com.google.android.material.tabs.TabLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.ApiServer
import welvonix.app.kilowatt.R
import welvonix.app.kilowatt.ui.guide.GuideActivity
import welvonix.app.kilowatt.ui.main.MainActivity
import welvonix.app.kilowatt.waitFor
import java.io.File
import java.time.Duration

/**
 * The app's start command (README), not a test: starts the stand-in API server with a data file
 * (-Dkilowatt.data, default the sample), points the app at it, and starts the app under
 * Robolectric as a phone does: the Application, then the launcher activity, following the
 * activities it opens (tapping through the guide as a user would) until the main screen has loaded
 * its tabs. -Dkilowatt.clipboard puts a text on the clipboard before the main screen resumes.
 * It prints the activities, the main screen's texts and the dialogs shown, and saves a screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLauncher {

    private fun run(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun launch() {
        val data = System.getProperty("kilowatt.data")?.let { File(it).readText() } ?: ApiServer.sampleData()
        val server = ApiServer(data).start()
        System.setProperty(ApiConfig.BASE_URL_PROPERTY, server.baseUrl)
        println("API server: ${server.baseUrl}")
        val app = RuntimeEnvironment.getApplication()
        System.getProperty("kilowatt.clipboard")?.let {
            app.getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText("", it))
        }

        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity = start(launcher)
        while (activity !is MainActivity) {
            if (activity is GuideActivity) {
                val pager = activity.findViewById<ViewPager2>(R.id.view_pager)
                pager.setCurrentItem(2, false)
                run(100)
                println("  tap: ${(pager.findViewById<TextView>(R.id.view_click_span)).text}")
                pager.findViewById<View>(R.id.view_click_span).performClick()
            }
            var next: Intent? = null
            waitFor { shadowOf(app).nextStartedActivity?.also { next = it } != null }
            activity = start(next!!)
        }
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        waitFor { tabs.tabCount > 0 && activity.findViewById<View>(R.id.rv_home_service)?.isShown == true }
        run(2000)

        println("Main screen tabs: " + (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        println("Main screen texts:")
        texts(activity.window.decorView).forEach { println("  $it") }
        dialogs((activity as FragmentActivity).supportFragmentManager).forEach {
            println("Dialog shown: ${it.javaClass.simpleName} " + texts(it.requireView()))
        }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/kilowatt-main-screen.png").absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $png")
        server.stop()
    }

    private fun start(intent: Intent): Activity {
        val component = intent.component ?: RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo.let {
            android.content.ComponentName(it.packageName, it.name)
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(component.className) as Class<Activity>
        println("Opened: ${type.simpleName}")
        return Robolectric.buildActivity(type, intent.setComponent(component)).setup().get()
    }

    private fun dialogs(manager: FragmentManager): List<DialogFragment> =
        manager.fragments.filterIsInstance<DialogFragment>() + manager.fragments.flatMap { dialogs(it.childFragmentManager) }

    // the texts on screen (pages the pager keeps off screen are left out)
    private fun texts(view: View): List<String> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
