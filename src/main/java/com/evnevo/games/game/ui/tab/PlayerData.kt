/*
 * Holds one row of the player list: id, name color, optional name, level and ping.
 */
package com.evnevo.games.game.ui.tab

data class PlayerData(val id: Int, val color: Int, val name: String?, val level: Int, val ping: Int)
