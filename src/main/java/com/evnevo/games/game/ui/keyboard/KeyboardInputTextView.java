package com.evnevo.games.game.ui.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A view of the in-game keyboard (activity_keyboard_standard). */
public class KeyboardInputTextView extends TextView {
    public KeyboardInputTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
