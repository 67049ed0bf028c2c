/*
 * Covers the test-notification broadcast and how a notification's action passes from the splash to
 * the launcher. Broadcasts are restricted to the app's own package, and the looper is idled so
 * that the receiver runs before notifications are read from the shadow NotificationManager.
 */
package com.evnevo.games.launcher.util

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.evnevo.games.launcher.MainLauncherActivity
import com.evnevo.games.launcher.SplashActivity
import com.evnevo.games.launcher.WebViewActivity
import com.evnevo.games.stubs.DeviceRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(DeviceRunner::class)
class TestNotificationTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read sees the notifications posted so far.
     */
    private val notifications get() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    private fun broadcast(intent: Intent) {
        app.sendBroadcast(intent.setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun testBroadcastPostsANotificationThatOpensTheSplash() {
        // The title and message become the notification's text. The tap intent carries the message
        // and action to SplashActivity as notif_message and notif_action.
        broadcast(Intent("com.evnevo.games.TEST_FCM_NOTIFICATION")
            .putExtra("title", "Турнир").putExtra("message", "Начало в 20:00").putExtra("action", "open_webview:https://page.example/t"))
        val posted = notifications.single()
        assertEquals("web_app_channel", posted.channelId)
        assertEquals("Турнир", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Начало в 20:00", posted.extras.getString(Notification.EXTRA_TEXT))
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component!!.className)
        assertEquals("Начало в 20:00", tap.getStringExtra("notif_message"))
        assertEquals("open_webview:https://page.example/t", tap.getStringExtra("notif_action"))

        // With no extras, default title and text are used.
        broadcast(Intent("com.evnevo.games.TEST_FCM_NOTIFICATION"))
        assertTrue(notifications.any { it.extras.getString(Notification.EXTRA_TITLE) == "Test Notification" && it.extras.getString(Notification.EXTRA_TEXT) == "Test message" })
        // A broadcast with any other action, even when sent straight to the helper, posts nothing,
        // so the count stays at two.
        broadcast(Intent("com.evnevo.games.OTHER").setClass(app, TestNotificationHelper::class.java))
        assertEquals(2, notifications.size)
    }

    @Test
    fun runningSplashHandsTheActionToTheLauncher() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // A new intent to an already running splash forwards notif_action to MainLauncherActivity.
        splash.newIntent(Intent().putExtra("notif_action", "open_webview:https://page.example/t"))
        val forward = shadowOf(splash.get()).nextStartedActivity
        assertEquals(MainLauncherActivity::class.java.name, forward.component!!.className)
        assertEquals("open_webview:https://page.example/t", forward.getStringExtra("notif_action"))

        val launcher = Robolectric.buildActivity(MainLauncherActivity::class.java, forward).setup().get()
        // Advancing 1100 ms lets the launcher's delayed handling of the action run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        // Other activities may start first, so started intents are drained until the WebView one.
        // first throws if none is found. The open_webview: prefix is stripped, which leaves the
        // bare URL.
        val page = generateSequence { shadowOf(launcher).nextStartedActivity }.first { it.component?.className == WebViewActivity::class.java.name }
        assertEquals("https://page.example/t", page.getStringExtra("url"))
    }
}
