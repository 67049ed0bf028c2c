/*
 * Drives the notify popup of NativeGuiManager through UI packets on a Robolectric SAMP activity.
 * The first test shows that no popup is made by a create packet sent before any activity exists,
 * by another action, or by another id, and that a second create keeps the same instance. The
 * second test shows that the popup's texts are shown and which buttons the long and short
 * showButtonHint forms show. It also shows that a press runs its action and hides the popup root.
 * The static activity and instance table are cleared before each test, so nothing from an earlier
 * test is seen.
 */
package com.jalnozo.devtech

import android.os.Looper
import android.util.SparseArray
import android.view.View
import android.widget.Button
import com.evnevo.games.R
import com.evnevo.games.game.SAMP
import com.evnevo.games.shownTexts
import com.evnevo.games.stubs.DeviceRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(DeviceRunner::class)
class NotifyUITest {
    /** The engine's process starts with no activity and no UI modules. */
    @Before
    fun freshProcess() {
        // Both are private statics reached by reflection. A null activity puts the manager back in
        // the state before any SAMP activity started, which the first test relies on.
        NativeGuiManager::class.java.getDeclaredField("sActivity").apply { isAccessible = true }.set(null, null)
        (NativeGuiManager::class.java.getDeclaredField("sInstances").apply { isAccessible = true }.get(null) as SparseArray<*>).clear()
    }

    private fun create() = NativeGuiManager.receiveUiPacket(NativeGuiManager.UI_ID_NOTIFY, NativeGuiManager.ACTION_CREATE, "")
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun onlyACreatePacketAfterInitializeMakesOnePopup() {
        create()
        // With no activity yet, a create packet makes no popup.
        assertNull(NativeGuiManager.get<NotifyUI>(NativeGuiManager.UI_ID_NOTIFY))
        Robolectric.buildActivity(SAMP::class.java).setup()
        // Action 0 is not a create, and the next id is not the notify id, so neither packet makes
        // a popup.
        NativeGuiManager.receiveUiPacket(NativeGuiManager.UI_ID_NOTIFY, 0, "")
        NativeGuiManager.receiveUiPacket(NativeGuiManager.UI_ID_NOTIFY + 1, NativeGuiManager.ACTION_CREATE, "")
        assertNull(NativeGuiManager.get<NotifyUI>(NativeGuiManager.UI_ID_NOTIFY))
        assertNull(NativeGuiManager.get<NotifyUI>(NativeGuiManager.UI_ID_NOTIFY + 1))
        create()
        val first = NativeGuiManager.get<NotifyUI>(NativeGuiManager.UI_ID_NOTIFY)
        // A repeated create returns the existing popup instead of replacing it.
        create()
        assertSame(first, NativeGuiManager.get<NotifyUI>(NativeGuiManager.UI_ID_NOTIFY))
    }

    @Test
    fun popupShowsItsButtonsAndAPressClosesIt() {
        val game = Robolectric.buildActivity(SAMP::class.java).setup().get()
        create()
        val popup = NativeGuiManager.get<NotifyUI>(NativeGuiManager.UI_ID_NOTIFY)
        var pressed = ""
        // Long form: title, text, positive label and action, a null cancel pair, then a neutral
        // label and action. That null pair is why the cancel button stays hidden below.
        popup.showButtonHint("Заголовок", "Описание", "Да", { pressed = "ok" }, null, null, "Позже", { pressed = "later" })
        // Idling the main looper lets any posted UI work run before the views are read.
        idle()
        val ui = game.findViewById<View>(R.id.ui_layout)
        assertTrue(shownTexts(ui).containsAll(listOf("Заголовок", "Описание", "Да", "Позже")))
        assertFalse(game.findViewById<Button>(R.id.wnnotifyCancel).isShown)
        game.findViewById<Button>(R.id.wnnotifyNeutral).performClick()
        assertEquals("later", pressed)
        // The neutral press hides the whole popup root, not only its button.
        assertFalse(game.findViewById<View>(R.id.wnnotifyroot).isShown)

        popup.showButtonHint("Вопрос", "Точно?", { pressed = "short ok" }, { pressed = "short cancel" })
        idle()
        // The short form falls back to the labels ОК and Отмена. The list matches exactly and in
        // order, so no neutral text is shown.
        assertEquals(listOf("Вопрос", "Точно?", "ОК", "Отмена"), shownTexts(ui))
        game.findViewById<Button>(R.id.wnnotifyCancel).performClick()
        assertEquals("short cancel", pressed)
        assertFalse(game.findViewById<View>(R.id.wnnotifyroot).isShown)
    }
}
