package com.lorrobex.localapp

import android.app.Activity
import android.app.Service
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.WebView
import com.lorrobex.localapp.activities.IntroActivity
import com.lorrobex.localapp.stub.DispatchServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.nio.file.Paths
import java.time.Duration
import java.util.WeakHashMap

/**
 * Plays the phone's part for the tests and the start: the stub server on this machine, the main
 * looper running through delays and the server's replies, each started activity and service
 * followed, and each WebView that got a URL reporting its page finished, as a web engine would.
 */
object AppHost {
    val server: DispatchServer = startServer()
    var activity: Activity? = null
    /** Intents that leave the app: other apps, custom tabs, pickers. */
    val external = mutableListOf<Intent>()
    private val finished = WeakHashMap<WebView, String>()
    private var controller: ActivityController<out Activity>? = null

    private fun startServer(): DispatchServer {
        // A server of another Robolectric sandbox in this JVM may hold the port.
        (System.getProperties()["localapp.stub.stop"] as? Runnable)?.run()
        val port = android.net.Uri.parse(app.getString(R.string.dispatch_url)).port
        val s = DispatchServer.start(port, Paths.get("stubs/content.json"))
        System.getProperties()["localapp.stub.stop"] = Runnable { s.stop() }
        return s
    }

    val app get() = RuntimeEnvironment.getApplication()

    fun launcherIntent(): Intent =
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, IntroActivity::class.java)

    fun linkIntent(url: String): Intent =
        Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)).setClass(app, IntroActivity::class.java)

    /** A launch after the first run: the first-run preference is set. */
    fun setReturning() = PreferenceManager(app).writePreferences()

    fun launch(intent: Intent = launcherIntent()): Activity {
        external.clear()
        startProcess()
        activity = drawn { open(IntroActivity::class.java, intent) }
        return activity!!
    }

    private fun open(cls: Class<out Activity>, intent: Intent): Activity =
        Robolectric.buildActivity(cls, intent).setup().also { controller = it }.get()

    /** The user leaves the app (home button) and comes back to the current screen. */
    fun leaveAndComeBack() {
        controller!!.pause().stop().restart().resume()
    }

    private var process: Any? = null

    /** A phone creates the manifest's content providers when the app's process starts. */
    @Suppress("UNCHECKED_CAST")
    private fun startProcess() {
        if (process === app) return
        process = app
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
    }

    /** Runs the phone for up to ms of its clock, or until done() holds; returns done(). */
    fun run(ms: Long = 4000, done: () -> Boolean = { false }): Boolean {
        startProcess()
        val end = SystemClock.uptimeMillis() + ms
        while (SystemClock.uptimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
            follow()
            finishPages()
            if (done()) return true
            Thread.sleep(10)
        }
        return done()
    }

    /** A phone draws a new screen within a few frames, before a server's answer can come. */
    private fun drawn(open: () -> Activity): Activity {
        server.hold()
        try {
            return open().also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        } finally {
            server.release()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun follow() {
        while (true) {
            val next = shadowOf(app).nextStartedActivity ?: break
            val cls = ownClass(next)
            if (cls != null && Activity::class.java.isAssignableFrom(cls)) {
                activity = drawn { open(cls as Class<Activity>, next) }
            } else external.add(next)
        }
        while (true) {
            val next = shadowOf(app).nextStartedService ?: break
            val cls = ownClass(next) ?: continue
            Robolectric.buildService(cls as Class<Service>, next).create().startCommand(0, 1)
        }
    }

    private fun ownClass(intent: Intent): Class<*>? =
        intent.component?.takeIf { it.packageName == app.packageName }?.let { Class.forName(it.className) }

    /** Every view on screen: activity windows, dialogs and pop-ups. */
    fun roots(): List<View> {
        val wm = WindowManagerGlobal.getInstance()
        return wm.viewRootNames.mapNotNull { wm.getRootView(it) }
    }

    fun <T : View> views(type: Class<T>, root: View? = null): List<T> {
        val out = mutableListOf<T>()
        fun walk(v: View) {
            if (type.isInstance(v)) out.add(type.cast(v)!!)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        if (root != null) walk(root) else roots().forEach { walk(it) }
        return out
    }

    fun webViews(): List<WebView> = views(WebView::class.java)

    fun urlOf(webView: WebView): String? = shadowOf(webView).lastLoadedUrl

    private fun finishPages() {
        for (wv in webViews()) {
            val url = urlOf(wv) ?: continue
            if (finished[wv] == url) continue
            finished[wv] = url
            shadowOf(wv).webViewClient?.onPageFinished(wv, url)
        }
    }
}
