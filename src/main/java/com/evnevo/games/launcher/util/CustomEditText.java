/*
 * An EditText subclass with only the inflation constructor; it adds nothing to the platform
 * widget's behaviour.
 */
package com.evnevo.games.launcher.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The in-game chat's edit field (layout_keyboard). */
public class CustomEditText extends EditText {
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
