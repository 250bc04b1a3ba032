package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView with no added behaviour; its only constructor takes an AttributeSet, so it is
 * built through layout inflation.
 */
public class CustomStickScrollView extends NestedScrollView {

    public CustomStickScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
