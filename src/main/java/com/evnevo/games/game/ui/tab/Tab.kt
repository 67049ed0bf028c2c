/*
 * Shows a player-list overlay inside a host `ViewGroup`, with name search and a total-player
 * count. `show` builds the layout on first use, wires the buttons and search field to a
 * `TabAdapter`, and attaches the view. `hide` removes the view and forgets it, so the next `show`
 * inflates and wires everything again. The adapter outlives these cycles and keeps its rows.
 * `setStat` and `clear` change the adapter's data whether or not the overlay is shown, and refresh
 * the count only while it exists. Every action is posted with `runOnUiThread`, and only when the
 * context is an `Activity`; otherwise the calls do nothing.
 */
package com.evnevo.games.game.ui.tab

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnevo.games.R

/**
 * `onClose` runs only when the close button is pressed, after the overlay has been hidden.
 */
class Tab(private val activity: Context, private val rootView: ViewGroup, private val onClose: Runnable) {
    /**
     * Non-null exactly while the inflated layout is attached to `rootView`.
     */
    private var tabView: View? = null
    /**
     * Created once per `Tab`, so player rows survive `hide` and `show`.
     */
    private val adapter = TabAdapter()

    fun show() {
        val act = activity as? Activity
        act?.runOnUiThread {
            // An existing view is only made visible again, so listeners are never attached twice.
            if (tabView != null) {
                tabView!!.visibility = View.VISIBLE
                return@runOnUiThread
            }

            val inflater = LayoutInflater.from(activity)
            // Inflated with `attachToRoot` false and then added explicitly, so the returned view
            // is the layout's own root.
            val view = inflater.inflate(R.layout.tab, rootView, false)
            rootView.addView(view)
            tabView = view

            val searchBox = view.findViewById<EditText>(R.id.searchInput)
            val clearBtn = view.findViewById<ImageView>(R.id.clearSearchButton)
            val searchBtn = view.findViewById<ImageView>(R.id.goSearchButton)
            val recyclerView = view.findViewById<RecyclerView>(R.id.recycle)
            val closeButton = view.findViewById<View>(R.id.closeButton)
            val totalPlayersView = view.findViewById<TextView>(R.id.total_players)

            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.adapter = adapter

            // Starting empty shows the full list and the search icon, and hides the clear icon.
            // The watcher is not attached yet, so the adapter's last query is reset here.
            searchBox.setText("")
            adapter.updateSearch("")
            setVisibleIconInSearchView("", clearBtn, searchBtn)
            updateTotalPlayersText(totalPlayersView)

            // `setText` fires the watcher below, which also re-filters, resets the icons and
            // recounts.
            clearBtn.setOnClickListener {
                searchBox.setText("")
                setVisibleIconInSearchView("", clearBtn, searchBtn)
            }
            searchBtn.setOnClickListener {
                searchBox.setText("")
                setVisibleIconInSearchView("", clearBtn, searchBtn)
            }
            // The overlay is hidden first, so `onClose` sees it already removed.
            closeButton.setOnClickListener {
                hide()
                onClose.run()
            }

            searchBox.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // An empty or null text restores the full list in the adapter.
                    adapter.updateSearch(s?.toString() ?: "")
                    setVisibleIconInSearchView(s?.toString() ?: "", clearBtn, searchBtn)
                    // The count shows every stored player, not only those matching the search.
                    updateTotalPlayersText(totalPlayersView)
                }
            })
        }
    }

    fun hide() {
        val act = activity as? Activity
        act?.runOnUiThread {
            if (tabView != null) {
                // The keyboard is dismissed while the view is still attached, because its window
                // token is needed for that.
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.hideSoftInputFromWindow(tabView!!.windowToken, 0)
                tabView!!.visibility = View.GONE
                rootView.removeView(tabView)
                // Clearing the reference makes the next `show` inflate a fresh layout.
                tabView = null
            }
        }
    }

    /**
     * Adds a row or replaces the row with the same id; `score` is stored as the row's level.
     */
    fun setStat(id: Int, color: Int, name: String?, score: Int, ping: Int) {
        val act = activity as? Activity
        act?.runOnUiThread {
            adapter.addOrUpdateItem(PlayerData(id, color, name, score, ping))
            if (tabView != null) {
                // No field keeps the count view, so it is looked up in the current layout on each
                // update.
                val totalPlayersView = tabView!!.findViewById<TextView>(R.id.total_players)
                if (totalPlayersView != null) updateTotalPlayersText(totalPlayersView)
            }
        }
    }

    fun clear() {
        val act = activity as? Activity
        act?.runOnUiThread {
            adapter.clear()
            if (tabView != null) {
                val totalPlayersView = tabView!!.findViewById<TextView>(R.id.total_players)
                if (totalPlayersView != null) updateTotalPlayersText(totalPlayersView)
            }
        }
    }

    /**
     * Reads state directly without posting to the UI thread; it is false whenever the overlay is
     * not built.
     */
    fun isVisible(): Boolean = tabView != null && tabView!!.visibility == View.VISIBLE

    /**
     * An empty query shows the search icon, and any text shows the clear icon. `INVISIBLE` keeps
     * the hidden icon's space so the layout does not shift.
     */
    private fun setVisibleIconInSearchView(str: String, clearBtn: ImageView, goSearchBtn: ImageView) {
        if (str.isEmpty()) {
            goSearchBtn.visibility = View.VISIBLE
            clearBtn.visibility = View.INVISIBLE
        } else {
            goSearchBtn.visibility = View.INVISIBLE
            clearBtn.visibility = View.VISIBLE
        }
    }

    private fun updateTotalPlayersText(totalPlayersView: TextView) {
        // With 12 stored players and a filter showing 3, the text reads "Всего игроков: 12".
        totalPlayersView.text = "Всего игроков: " + adapter.totalCount()
    }
}
