/*
 * Drives the launcher's screens, dialogs and small helpers under Robolectric, and checks what each
 * one shows or keeps. Several tests start the launcher through a shared helper, act on views by
 * id, then idle the main looper so that posted work runs before the assertions. The pager test
 * builds its own bare activity instead. The shared cleanup in cleanUp runs after every test.
 */
package com.evnevo.games.launcher

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.webkit.WebView
import androidx.viewpager.widget.PagerAdapter
import com.evnevo.games.R
import com.evnevo.games.launcher.util.ViewPagerWithoutSwipe
import com.evnevo.games.leaveNothingBehind
import com.evnevo.games.shownTexts
import com.evnevo.games.startLauncher
import com.evnevo.games.stubs.DeviceRunner
import com.evnevo.games.writeSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(DeviceRunner::class)
class ScreensTest {
    @After
    fun cleanUp() = leaveNothingBehind()


    @Test
    fun launcherOpensHomeWithNicknameOrPlaceholder() {
        // Declared as var because a second launcher is started once the settings hold a nickname.
        var launcher = startLauncher()
        // With no nickname in the settings, the home screen shows the placeholder text.
        assertTrue(launcher.shownTexts().contains("Ник не назначен!"))
        val homeText = launcher.findViewById<TextView>(R.id.navHomeText)
        // The home tab is the selected one on start: its label has the accent colour, while the
        // game tab's label is semi-transparent white (alpha AA).
        assertEquals(Color.parseColor("#FFBC6D"), homeText.currentTextColor)
        assertEquals(Color.parseColor("#AAFFFFFF"), launcher.findViewById<TextView>(R.id.navGameText).currentTextColor)

        // Settings are written as an INI-style [client] section. A fresh launcher is then started
        // so that it reads the written name.
        writeSettings(RuntimeEnvironment.getApplication(), "[client]\nname = Player_One\n")
        launcher = startLauncher()
        assertTrue(launcher.shownTexts().contains("Player_One"))
    }

    @Test
    fun homeNavOpensGameAndSettingsTabs() {
        val launcher = startLauncher()
        launcher.findViewById<View>(R.id.navGame).performClick()
        // Idling lets any posted tab switch run before isShown is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(launcher.findViewById<Button>(R.id.playButt).isShown)

        launcher.findViewById<View>(R.id.navSettings).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(launcher.findViewById<EditText>(R.id.settingsNicknameInput).isShown)
    }

    @Test
    fun pagerWithoutSwipeTurnsOnlyByCode() {
        // A plain Activity hosts the pager, so only ViewPagerWithoutSwipe's own touch handling is
        // exercised.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pager = ViewPagerWithoutSwipe(activity, null)
        // Minimal three-page adapter. Each page's view is its own key object, because
        // isViewFromObject compares by identity.
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = 3
            override fun isViewFromObject(view: View, item: Any) = view === item
            override fun instantiateItem(container: ViewGroup, position: Int) = TextView(activity).also { container.addView(it) }
            override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
        }
        activity.setContentView(pager)
        // The pager is measured and laid out at 480x800 so that a drag has a page width to move
        // across.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 480, 800)
        // Two drags: 100 ms per step is slow and 5 ms is a fling. Each drag moves left 35 px ten
        // times, from x=400 to x=50, which is 350 px and more than half the 480 px width.
        for (stepMs in listOf(100L, 5L)) {
            pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400f, 400f, 0))
            (1..10).forEach { pager.dispatchTouchEvent(MotionEvent.obtain(0, it * stepMs, MotionEvent.ACTION_MOVE, 400f - it * 35, 400f, 0)) }
            pager.dispatchTouchEvent(MotionEvent.obtain(0, 11 * stepMs, MotionEvent.ACTION_UP, 50f, 400f, 0))
            shadowOf(Looper.getMainLooper()).idle()
            // After either drag, the pager must still be on the first page.
            assertEquals(0, pager.currentItem)
        }
        // Setting the page from code must still move the pager, here to the last of the three
        // pages.
        pager.currentItem = 2
        assertEquals(2, pager.currentItem)
    }

    @Test
    fun nicknameAndCodeWordDialogsOpenWithTheirViews() {
        startLauncher()
        // Shows the dialog with a prefilled name and a no-op callback, then reads it back as
        // ShadowDialog's latest dialog.
        NicknameInputDialog.show("Player") {}
        val nick = ShadowDialog.getLatestDialog()
        assertTrue(nick.isShowing)
        assertEquals("Player", nick.findViewById<EditText>(R.id.editNickname).text.toString())
        listOf(R.id.btnCancel, R.id.btnSave).forEach { assertNotNull(nick.findViewById<ImageView>(it)) }
        listOf(R.id.checkboxAndroidKeyboard, R.id.checkboxFPSCounter).forEach { assertNotNull(nick.findViewById<CheckBox>(it)) }
        val spinner = nick.findViewById<Spinner>(R.id.spinnerChatLines)
        // The chat-lines spinner must offer exactly these four values, in this order.
        assertEquals(listOf("6", "9", "12", "15"), (0 until spinner.adapter.count).map { spinner.adapter.getItem(it) })

        // The code-word dialog becomes the latest dialog in place of the nickname one.
        CodeWordDialog.show()
        val code = ShadowDialog.getLatestDialog()
        assertTrue(code.isShowing)
        assertNotNull(code.findViewById<EditText>(R.id.editCodeWord))
        assertNotNull(code.findViewById<Button>(R.id.btnSave))
        listOf(R.id.checkboxTestServer, R.id.checkboxCrashlog).forEach { assertNotNull(code.findViewById<CheckBox>(it)) }
    }

    @Test
    fun storageKeyKeepsIdTokenAndCodeWord() {
        val context = RuntimeEnvironment.getApplication()
        // The first call creates the id. The repeat call and getUUID must return the same value,
        // so the id is kept, not made anew.
        val id = StorageKey.getOrCreateUUID(context)
        assertEquals(id, StorageKey.getOrCreateUUID(context))
        assertEquals(id, StorageKey.getUUID(context))
        // In a fresh app state, the access token comes back as the literal none.
        assertEquals("none", StorageKey.getOrCreateAccessToken(context))
        StorageKey.setCodeWord(context, "secret")
        assertEquals("secret", StorageKey.getCodeWord(context))
    }

    @Test
    fun splashKeepsSignatureCheck() {
        // The splash's signature check is not bypassed in tests, so its warning text must be on
        // screen.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(splash.shownTexts().contains("Вы используете не оригинальное приложение проекта!"))
    }

    @Test
    fun webViewLoadsItsUrlOrFinishes() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java).putExtra("url", "https://vk.com/example_group")
        // With a url extra, the page's WebView must have loaded exactly that address.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals("https://vk.com/example_group", shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        // Without the url extra, the activity finishes itself during setup.
        val empty = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        assertTrue(empty.isFinishing)
    }

    @Test
    fun errorWindowShowsTextsAndButtons() {
        val launcher = startLauncher()
        // Constructing an ErrorWindow is enough to show it over the running launcher once the
        // looper idles.
        val single = ErrorWindow("Ошибка сети", "Нет ответа", "Понятно")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(launcher.shownTexts().containsAll(listOf("Ошибка сети", "Нет ответа", "Понятно")))
        // Given only one button label, the right button stays hidden.
        assertFalse(launcher.findViewById<View>(R.id.rightButton).isShown)
        single.destroy()
        // Moves the clock on one second so that any delayed work left by destroy runs before the
        // second window opens.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

        var pressed = ""
        val two = ErrorWindow("Вопрос", "Продолжить?", "Да", "Нет")
        // The listener is assigned after construction and must still be the one called on click.
        two.rightButtonListener = { pressed = "right" }
        shadowOf(Looper.getMainLooper()).idle()
        val right = launcher.findViewById<View>(R.id.rightButton)
        assertTrue(right.isShown)
        assertTrue(launcher.shownTexts().contains("Нет"))
        right.performClick()
        assertEquals("right", pressed)
    }
}
