/*
 * Click handler that raises the quantity in amountTv by one with no upper bound;
 * AddToCartClickListener later reads the same text as the amount.
 */
package com.belrito.theme2.listener;

import android.view.View;

import com.belrito.theme2.activity.Theme2ProductDetailActivity;

public class PlusClickListener implements View.OnClickListener {
    private final Theme2ProductDetailActivity activity;

    public PlusClickListener(Theme2ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int amount = Integer.parseInt(activity.amountTv.getText().toString());
        // Example: "2" becomes "3".
        activity.amountTv.setText(String.valueOf(amount + 1));
    }
}
