/*
 * A launcher overlay that shows a caption, a message and one or two buttons, placed above other
 * views. Each button runs its listener and then destroys the window. The right button stays hidden
 * when its title is empty.
 */
package com.evnevo.games.launcher

import android.view.View
import com.evnevo.games.databinding.LauncherErrorWindowBinding

class ErrorWindow(
    private val caption: String = "Ошибка",
    private var content: String = "",
    private val leftButtonTitle: String = "Продолжить",
    private val rightButtonTitle: String = ""
) : LauncherGui<LauncherErrorWindowBinding>(LauncherErrorWindowBinding::class) {

    /**
     * Listeners are read when a button is clicked, so they can be set after the window is built.
     */
    var leftButtonListener: (() -> Unit)? = null
    var rightButtonListener: (() -> Unit)? = null

    init {
        ensureTopZOrder()

        binding.caption.text = caption
        binding.content.text = content
        binding.leftButtonText.text = leftButtonTitle

        if (rightButtonTitle.isEmpty()) {
            binding.rightButton.visibility = View.GONE
        } else {
            binding.rightButtonText.text = rightButtonTitle
            binding.rightButton.visibility = View.VISIBLE
            binding.rightButton.setOnClickListener {
                rightButtonListener?.invoke()
                destroy()
            }
        }

        binding.leftButton.setOnClickListener {
            leftButtonListener?.invoke()
            destroy()
        }
    }
}
