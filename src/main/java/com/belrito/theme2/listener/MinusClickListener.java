/*
 * Click handler that parses the quantity in amountTv and writes back the lowered value, the same
 * text AddToCartClickListener later reads as the amount.
 */
package com.belrito.theme2.listener;

import android.view.View;

import com.belrito.theme2.activity.Theme2ProductDetailActivity;

/** One less, never below 1. */
public class MinusClickListener implements View.OnClickListener {
    private final Theme2ProductDetailActivity activity;

    public MinusClickListener(Theme2ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int amount = Integer.parseInt(activity.amountTv.getText().toString());
        // Example: "5" becomes "4", and "1" gives max(1, 0) = 1, so it stays "1".
        activity.amountTv.setText(String.valueOf(Math.max(1, amount - 1)));
    }
}
