/*
 * Calls SplashActivity's private steps one at a time through reflection helpers. It checks the
 * dialogs they show, the activities they start and whether the splash finishes. The fake Backend
 * is reset before every test; it serves responses per host and path and records each request, so
 * tests both feed it answers and assert on what was sent. Dialogs are read as ShadowAlertDialog's
 * latest one. The app's own version code is 6, the value that push registration sends, and the
 * update cases compare against it.
 */
package com.evnevo.games.launcher

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.evnevo.games.callPrivate
import com.evnevo.games.dropNetwork
import com.evnevo.games.formFields
import com.evnevo.games.getPrivate
import com.evnevo.games.idleUntil
import com.evnevo.games.launcher.util.LoadConfigResult
import com.evnevo.games.launcher.util.Util
import com.evnevo.games.setPrivate
import com.evnevo.games.stubs.DeviceRunner
import com.evnevo.games.stubs.server.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** SplashActivity's steps after its signature check, which stays in force: they are called directly. */
@RunWith(DeviceRunner::class)
class SplashStepsTest {
    /**
     * Set anew in start for every test.
     */
    private lateinit var splash: SplashActivity

    @Before
    fun start() {
        Backend.reset()
        splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Injects a fresh builder by field name, so the dialogs built by the steps come from this
        // splash. Renaming that private field breaks every test here.
        splash.setPrivate("builder", AlertDialog.Builder(splash))
    }

    /**
     * Null until some dialog has been shown, which is why callers poll it through idleUntil.
     */
    private fun dialog() = ShadowAlertDialog.getLatestAlertDialog()
    /**
     * Each call consumes the next started intent, so a later call sees a later start, or null if
     * there is none.
     */
    private fun started(): Intent? = shadowOf(splash).nextStartedActivity

    private fun press(button: Int) {
        // Idles after the click so that the button's handler, and whatever it posts, runs before
        // the assertions.
        dialog().getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Serves [json] as apk_update.json and waits for the dialog that SplashActivity's update check shows. */
    private fun offerUpdate(json: String) {
        Backend.put("cdn.updates.example", "/project/apk_update.json", json)
        splash.callPrivate("checkForUpdates")
        // The update check answers asynchronously, so this waits until a dialog exists.
        idleUntil { dialog() != null }
    }

    @Test
    fun loadingDisabledDialogRunsItsAction() {
        // Arguments in order: disabled, text, button label, action, link. With action 1, pressing
        // the button opens the bare host as an https address and leaves the splash running.
        splash.callPrivate("showLoadingDisabledDialog", LoadConfigResult(true, "Техработы", "Сайт", 1, "site.example"))
        assertEquals("Техработы", shadowOf(dialog()).message)
        assertEquals("Сайт", dialog().getButton(AlertDialog.BUTTON_POSITIVE).text)
        press(AlertDialog.BUTTON_POSITIVE)
        val link = started()!!
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals("https://site.example", link.dataString)
        assertFalse(splash.isFinishing)

        // Action 2 with a null text gives a dialog with no message. Pressing its button starts
        // nothing and only finishes the splash.
        splash.callPrivate("showLoadingDisabledDialog", LoadConfigResult(true, null, "Ок", 2, "site.example"))
        // An empty message counts as none, because of ifEmpty.
        assertNull(shadowOf(dialog()).message?.toString()?.ifEmpty { null })
        press(AlertDialog.BUTTON_POSITIVE)
        assertNull(started())
        assertTrue(splash.isFinishing)
    }

    @Test
    fun openAndCloseActionDoesBoth() {
        // Action 3 opens the link and then finishes. A link that already has a scheme is passed
        // through unchanged.
        splash.callPrivate("showLoadingDisabledDialog", LoadConfigResult(true, "x", "Ок", 3, "https://site.example/a"))
        press(AlertDialog.BUTTON_POSITIVE)
        assertEquals("https://site.example/a", started()!!.dataString)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun updateOfferedWithChangelogStartsTheDownload() {
        // An array changelog becomes one "- " line per entry next to the version name. The offer
        // is optional, so a negative button is present.
        offerUpdate("""{"versionCode":7,"versionName":"1.2.0","downloadUrl":"https://cdn.updates.example/project/update.apk","changelog":["Новые карты","Исправления"]}""")
        val message = shadowOf(dialog()).message.toString()
        assertTrue(message.contains("1.2.0") && message.contains("- Новые карты") && message.contains("- Исправления"))
        assertEquals("Позже", dialog().getButton(AlertDialog.BUTTON_NEGATIVE).text)
        press(AlertDialog.BUTTON_POSITIVE)
        val download = started()!!
        // The positive button starts the in-app download screen and passes the URL as
        // download_url.
        assertEquals(ApkUpdateDownloadActivity::class.java.name, download.component!!.className)
        assertEquals("https://cdn.updates.example/project/update.apk", download.getStringExtra("download_url"))
    }

    @Test
    fun backOnTheOptionalUpdateGoesOnAsLater() {
        offerUpdate("""{"versionCode":7,"versionName":"1.2.0","downloadUrl":"u"}""")
        // Back on an optional offer acts as "later". The empty permission result for request code
        // 1 then lets the splash go on to the launcher and finish.
        dialog().onBackPressed()
        splash.onRequestPermissionsResult(1, arrayOf(), intArrayOf())
        idleUntil { splash.isFinishing }
        assertEquals(MainLauncherActivity::class.java.name, started()!!.component!!.className)
    }

    @Test
    fun mandatorySiteUpdateOpensTheBrowserWithoutLater() {
        // mandatory together with site hides the negative button and sends the URL to the browser.
        // A plain-string changelog becomes a single "- " line.
        offerUpdate("""{"versionCode":9,"versionName":"2.0","downloadUrl":"https://site.example/apk","mandatory":true,"site":true,"changelog":"Одна строка"}""")
        assertTrue(shadowOf(dialog()).message.toString().contains("- Одна строка"))
        assertFalse(dialog().getButton(AlertDialog.BUTTON_NEGATIVE).isShown)
        press(AlertDialog.BUTTON_POSITIVE)
        assertEquals("https://site.example/apk", started()!!.dataString)
    }

    @Test
    fun tooOldVersionGetsTheNewerVersionAsMandatory() {
        // The newest version is 9, and minSupportedVersion 7 is above the app's 6. The offer is
        // therefore forced without any mandatory flag, and the splash finishes once the download
        // starts.
        offerUpdate("""{"versionCode":9,"versionName":"2.0","downloadUrl":"https://cdn.updates.example/project/update.apk","minSupportedVersion":7}""")
        assertTrue(shadowOf(dialog()).message.toString().contains("обязательное"))
        assertFalse(dialog().getButton(AlertDialog.BUTTON_NEGATIVE).isShown)
        press(AlertDialog.BUTTON_POSITIVE)
        assertEquals(ApkUpdateDownloadActivity::class.java.name, started()!!.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun tooOldVersionClosesAndNoUpdateOrBrokenBodyGoesOn() {
        // The server's newest version, 6, is not above the app's own, yet the minimum is 7.
        // Nothing newer exists, so the only button closes the splash.
        offerUpdate("""{"versionCode":6,"versionName":"2.0","downloadUrl":"u","minSupportedVersion":7}""")
        assertTrue(shadowOf(dialog()).message.toString().contains("слишком старая"))
        press(AlertDialog.BUTTON_POSITIVE)
        assertTrue(splash.isFinishing)

        val other = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // A versionCode equal to the app's 6 means no update: no dialog appears and the check only
        // marks itself completed.
        Backend.put("cdn.updates.example", "/project/apk_update.json", """{"versionCode":6,"versionName":"1.1.2","downloadUrl":"u"}""")
        other.callPrivate("checkForUpdates")
        idleUntil { other.getPrivate("updateCheckCompleted") == true }

        val third = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // An unparseable body must still end with the check marked completed.
        Backend.put("cdn.updates.example", "/project/apk_update.json", "not json")
        third.callPrivate("checkForUpdates")
        idleUntil { third.getPrivate("updateCheckCompleted") == true }
    }

    @Test
    fun loadingEnabledGoesOnToTheChecks() {
        splash.callPrivate("proceedAfterLoadCheck")
        // After loading is allowed, client info, push registration, social links and the update
        // check must all hit the backend; only the paths are compared, in any order.
        idleUntil { Backend.requests.map { it.path }.containsAll(listOf("/project/log/info.php", "/register.php", "/project/social_urls.json", "/project/apk_update.json")) }
        idleUntil { splash.getPrivate("updateCheckCompleted") == true }
    }

    @Test
    fun noNetworkShowsItsDialog() {
        // With the network dropped, the dialog shows and no request reaches the backend.
        dropNetwork(splash)
        assertFalse(Util.isNetworkConnected(splash))
        splash.callPrivate("showNoNetworkDialog")
        assertTrue(shadowOf(dialog()).message.toString().startsWith("Нет подключения к интернету."))
        assertTrue(Backend.requests.isEmpty())
    }

    @Test
    fun firstRunWritesDefaultsOnceAndRegistersOnce() {
        val prefs = splash.getSharedPreferences("configlauncher", Context.MODE_PRIVATE)
        // start already ran a first launch, so the defaults exist. The fallbacks passed to the
        // getters differ from the expected values, which proves the values were written.
        assertEquals(120, prefs.getInt("FPS_LIMIT", 0))
        assertEquals(6, prefs.getInt("MESSAGE_COUNT", 0))
        assertFalse(prefs.getBoolean("VOICE_CHAT", true))
        assertFalse(prefs.getBoolean("MODIFIED_DATA", true))
        // A changed value must survive another splash start, so the defaults are not written
        // again.
        prefs.edit().putInt("FPS_LIMIT", 60).commit()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertEquals(60, prefs.getInt("FPS_LIMIT", 0))

        splash.callPrivate("checkFirstLaunch")
        // The second call must not produce a second registration post.
        splash.callPrivate("checkFirstLaunch")
        val logs = "/project/log/log_handler.php"
        idleUntil { Backend.requestsTo("cdn.logs.example", logs).isNotEmpty() }
        // Waits after the first post arrives so that any duplicate has time to show up before
        // single() is checked.
        Thread.sleep(300)
        assertEquals("reg", formFields(Backend.requestsTo("cdn.logs.example", logs).single().body)["channel"])
    }
}
