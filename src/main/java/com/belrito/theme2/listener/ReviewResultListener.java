/*
 * Holds the views and the product id captured when a review request is made, and applies the
 * answer to those views in onResult. It only ever reveals the rating block.
 */
package com.belrito.theme2.listener;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrito.theme2.activity.Theme2ProductDetailActivity;

import io.swagger.client.model.ProductReviews;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/** Shows the rating of the product it was asked for, if it has reviews and is still shown. */
public class ReviewResultListener {
    private final Theme2ProductDetailActivity activity;
    private final LinearLayout ratingLayout;
    private final TextView countTv;
    private final MaterialRatingBar ratingBar;
    private final String productId;

    public ReviewResultListener(Theme2ProductDetailActivity activity, LinearLayout ratingLayout, TextView countTv,
                                MaterialRatingBar ratingBar, String productId) {
        this.activity = activity;
        this.ratingLayout = ratingLayout;
        this.countTv = countTv;
        this.ratingBar = ratingBar;
        this.productId = productId;
    }

    /** reviews is null when the request failed. */
    public void onResult(ProductReviews reviews) {
        // Answers arrive later, so a result for a product the user has paged away from is dropped.
        // Nothing here hides the block, so after a failure or zero reviews it keeps whatever
        // visibility it had.
        if (reviews == null || reviews.getCount() == 0 || !productId.equals(activity.currentProduct.getId())) {
            return;
        }
        ratingBar.setRating(reviews.getAverage().floatValue());
        // Example: a count of 3 shows "(3)".
        countTv.setText("(" + reviews.getCount() + ")");
        ratingLayout.setVisibility(View.VISIBLE);
    }
}
