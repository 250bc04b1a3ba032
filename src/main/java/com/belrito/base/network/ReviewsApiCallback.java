/*
 * Both outcomes post exactly one listener call to the main looper, so the listener can update
 * views directly and can tell failure from success by a null result.
 */
package com.belrito.base.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.belrito.theme2.listener.ReviewResultListener;

import io.swagger.client.ApiCallback;
import io.swagger.client.model.ProductReviews;

/** Hands the review summary, or null on failure, to the listener on the main thread. */
public class ReviewsApiCallback implements ApiCallback<ProductReviews> {
    private final String productId;
    /**
     * productId and requestId are used only to name the request in the failure log line.
     */
    private final String requestId;
    private final ReviewResultListener listener;

    public ReviewsApiCallback(String productId, String requestId, ReviewResultListener listener) {
        this.productId = productId;
        this.requestId = requestId;
        this.listener = listener;
    }

    @Override
    public void onSuccess(ProductReviews result) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(result));
    }

    @Override
    public void onFailure(Exception error) {
        Log.w("reviews", "request " + requestId + " for product " + productId + " failed", error);
        // Null is the only failure signal the listener gets; the exception stays in the log.
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(null));
    }
}
