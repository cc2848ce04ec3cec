/*
 * Wraps the platform pager with one flag that both touch hooks read on every event. While the flag
 * is set, both hooks decline the event, so gestures go on to the child views and never move pages.
 */
package com.melmenex.b2c.nstoreb2c.activities.customerAddressData;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager that can be locked: while locked, swipes do not change the page, and the page only
 * changes through setCurrentItem (for example from the tabs).
 */
public class HackyViewPager extends ViewPager {

    /**
     * False by default, so the pager swipes normally until setLocked(true) is called.
     */
    private boolean locked;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (locked) {
            // Returning false leaves the gesture with the children, so a scrollable page still
            // scrolls while the pager stays put.
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // A multi-touch event can carry a pointer index the pager no longer tracks.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While locked, super is never called, so the pager cannot start a drag from an event that
        // reaches it directly.
        return !locked && super.onTouchEvent(ev);
    }
}
