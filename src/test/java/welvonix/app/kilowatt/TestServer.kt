package welvonix.app.kilowatt

import android.os.Looper
import app.status.ApiConfig
import org.robolectric.Shadows.shadowOf
import server.ApiServer
import java.time.Duration

/** The stand-in API server with the sample data, started once; ApiConfig points at it. */
object TestServer {
    val server: ApiServer by lazy {
        ApiServer(ApiServer.sampleData()).start().also { System.setProperty(ApiConfig.BASE_URL_PROPERTY, it.baseUrl) }
    }

    fun reset(): ApiServer = server.apply { reset() }
}

/** Runs the main looper (and its clock, for animations) until the condition holds; answers arrive from network threads. */
fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}
