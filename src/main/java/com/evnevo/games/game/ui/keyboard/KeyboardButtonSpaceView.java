package com.evnevo.games.game.ui.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A view of the in-game keyboard (activity_keyboard_standard). */
public class KeyboardButtonSpaceView extends FrameLayout {
    public KeyboardButtonSpaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
