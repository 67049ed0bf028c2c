/*
 * Drives a Tab on a real SAMP activity's ui_layout and reads what is on screen through shownTexts.
 * The first test covers updates to a list that is already shown, the search field with its clear
 * and go buttons, closing through closeButton, and reopening. The second test checks that a search
 * still in the field when the tab closes does not filter the list shown the next time.
 */
package com.evnevo.games.game.ui.tab

import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.evnevo.games.R
import com.evnevo.games.game.SAMP
import com.evnevo.games.shownTexts
import com.evnevo.games.stubs.DeviceRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(DeviceRunner::class)
class TabTest {
    /**
     * Flushes queued main-looper work so that list changes and text watchers have taken effect
     * before the assertions run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun playerListShowsSearchesAndCloses() {
        val game = Robolectric.buildActivity(SAMP::class.java).setup().get()
        val ui = game.findViewById<FrameLayout>(R.id.ui_layout)
        var closed = false
        val tab = Tab(game, ui, Runnable { closed = true })
        tab.setStat(1, Color.RED, "Alpha", 3, 40)
        tab.show()
        tab.setStat(2, Color.GREEN, "Beta", 7, 80)
        // Sent while the tab is shown, id 1 is updated in place rather than added, so the header
        // still counts two players.
        tab.setStat(1, Color.RED, "Alphonse", 4, 41)
        idle()
        assertTrue(tab.isVisible())
        assertTrue(shownTexts(ui).containsAll(listOf("Всего игроков: 2", "1", "Alphonse", "4", "41", "2", "Beta", "7", "80")))

        game.findViewById<EditText>(R.id.searchInput).setText("BET")
        idle()
        assertTrue(shownTexts(ui).contains("Beta"))
        assertFalse(shownTexts(ui).contains("Alphonse"))
        // The header counts every player, not just those that match the search.
        assertTrue(shownTexts(ui).contains("Всего игроков: 2"))
        // While the search field holds text, the clear button replaces the go button.
        assertTrue(game.findViewById<View>(R.id.clearSearchButton).isShown)
        assertFalse(game.findViewById<View>(R.id.goSearchButton).isShown)
        game.findViewById<View>(R.id.clearSearchButton).performClick()
        idle()
        assertTrue(shownTexts(ui).containsAll(listOf("Alphonse", "Beta")))
        assertTrue(game.findViewById<View>(R.id.goSearchButton).isShown)

        game.findViewById<View>(R.id.closeButton).performClick()
        assertTrue(closed)
        assertFalse(tab.isVisible())
        // Closing removes the tab's views from ui_layout as well as running the close callback.
        assertEquals(0, ui.childCount)

        // Set while the tab is hidden, this player is still listed and counted once the tab is
        // shown again.
        tab.setStat(3, Color.BLUE, "Gamma", 1, 5)
        tab.show()
        idle()
        assertTrue(shownTexts(ui).containsAll(listOf("Gamma", "Всего игроков: 3")))
        tab.clear()
        idle()
        assertTrue(shownTexts(ui).contains("Всего игроков: 0"))
        assertFalse(shownTexts(ui).contains("Gamma"))
    }

    @Test
    fun shownAgainAfterASearchListsEveryPlayer() {
        val game = Robolectric.buildActivity(SAMP::class.java).setup().get()
        val ui = game.findViewById<FrameLayout>(R.id.ui_layout)
        val tab = Tab(game, ui, Runnable {})
        tab.setStat(1, Color.RED, "oleg", 1, 10)
        tab.setStat(2, Color.RED, "Ivan", 2, 20)
        tab.show()
        game.findViewById<EditText>(R.id.searchInput).setText("oleg")
        // Closed without idling, so the search text is still in the field at the moment of
        // closing.
        game.findViewById<View>(R.id.closeButton).performClick()
        tab.setStat(3, Color.RED, "Petr", 3, 30)
        tab.show()
        idle()
        assertTrue(shownTexts(ui).containsAll(listOf("oleg", "Ivan", "Petr", "Всего игроков: 3")))
    }
}
