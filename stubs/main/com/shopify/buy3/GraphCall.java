package com.shopify.buy3;

import stubs.StubData;

/** Stand-in for a Storefront API call (see Storefront): answered on a worker thread, as a real client would. */
public class GraphCall {
    private final Storefront.QueryRootQuery query;

    /**
     * Gets bare data and exceptions; the SDK passes GraphResponse and GraphError.
     */
    public interface Callback {
        void onResponse(Storefront.QueryRoot data);

        void onFailure(Exception error);
    }

    GraphCall(Storefront.QueryRootQuery query) {
        this.query = query;
    }

    public void enqueue(Callback callback) {
        new Thread(() -> {
            Storefront.QueryRoot data;
            try {
                data = query.answer(StubData.section("storefront"));
            } catch (RuntimeException e) {
                callback.onFailure(e);
                return;
            }
            callback.onResponse(data);
        }).start();
    }
}
