/*
 * Runs MainLauncherActivity, its dialogs, WebViewActivity and MainDownloadFixed under Robolectric
 * against the Backend stub. It checks their effects through started intents, toasts,
 * SharedPreferences and SAMP/settings.ini. Helpers find views on the top launcher screen, answer
 * permission questions the way the system would, and skip permission requests when reading started
 * intents. Each test starts from a reset Backend and ends with leaveNothingBehind. The tests cover
 * notification actions, the play path through the microphone permission to the download screen,
 * the nickname and settings dialogs and tab, the code-word dialog, and sharing the crash log.
 */
package com.evnevo.games.launcher

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.evnevo.games.AppConfig
import com.evnevo.games.R
import com.evnevo.games.leaveNothingBehind
import com.evnevo.games.formFields
import com.evnevo.games.game.SAMP
import com.evnevo.games.idleUntil
import com.evnevo.games.settingsIni
import com.evnevo.games.startLauncher
import com.evnevo.games.stubs.DeviceRunner
import com.evnevo.games.stubs.server.Backend
import com.evnevo.games.writeSettings
import org.ini4j.Wini
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(DeviceRunner::class)
class LauncherJobsTest {
    @After
    fun cleanUp() = leaveNothingBehind()

    /**
     * These are getters rather than stored values, so each use reads the application of the test
     * that is currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("configlauncher", 0)

    @Before
    fun reset() = Backend.reset()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Clicks the view on the top screen and then flushes the looper so the click's effects can be
     * asserted at once.
     */
    private fun click(activity: Activity, id: Int) { activity.onTop<View>(id).performClick(); idle() }

    /** The view [id] of the launcher screen on top (each screen stays under the next one), or of the activity. */
    private fun <T : View> Activity.onTop(id: Int): T {
        // Activities without the launcher root view, such as WebViewActivity, fall back to a plain
        // lookup.
        val screens = findViewById<ViewGroup?>(R.id.mainLauncherActivityRootView) ?: return findViewById(id)
        // Screens are stacked as children, so the last child is the one added most recently and
        // the one on top.
        return screens.getChildAt(screens.childCount - 1).findViewById(id)
    }

    /** Answers the permission question pending on [activity] as the system does when the user taps. */
    private fun answerPermission(activity: Activity, requestCode: Int, permission: String, granted: Boolean) {
        // Grants the permission first, so that a later permission check agrees with the answer
        // being delivered.
        if (granted) shadowOf(app).grantPermissions(permission)
        val answer = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, arrayOf(permission))
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED))
        // Robolectric records permission requests but does not answer them. Calling the Activity's
        // own private dispatcher with the result extras runs the activity's normal result
        // handling.
        Activity::class.java.getDeclaredMethod("dispatchRequestPermissionsResult", Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(activity, requestCode, answer)
        idle()
    }
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun ini() = Wini(settingsIni(app))

    /** The next activity started, leaving out the system's permission questions. */
    private fun nextStarted(): Intent? = generateSequence { shadowOf(app).nextStartedActivity }
        .firstOrNull { it.action != PackageManager.ACTION_REQUEST_PERMISSIONS }

    /**
     * A fresh launcher already switched to its game tab.
     */
    private fun gameTab() = startLauncher().also { click(it, R.id.navGame) }

    private fun installBrowser() {
        // Registers an activity that resolves https ACTION_VIEW intents with the browsable
        // category, so the open_browser action has something to start.
        val browser = ComponentName("org.example.browser", "org.example.browser.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("https")
        })
    }

    @Test
    fun homeOpensLinksAndAsksNotificationsOnce() {
        val home = startLauncher()
        // The first launch asks for the notification permission.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(home).lastRequestedPermission.requestedPermissions[0])
        click(home, R.id.btnvk)
        assertEquals(AppConfig.DYNAMIC_URL_VK, nextStarted()!!.dataString)
        click(home, R.id.btndonate)
        assertEquals(AppConfig.DYNAMIC_URL_DONATE, nextStarted()!!.dataString)
        // A second launcher asks for no permission, so the notification question comes only once.
        assertNull(shadowOf(startLauncher()).lastRequestedPermission)
    }

    private fun launcherWith(action: String) = Robolectric.buildActivity(MainLauncherActivity::class.java,
        Intent(app, MainLauncherActivity::class.java).putExtra("notif_action", action)).setup().also {
        // Advances the looper by 1100 ms so that delayed work queued while handling notif_action
        // has run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
    }

    @Test
    fun notificationActionsOpenPagesAndDialogs() {
        installBrowser()
        launcherWith("open_webview:https://page.example/news")
        nextStarted()!!.let {
            assertEquals(WebViewActivity::class.java.name, it.component!!.className)
            assertEquals("https://page.example/news", it.getStringExtra("url"))
        }
        // A bare host and path get the https scheme added.
        launcherWith("open_browser:site.example/x")
        nextStarted()!!.let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals("https://site.example/x", it.dataString) }

        // The format is show_dialog:<message>:<button>, with each part percent-decoded; here %20
        // becomes a space.
        launcherWith("show_dialog:Hello%20there:Got%20it")
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Уведомление", shadowOf(dialog).title)
        assertEquals("Hello there", shadowOf(dialog).message)
        assertEquals("Got it", dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).text)
        // %25, %3A and %2B decode inside the message to a percent sign, a colon and a plus. The
        // plus does not turn into a space as it would in form decoding.
        launcherWith("show_dialog:50%25%20off%3A%20now%2B:OK")
        assertEquals("50% off: now+", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertEquals("OK", ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).text)
        // With no button part, the dialog's default button text is used.
        launcherWith("show_dialog:Only%20text")
        assertEquals("ОК", ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).text)

        val controller = launcherWith("open_app")
        launcherWith("   ")
        launcherWith("unknown:thing")
        // open_app, a blank action and an unknown action each start no activity.
        assertNull(nextStarted())
        // A notification action delivered as a new intent to a launcher that is already running is
        // handled too.
        controller.newIntent(Intent().putExtra("notif_action", "open_webview:https://page.example/again"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals("https://page.example/again", nextStarted()!!.getStringExtra("url"))
    }

    @Test
    fun webPageBackGoesBackThenCloses() {
        val page = Robolectric.buildActivity(WebViewActivity::class.java,
            Intent(app, WebViewActivity::class.java).putExtra("url", "https://page.example/")).setup().get()
        val web = shadowOf(page.findViewById<WebView>(R.id.webView))
        // The shadow's back-history flag decides whether back navigates inside the page or closes
        // it.
        web.setCanGoBack(true)
        @Suppress("DEPRECATION") page.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertFalse(page.isFinishing)
        web.setCanGoBack(false)
        // With no history left, backButton finishes the page.
        click(page, R.id.backButton)
        assertTrue(page.isFinishing)
    }

    @Test
    fun playWithoutNicknameGoesToSettings() {
        val launcher = gameTab()
        click(launcher, R.id.playButt)
        assertEquals("Введите ник в настройках", toast())
        // The nickname field being shown means the settings screen is now on top.
        assertTrue(launcher.onTop<EditText>(R.id.settingsNicknameInput).isShown)
    }

    @Test
    fun playAsksForTheMicrophoneThenStartsTheDownload() {
        // The host written here is overwritten before the game starts, as the asserts at the end
        // of the test show.
        writeSettings(app, "[client]\nname = Player_One\nhost = 198.51.100.1\n")
        val launcher = gameTab()
        // Answers the notification question asked at launch under request code 0 before play asks
        // its own question.
        answerPermission(launcher, 0, Manifest.permission.POST_NOTIFICATIONS, true)
        click(launcher, R.id.playButt)
        assertEquals(MainScreen.REQUEST_CODE_MICROPHONE_PERMISSION, shadowOf(launcher).lastRequestedPermission.requestCode)
        answerPermission(launcher, 1000, Manifest.permission.RECORD_AUDIO, false)
        assertEquals("Для запуска игры необходимо разрешение на использование микрофона", toast())
        // A denied microphone permission starts nothing, not even the download screen.
        assertNull(nextStarted())

        click(launcher, R.id.playButt)
        answerPermission(launcher, 1000, Manifest.permission.RECORD_AUDIO, true)
        // Granting the permission moves on to the download screen and finishes the launcher.
        assertEquals(MainDownloadFixed::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(launcher.isFinishing)
        // The file's host is replaced and the port set by the launcher. The name survives, and the
        // missing gui key FPSLimit is filled with its default of 60.
        assertEquals("203.0.113.10", ini().get("client", "host"))
        assertEquals("7777", ini().get("client", "port"))
        assertEquals("Player_One", ini().get("client", "name"))
        assertEquals("60", ini().get("gui", "FPSLimit"))
    }

    @Test
    fun gameTabSocialButtonsAndDiscordPlay() {
        // Granted up front, so the ds button goes straight to the download screen without asking a
        // permission question.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val launcher = gameTab()
        click(launcher, R.id.sel_acc_btn_vk)
        assertEquals(AppConfig.DYNAMIC_URL_VK, nextStarted()!!.dataString)
        click(launcher, R.id.sel_acc_btn_tg)
        assertEquals(AppConfig.DYNAMIC_URL_TELEGRAM, nextStarted()!!.dataString)
        // The file is written after the launcher has started, so the button reads settings.ini
        // when it is clicked, not at launch.
        writeSettings(app, "[client]\nname = Player_One\n")
        click(launcher, R.id.sel_acc_btn_ds)
        assertEquals(MainDownloadFixed::class.java.name, nextStarted()!!.component!!.className)
        assertEquals("203.0.113.10", ini().get("client", "host"))
    }

    @Test
    fun downloadScreenFetchesWhatIsMissingThenStartsTheGame() {
        // Seeds one file with its listed size and another with a different size, so only the
        // second should be fetched.
        val dir = app.getExternalFilesDir(null)!!
        File(dir, "SAMP").mkdirs()
        File(dir, "SAMP/gamedata.txt").writeText("ExampleGameData\n")
        File(dir, "SAMP/texts.txt").writeText("old")
        val screen = Robolectric.buildActivity(MainDownloadFixed::class.java).setup().get()
        idleUntil { screen.isFinishing }
        assertEquals("ExampleTexts\nline two\n", File(dir, "SAMP/texts.txt").readText())
        // There is no request for the file whose length already matched.
        assertTrue(Backend.requestsTo("cdn.game.example", "/files/SAMP/gamedata.txt").isEmpty())
        // Progress reached 100 on the last file before the game was started.
        assertEquals("100", screen.findViewById<TextView>(R.id.percentText).text)
        assertEquals(SAMP::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun downloadScreenShowsErrorsAndDoesNotStartTheGame() {
        // Failing the whole host makes the file-list request fail, so the list error is shown and
        // no file is fetched.
        Backend.fail("cdn.game.example", Backend.Failure.HTTP_500)
        val noList = Robolectric.buildActivity(MainDownloadFixed::class.java).setup().get()
        idleUntil { toast() != null }
        assertTrue(noList.findViewById<TextView>(R.id.progressText).text.startsWith("Не удалось получить список файлов"))

        Backend.reset()
        // The list loads, but one file answers 404; the error text carries that file's path and
        // the status code.
        Backend.put("cdn.game.example", "/files/SAMP/texts.txt", "gone", 404)
        val badFile = Robolectric.buildActivity(MainDownloadFixed::class.java).setup().get()
        idleUntil { badFile.findViewById<TextView>(R.id.progressText).text.startsWith("Ошибка загрузки") }
        assertTrue(badFile.findViewById<TextView>(R.id.progressText).text.contains("SAMP/texts.txt: 404"))
        // After a download error the screen stays open and the game is not started.
        assertFalse(badFile.isFinishing)
        assertNull(nextStarted())
    }

    @Test
    fun nicknameDialogChecksSavesAndWritesItsSettings() {
        val launcher = gameTab()
        click(launcher, R.id.userLayout)
        val dialog = ShadowDialog.getLatestDialog()
        // Sets the dialog's field, taps save and flushes the looper, so that the toast and dialog
        // state can be checked.
        fun save(text: String) {
            dialog.findViewById<EditText>(R.id.editNickname).setText(text)
            dialog.findViewById<View>(R.id.btnSave).performClick()
            idle()
        }
        save("  "); assertEquals("Введите никнейм", toast())
        // "a b" is three characters but only two once the space is removed, so the length check
        // runs on the text without spaces.
        save("a b"); assertEquals("Никнейм должен быть не менее 3 символов", toast())
        // 25 characters is one over the 24-character limit, and after three rejections the dialog
        // is still open.
        save("x".repeat(25)); assertEquals("Никнейм не должен превышать 24 символа", toast())
        assertTrue(dialog.isShowing)
        save("New Player")
        assertFalse(dialog.isShowing)
        // Spaces are removed before saving, and the same value appears on the user field.
        assertEquals("NewPlayer", ini().get("client", "name"))
        assertEquals("NewPlayer", launcher.onTop<TextView>(R.id.userLayout).text)
        assertTrue(launcher.onTop<View>(R.id.playButt).isEnabled)
        idleUntil { Backend.requestsTo("cdn.logs.example", "/project/log/log_handler.php").isNotEmpty() }
        // The most recent Backend request is the log post, sent with channel change_nick.
        assertEquals("change_nick", formFields(Backend.requests.last().body)["channel"])

        // With a nickname now set, the same tap opens a different dialog holding the game options.
        click(launcher, R.id.userLayout)
        val options = ShadowDialog.getLatestDialog()
        options.findViewById<CheckBox>(R.id.checkboxAndroidKeyboard).performClick()
        options.findViewById<CheckBox>(R.id.checkboxFPSCounter).performClick()
        // Spinner position 2 maps to 12 chat lines, which is written to both the preferences and
        // the ini file.
        options.findViewById<Spinner>(R.id.spinnerChatLines).setSelection(2)
        idle()
        assertTrue(prefs.getBoolean("ANDROID_KEYBOARD", false))
        assertTrue(prefs.getBoolean("FPS_COUNTER", false))
        assertEquals(12, prefs.getInt("MESSAGE_COUNT", 0))
        // The ini fps key holds the FPS-counter flag as the text true.
        assertEquals(listOf("true", "true", "12"), listOf(ini().get("gui", "androidkeyboard"), ini().get("gui", "fps"), ini().get("gui", "ChatMaxMessages")))
    }

    @Test
    fun settingsTabWritesEachSetting() {
        val launcher = startLauncher()
        click(launcher, R.id.navSettings)
        val nick = launcher.onTop<EditText>(R.id.settingsNicknameInput)
        // A two-character name is rejected with the minimum-length toast.
        nick.setText("ab"); click(launcher, R.id.settingsNicknameChangeBtn)
        assertEquals("Никнейм должен быть не менее 3 символов", toast())
        nick.setText("Good Name"); click(launcher, R.id.settingsNicknameChangeBtn)
        assertEquals("Ник сохранён", toast())
        assertEquals("GoodName", ini().get("client", "name"))

        click(launcher, R.id.settingsFpsCounterSwitch)
        assertTrue(prefs.getBoolean("FPS_COUNTER", false))
        assertEquals("true", ini().get("gui", "fps"))

        val limit = launcher.onTop<EditText>(R.id.settingsFpsLimitInput)
        // Each tap on the FPS limit field moves it on: 60, then 120, then 30. The FPSLimit ini key
        // always matches the field after each tap.
        val seen = (1..3).map { click(launcher, R.id.settingsFpsLimitInput); limit.text.toString() to ini().get("gui", "FPSLimit") }
        assertEquals(listOf("60" to "60", "120" to "120", "30" to "30"), seen)

        click(launcher, R.id.settingsChatLines15)
        assertEquals(15, prefs.getInt("MESSAGE_COUNT", 0))
        assertEquals("15", ini().get("gui", "ChatMaxMessages"))
        // Only the chosen chat-lines button is marked selected.
        assertEquals(listOf(false, false, true), listOf(R.id.settingsChatLines5, R.id.settingsChatLines10, R.id.settingsChatLines15).map { launcher.onTop<View>(it).isSelected })

        click(launcher, R.id.navGame)
        // Advances the main looper by 400 ms, so delayed work from the tab switch has run before
        // the play button is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertTrue(launcher.onTop<View>(R.id.playButt).isShown)
    }

    @Test
    fun settingsHomeOpensHomeWithTheNewNickname() {
        val launcher = gameTab()
        click(launcher, R.id.navSettings)
        launcher.onTop<EditText>(R.id.settingsNicknameInput).setText("NewName")
        click(launcher, R.id.settingsNicknameChangeBtn)
        click(launcher, R.id.navHome)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals("NewName", launcher.onTop<TextView>(R.id.userLayout).text.toString())
        // The home tab's label takes the active colour once that tab is shown.
        assertEquals(Color.parseColor("#FFBC6D"), launcher.onTop<TextView>(R.id.navHomeText).currentTextColor)
    }

    private fun codeWordDialog(launcher: Activity, word: String, testServer: Boolean = false, crashLog: Boolean = false) {
        // A long press on the settings back button opens the code-word dialog.
        launcher.onTop<View>(R.id.btn_back_settings).performLongClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        // Sets both checkboxes on every call, so one call's choices never carry over into the
        // next.
        dialog.findViewById<CheckBox>(R.id.checkboxTestServer).isChecked = testServer
        dialog.findViewById<CheckBox>(R.id.checkboxCrashlog).isChecked = crashLog
        dialog.findViewById<EditText>(R.id.editCodeWord).setText(word)
        dialog.findViewById<View>(R.id.btnSave).performClick()
        idle()
    }

    @Test
    fun codeWordIsCheckedAgainstTheServer() {
        val launcher = startLauncher()
        // An empty word is refused locally with a toast.
        codeWordDialog(launcher, "")
        assertEquals("Введите кодовое слово", toast())
        // While the Backend serves no code word, the check ends with the same wrong-word toast.
        codeWordDialog(launcher, "stand-in")
        idleUntil { toast() == "Неверное кодовое слово" }

        Backend.put("cdn.codeword.example", "/api/word.php", """{"code_word":"open sesame","active":true}""")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        codeWordDialog(launcher, "wrong")
        // Waits for the second request to the word endpoint, then for the toast its answer
        // produces.
        idleUntil { Backend.requestsTo("cdn.codeword.example", "/api/word.php").size == 2 }
        idleUntil { toast() == "Неверное кодовое слово" }
        // With the test-server and crash-log boxes on, a correct word stores the word, writes the
        // test server's address and port 7027, starts the game and shows the log button.
        codeWordDialog(launcher, "open sesame", testServer = true, crashLog = true)
        idleUntil { launcher.isFinishing }
        assertEquals(SAMP::class.java.name, nextStarted()!!.component!!.className)
        assertEquals("open sesame", StorageKey.getCodeWord(app))
        assertEquals(listOf("203.0.113.10", "7027"), listOf(ini().get("client", "host"), ini().get("client", "port")))
        assertTrue(launcher.onTop<View>(R.id.logButton).isShown)

        // A fresh launcher with both boxes off gets the regular server address and port 7777, and
        // no log button.
        val game = gameTab()
        codeWordDialog(game, "open sesame")
        idleUntil { game.isFinishing }
        assertEquals(listOf("203.0.113.20", "7777"), listOf(ini().get("client", "host"), ini().get("client", "port")))
        assertFalse(game.onTop<View>(R.id.logButton).isShown)
    }

    @Test
    fun crashLogIsSharedThroughAChooser() {
        // Makes the log button visible when the launcher starts.
        app.getSharedPreferences("evnevo_prefs", 0).edit().putBoolean("crashlog_button_visible", true).commit()
        val launcher = startLauncher()
        click(launcher, R.id.logButton)
        // Without samp_log.txt the tap only shows a toast and starts nothing.
        assertEquals("Файл лога не найден", toast())

        File(app.getExternalFilesDir(null), "samp_log.txt").writeText("crash")
        click(launcher, R.id.logButton)
        val chooser = nextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Отправить лог через", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        @Suppress("DEPRECATION")
        val stream = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The log is shared as a content URI from the app's FileProvider, wrapped in a chooser
        // with its own title.
        assertTrue(stream.toString().startsWith("content://com.evnevo.games.provider/"))
    }
}
