package com.evnevo.games.launcher

import android.view.View
import com.evnevo.games.databinding.LauncherErrorWindowBinding

class ErrorWindow(
    private val caption: String = "Ошибка",
    private var content: String = "",
    private val butt1: String = "Продолжить",
    private val butt2: String = ""
) : LauncherGui<LauncherErrorWindowBinding>(LauncherErrorWindowBinding::class) {

    var leftButtonListener: (() -> Unit)? = null
    var rightButtonListener: (() -> Unit)? = null

    init {
        ensureTopZOrder()

        binding.caption.text = caption
        binding.content.text = content
        binding.leftButtonText.text = butt1

        if (butt2.isEmpty()) {
            binding.rightButton.visibility = View.GONE
        } else {
            binding.rightButtonText.text = butt2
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
