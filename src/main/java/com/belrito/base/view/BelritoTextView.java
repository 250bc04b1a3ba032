package com.belrito.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose applyFont sets a typeface from a family name, such as those
 * CommonFunctions.getFontName returns; the style is always NORMAL.
 */
public class BelritoTextView extends TextView {

    public BelritoTextView(Context context) {
        super(context);
    }

    public BelritoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyFont(Context context, String fontName) {
        setTypeface(Typeface.create(fontName, Typeface.NORMAL));
    }
}
