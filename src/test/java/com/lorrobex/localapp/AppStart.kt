package com.lorrobex.localapp

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.FirebaseMessagingService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README): runs the app as a phone would, with the stub server up, then prints what
 * the screen shows and writes target/screen.png. Left out of the plain test run.
 *   -Dreturning=true          a launch after the first run
 *   -Dlink=<url>              launched by a VIEW intent for the link
 *   -Dpush=key=value,...      one data message delivered to the app, then its notification tapped
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    @Test
    fun start() {
        if (System.getProperty("returning") == "true") AppHost.setReturning()
        val link = System.getProperty("link")
        AppHost.launch(if (link.isNullOrBlank()) AppHost.launcherIntent() else AppHost.linkIntent(link))
        AppHost.run(8000)
        System.getProperty("push")?.takeIf { it.isNotBlank() }?.let { push(it) }
        describe()
        screenshot(File("target/screen.png"))
    }

    private fun push(data: String) {
        val intent = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(AppHost.app.packageName)
        data.split(",").map { it.split("=", limit = 2) }.forEach { intent.putExtra(it[0], it.getOrElse(1) { "" }) }
        FirebaseMessagingService.deliver(AppHost.app, intent)
        AppHost.run(1000)
        val nm = AppHost.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(nm).allNotifications
        posted.forEach { println("notification: ${it.extras.getCharSequence("android.title")} | ${it.extras.getCharSequence("android.text")}") }
        posted.lastOrNull()?.contentIntent?.send()
        AppHost.run(8000)
    }

    /** The windows of the activity on top: its own and its dialogs (they share its token). */
    private fun windows(): List<View> {
        val token = AppHost.activity!!.window.attributes.token
        return AppHost.roots().filter { (it.layoutParams as? WindowManager.LayoutParams)?.token == token }
    }

    private fun <T : View> views(type: Class<T>) = windows().flatMap { AppHost.views(type, it) }

    private fun describe() {
        val activity = AppHost.activity!!
        println("activity: ${activity.javaClass.simpleName}")
        val drawer = views(NavigationView::class.java).firstOrNull()
        val inDrawer = drawer?.let { d -> AppHost.views(View::class.java, d).toSet() } ?: emptySet()
        val texts = views(TextView::class.java).filter { it.text.isNotBlank() }
        println("screen: " + texts.filter { it.isShown && it !in inDrawer }.joinToString(" | ") { it.text.trim() })
        // A closed drawer is hidden: this is what it shows when opened.
        println("drawer: " + texts.filter { it in inDrawer }.joinToString(" | ") { it.text.trim() })
        views(BottomNavigationView::class.java).filter { it.isShown }.forEach { nav ->
            println("bottom tabs: " + (0 until nav.menu.size()).joinToString(" | ") { nav.menu.getItem(it).title })
        }
        views(WebView::class.java).filter { it.isShown }.forEach { println("web view: ${AppHost.urlOf(it)}") }
        AppHost.external.forEach { println("left the app: $it") }
    }

    private fun screenshot(file: File) {
        val root = AppHost.activity!!.window.decorView
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        root.draw(canvas)
        // Dialogs and pop-ups over it: dimmed behind, centred as the window manager places them.
        windows().filter { it !== root && it.isShown }.forEach {
            canvas.drawColor(0x66000000)
            canvas.save()
            canvas.translate((root.width - it.width) / 2f, (root.height - it.height) / 2f)
            it.draw(canvas)
            canvas.restore()
        }
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen picture: ${file.absolutePath}")
    }
}
