package com.evnevo.games.game.ui.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A view of the in-game keyboard (activity_keyboard_standard). */
public class KeyboardButtonShiftView extends FrameLayout {
    public KeyboardButtonShiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
