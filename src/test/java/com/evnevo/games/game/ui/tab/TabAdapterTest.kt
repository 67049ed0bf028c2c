/*
 * Checks TabAdapter's bookkeeping directly, without a screen. Rows are keyed by the first
 * PlayerData argument. A search filters the shown count but not the total, and clear empties both.
 */
package com.evnevo.games.game.ui.tab

import android.widget.FrameLayout
import com.evnevo.games.stubs.DeviceRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(DeviceRunner::class)
class TabAdapterTest {

    @Test
    fun keepsOneRowPerIdAndFiltersByNameIgnoringCase() {
        val adapter = TabAdapter()
        adapter.addOrUpdateItem(PlayerData(1, 0, "Alpha", 1, 10))
        adapter.addOrUpdateItem(PlayerData(2, 0, "beta", 2, 20))
        // The same id 1 replaces the first row, so the count stays 2 and the bound row shows the
        // new name.
        adapter.addOrUpdateItem(PlayerData(1, 0, "ALPHONSE", 5, 30))
        assertEquals(2, adapter.itemCount)
        val row = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0)
        adapter.onBindViewHolder(row, 0)
        assertEquals("ALPHONSE", row.nameView.text)

        adapter.updateSearch("alph")
        assertEquals(1, adapter.itemCount)
        adapter.addOrUpdateItem(PlayerData(3, 0, "xAlPhy", 1, 1))
        // A null name is counted but never matched, so the filtered count is 2 and the total is 4.
        // The mixed-case name does match the search.
        adapter.addOrUpdateItem(PlayerData(4, 0, null, 1, 1))
        assertEquals(2, adapter.itemCount)
        assertEquals(4, adapter.totalCount())

        adapter.updateSearch("")
        assertEquals(4, adapter.itemCount)
        adapter.clear()
        assertEquals(0, adapter.itemCount)
        assertEquals(0, adapter.totalCount())
    }
}
