package com.belrito.base.widget;

import android.content.Context;
import android.widget.Scroller;

/** A scroller that takes the same time for every page change. */
public class ViewPagerScroller extends Scroller {
    private final int duration;

    public ViewPagerScroller(Context context, int duration) {
        super(context);
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignoredDuration) {
        // A 250 ms request still runs for 600 ms when the constructor was given 600.
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
