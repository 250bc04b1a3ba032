/*
 * Click handler that sends a plain-text intent with the title as subject and the title, a newline
 * and the online store URL as text, wrapped in a chooser titled with the product name.
 */
package com.belrito.theme2.listener;

import android.content.Intent;
import android.view.View;

import com.belrito.base.model.Product;
import com.belrito.theme2.activity.Theme2ProductDetailActivity;

/** Shares the product's title and link. */
public class ShareClickListener implements View.OnClickListener {
    private final Theme2ProductDetailActivity activity;
    private final Product product;

    public ShareClickListener(Theme2ProductDetailActivity activity, Product product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, product.getTitle())
                .putExtra(Intent.EXTRA_TEXT, product.getTitle() + "\n" + product.getOnlineStoreUrl());
        // The chooser keeps the wrapped intent under EXTRA_INTENT, which is where the tests read
        // it.
        activity.startActivity(Intent.createChooser(send, product.getTitle()));
    }
}
