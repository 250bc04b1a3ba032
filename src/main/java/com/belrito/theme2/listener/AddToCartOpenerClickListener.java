/*
 * Click handler that lets one button serve two steps: the first tap opens the collapsed bottom
 * sheet, and later taps go through addToCartButton so the same add path runs.
 */
package com.belrito.theme2.listener;

import android.view.View;

import com.belrito.theme2.activity.Theme2ProductDetailActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** Opens a collapsed sheet; on an open one it adds to the cart. */
public class AddToCartOpenerClickListener implements View.OnClickListener {
    private final Theme2ProductDetailActivity activity;

    public AddToCartOpenerClickListener(Theme2ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            // Every state but collapsed lands here, including expanded, settling and dragging.
            // performClick runs addToCartButton's own listener.
            activity.addToCartButton.performClick();
        }
    }
}
