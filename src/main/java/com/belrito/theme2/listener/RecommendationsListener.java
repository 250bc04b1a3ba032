/*
 * Callback for the answer of a recommendations request. It looks up the list view and either hides
 * it or fills it with a horizontal RecommendedProductsAdapter, storing the view, the layout
 * manager and the adapter on the activity.
 */
package com.belrito.theme2.listener;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrito.base.adapter.RecommendedProductsAdapter;
import com.belrito.base.model.Product;
import com.belrito.theme2.R;
import com.belrito.theme2.activity.Theme2ProductDetailActivity;

import java.util.List;

/** Shows the recommended products, or hides the section when there are none. */
public class RecommendationsListener {
    private final Theme2ProductDetailActivity activity;

    public RecommendationsListener(Theme2ProductDetailActivity activity) {
        this.activity = activity;
    }

    public void onRecommendations(List<Product> products) {
        // Assigned before the empty check, so recyclerView is set even when nothing is shown; the
        // tests wait on exactly that.
        activity.recyclerView = activity.findViewById(R.id.recommendedLy);
        if (products.isEmpty()) {
            activity.recyclerView.setVisibility(View.GONE);
            return;
        }
        // A new manager and adapter are made on each call, so a later answer replaces the earlier
        // list.
        activity.layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        activity.recommendedAdapter = new RecommendedProductsAdapter(activity, products);
        activity.recyclerView.setLayoutManager(activity.layoutManager);
        activity.recyclerView.setAdapter(activity.recommendedAdapter);
        activity.recyclerView.setVisibility(View.VISIBLE);
    }
}
