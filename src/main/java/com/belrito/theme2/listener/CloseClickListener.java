/*
 * Close icon handler that routes to onBackPressed; the tests show that this collapses an expanded
 * sheet first and finishes only on a later back.
 */
package com.belrito.theme2.listener;

import android.view.View;

import com.belrito.theme2.activity.Theme2ProductDetailActivity;

/** The close icon does what back does. */
public class CloseClickListener implements View.OnClickListener {
    private final Theme2ProductDetailActivity activity;

    public CloseClickListener(Theme2ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
