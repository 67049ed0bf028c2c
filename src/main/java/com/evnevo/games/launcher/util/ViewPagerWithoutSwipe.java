package com.evnevo.games.launcher.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Pages still change through setCurrentItem. The pager never takes a drag, from its children or its own.
 */
public final class ViewPagerWithoutSwipe extends ViewPager {

    public ViewPagerWithoutSwipe(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //here we disable swipe gesture on view
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    // A drag that no page consumes reaches the pager itself, so it is refused here too.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
