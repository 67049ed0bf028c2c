/*
 * Keeps every reported player in `savedList` and displays `activeList`, the subset whose name
 * matches `currentQuery`. Every change rebuilds `activeList` from `savedList` and calls
 * `notifyDataSetChanged`, so all visible rows are rebound.
 */
package com.evnevo.games.game.ui.tab

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evnevo.games.R
import java.util.Locale

class TabAdapter : RecyclerView.Adapter<TabAdapter.ViewHolder>() {
    /**
     * Holds one entry per player id, in the order each id was first added.
     */
    private val savedList = mutableListOf<PlayerData>()
    private val activeList = mutableListOf<PlayerData>()
    /**
     * Remembered so `addOrUpdateItem` can reapply the same filter after changing data.
     */
    private var currentQuery = ""

    fun updateSearch(str: String) {
        currentQuery = str
        activeList.clear()
        if (str.isEmpty()) {
            activeList.addAll(savedList)
        } else {
            // Matching is a case-insensitive substring test, with `Locale.ROOT` keeping case rules
            // independent of the device locale. For example, "AL" matches "Alex" and "Kalina". A
            // player with a null name never matches a non-empty query.
            val query = str.lowercase(Locale.ROOT)
            activeList.addAll(savedList.filter { it.name?.lowercase(Locale.ROOT)?.contains(query) == true })
        }
        notifyDataSetChanged()
    }

    fun addOrUpdateItem(item: PlayerData) {
        val idx = savedList.indexOfFirst { it.id == item.id }
        // Replacing in place keeps an updated player at its original position.
        if (idx >= 0) savedList[idx] = item else savedList.add(item)
        updateSearch(currentQuery)
    }

    /**
     * `currentQuery` is kept, so players added later are still filtered by the last search.
     */
    fun clear() {
        activeList.clear()
        savedList.clear()
        notifyDataSetChanged()
    }

    /**
     * Counts all saved players, ignoring the current filter.
     */
    fun totalCount(): Int = savedList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.tab_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = activeList[position]
        holder.idView.text = item.id.toString()
        holder.nameView.text = item.name ?: ""
        holder.levelView.text = item.level.toString()
        holder.pingView.text = item.ping.toString()
        // The stored color is applied directly as the name's text color int.
        holder.nameView.setTextColor(item.color)
    }

    override fun getItemCount(): Int = activeList.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val idView: TextView = view.findViewById(R.id.player_id)
        val nameView: TextView = view.findViewById(R.id.player_name)
        val levelView: TextView = view.findViewById(R.id.player_level)
        val pingView: TextView = view.findViewById(R.id.player_ping)
    }
}
