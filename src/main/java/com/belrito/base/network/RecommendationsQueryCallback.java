/*
 * Both paths end in exactly one deliver call, so the listener hears once per query; a failure
 * gives an empty list rather than an error.
 */
package com.belrito.base.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belrito.base.model.Product;
import com.belrito.base.model.ProductImage;
import com.belrito.theme2.listener.RecommendationsListener;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.Storefront;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/** Turns recommended products into the app's products and hands them to the listener on the main thread. */
public class RecommendationsQueryCallback implements GraphCall.Callback {
    /**
     * Kept only so that a failure can be logged with the query.
     */
    private final Storefront.QueryRootQuery query;
    private final RecommendationsListener listener;

    public RecommendationsQueryCallback(Storefront.QueryRootQuery query, RecommendationsListener listener) {
        this.query = query;
        this.listener = listener;
    }

    @Override
    public void onResponse(Storefront.QueryRoot data) {
        List<Product> products = new ArrayList<>();
        for (Storefront.Product recommended : data.getProductRecommendations()) {
            RealmList<ProductImage> images = new RealmList<>();
            // Each recommendation gets one image whose id is the product id, which meets
            // RecommendedProductsAdapter's need for a first image.
            images.add(new ProductImage(recommended.getId(), recommended.getImage()));
            products.add(new Product(recommended.getId(), recommended.getTitle(), recommended.getPrice(), images));
        }
        deliver(products);
    }

    @Override
    public void onFailure(Exception error) {
        Log.w("recommendations", "query failed: " + query, error);
        deliver(new ArrayList<>());
    }

    private void deliver(List<Product> products) {
        // Posting to the main looper runs the listener on the UI thread whatever thread the
        // response arrives on, so the listener may touch views.
        new Handler(Looper.getMainLooper()).post(() -> listener.onRecommendations(products));
    }
}
