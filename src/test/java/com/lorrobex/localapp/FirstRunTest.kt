package com.lorrobex.localapp

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.lorrobex.localapp.activities.IntroActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    @Test
    fun freshInstallShowsSetUpPageAfterSplash() {
        val intro = AppHost.launch()
        assertNull("set-up page waits for the splash delay", intro.findViewById<View>(R.id.next_button_setup))
        AppHost.run(1600)
        assertTrue(AppHost.activity is IntroActivity)
        val switches = listOf(R.id.breaking_news_switch, R.id.programming_switch, R.id.hometown_notification_switch_intro)
            .map { intro.findViewById<SwitchCompat>(it) }
        assertTrue(switches.all { it.isShown && !it.isChecked })
        assertEquals(View.VISIBLE, intro.findViewById<View>(R.id.next_button_setup).visibility)
    }
}
