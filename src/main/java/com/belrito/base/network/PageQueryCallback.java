package com.belrito.base.network;

import com.belrito.base.helper.PageLoadCallback;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.Storefront;

/**
 * Sends every page query outcome to PageLoadCallback exactly once: the page, which may be null, on
 * success and null on failure, so the shared counter drops once per query.
 */
public class PageQueryCallback implements GraphCall.Callback {
    private final PageLoadCallback callback;

    public PageQueryCallback(PageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Storefront.QueryRoot data) {
        callback.onPageLoaded(data.getPageByHandle());
    }

    @Override
    public void onFailure(Exception error) {
        callback.onPageLoaded(null);
    }
}
