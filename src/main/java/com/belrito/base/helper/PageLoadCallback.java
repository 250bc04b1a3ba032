/*
 * Counts down the page queries of one product; PageQueryCallback reports each outcome here.
 */
package com.belrito.base.helper;

import android.app.Activity;

import com.belrito.base.model.Page;
import com.shopify.buy3.Storefront;

import io.realm.Realm;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Ref;

/** Stores each fetched tab page; when the last page of the product is in, the tabs are built on the main thread. */
public class PageLoadCallback {
    private final Activity activity;
    /**
     * Shared by every callback for the same product, so it must start at the number of page
     * queries issued.
     */
    private final Ref.ObjectRef<AtomicInteger> remainingPages;
    private final ProductTabsCallback tabsCallback;

    public PageLoadCallback(Activity activity, Ref.ObjectRef<AtomicInteger> remainingPages, ProductTabsCallback tabsCallback) {
        this.activity = activity;
        this.remainingPages = remainingPages;
        this.tabsCallback = tabsCallback;
    }

    /** page is null when the shop does not know the handle or the request failed. */
    public void onPageLoaded(Storefront.Page page) {
        if (page != null) {
            // copyToRealmOrUpdate replaces a stored page that has the same handle instead of
            // adding a second one.
            Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(
                    new Page(page.getHandle(), page.getTitle(), page.getBody(), page.getUrl())));
        }
        // Failed and unknown pages still count: with 3 queries the counter goes 2, 1, 0, and only
        // the third report runs onComplete, whatever its result.
        if (remainingPages.element.decrementAndGet() == 0) {
            activity.runOnUiThread(() -> tabsCallback.onComplete(true));
        }
    }
}
