/*
 * Runs ApkUpdateDownloadActivity against the Backend stub, which is reset before each test,
 * passing the URL as the download_url extra. The first test checks a full download: the file lands
 * in download/update.apk, the installer starts through the FileProvider with read permission, and
 * two log posts are sent. The other tests check that destroying the activity mid-download starts
 * no installer, that an HTTP 500 is tried three times before the activity closes with an error,
 * and that a missing extra leads to a toast and an immediate finish.
 */
package com.evnevo.games.launcher

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.evnevo.games.R
import com.evnevo.games.leaveNothingBehind
import com.evnevo.games.formFields
import com.evnevo.games.idleUntil
import com.evnevo.games.stubs.DeviceRunner
import com.evnevo.games.stubs.server.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(DeviceRunner::class)
class ApkUpdateDownloadTest {
    /**
     * Without this cleanup, open dialogs and the cached FileProvider roots from one test would
     * carry over into the next.
     */
    @After
    fun cleanUp() = leaveNothingBehind()

    private val url = "https://cdn.updates.example/project/update.apk"

    @Before
    fun reset() = Backend.reset()

    /**
     * Returns the controller before any lifecycle step, so a test can stop after create. A null
     * extra leaves download_url out of the intent.
     */
    private fun build(extra: String?) = Robolectric.buildActivity(ApkUpdateDownloadActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ApkUpdateDownloadActivity::class.java).apply { extra?.let { putExtra("download_url", it) } })

    private fun open(extra: String?) = build(extra).setup().get()

    @Test
    fun downloadsTheApkAndStartsTheInstaller() {
        // 3 × 50,000 = 150,000 ASCII bytes, which are compared in full with the saved file.
        val apk = "APK".repeat(50_000)
        Backend.put("cdn.updates.example", "/project/update.apk", apk)
        val activity = open(url)
        idleUntil { activity.isFinishing }

        val file = File(activity.getExternalFilesDir(null), "download/update.apk")
        assertEquals(apk, file.readText())
        assertEquals("100", activity.findViewById<TextView>(R.id.percentText).text)
        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertTrue(install.dataString!!.startsWith("content://com.evnevo.games.provider/"))
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The log posts arrive asynchronously, so the test waits until both are recorded before
        // reading their channel fields.
        idleUntil { Backend.requestsTo("cdn.logs.example", "/project/log/log_handler.php").size == 2 }
        assertEquals(setOf("update_apk", "install_apk"),
            Backend.requestsTo("cdn.logs.example", "/project/log/log_handler.php").map { formFields(it.body)["channel"] }.toSet())
    }

    @Test
    fun closedWhileDownloadingStartsNoInstaller() {
        Backend.put("cdn.updates.example", "/project/update.apk", "APK".repeat(50_000))
        val controller = build(url).create().destroy()
        // Waits for PRDownloader's worker threads to end, then flushes the main looper so that any
        // late callback has already run before the check.
        idleUntil { Thread.getAllStackTraces().keys.none { it.name.startsWith("PRDownloader-") } }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun failingDownloadRetriesThreeTimesThenCloses() {
        Backend.fail("cdn.updates.example", Backend.Failure.HTTP_500)
        val activity = open(url)
        idleUntil(20) { activity.isFinishing }
        // The failing host answers every attempt, so three recorded requests means exactly three
        // tries.
        assertEquals(3, Backend.requestsTo("cdn.updates.example", "/project/update.apk").size)
        assertEquals("Ошибка загрузки (превышено количество попыток)", activity.findViewById<TextView>(R.id.progressText).text)
    }

    @Test
    fun noUrlToastsAndCloses() {
        val activity = open(null)
        // No idling is needed here, because with no URL the activity is already finishing once
        // setup returns.
        assertTrue(activity.isFinishing)
        assertEquals("URL для загрузки не указан", ShadowToast.getTextOfLatestToast())
    }
}
