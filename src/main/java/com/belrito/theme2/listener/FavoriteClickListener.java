/*
 * Click handler that computes the new favourite value, writes it inside a Realm write transaction,
 * and only then passes the same value to favoriteView so the store and the display agree.
 */
package com.belrito.theme2.listener;

import android.view.View;

import com.belrito.base.model.Product;
import com.belrito.theme2.activity.Theme2ProductDetailActivity;

import io.realm.Realm;

/** Toggles the product's favourite in Realm and shows the new state. */
public class FavoriteClickListener implements View.OnClickListener {
    private final Theme2ProductDetailActivity activity;
    private final Product product;

    public FavoriteClickListener(Theme2ProductDetailActivity activity, Product product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        // Computed before the transaction so the lambda captures a fixed value.
        boolean favorite = !product.isFavorite();
        Realm.getDefaultInstance().executeTransaction(realm -> product.setFavorite(favorite));
        activity.favoriteView.setFavorite(favorite);
    }
}
