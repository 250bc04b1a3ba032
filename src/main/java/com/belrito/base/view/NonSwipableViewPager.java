package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** A pager that only moves when told to: touches pass through to its pages. */
public class NonSwipableViewPager extends ViewPager {

    public NonSwipableViewPager(Context context) {
        super(context);
    }

    public NonSwipableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never intercepting leaves every gesture with the child pages.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Because it consumes no touches, the pager never starts a drag of its own.
        return false;
    }
}
