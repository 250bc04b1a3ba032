/*
 * Rebuilds a tab strip inside tabsLayout. Each tab is a text view that keeps its own HTML, and one
 * shared WebView placed after the tabs shows the last tapped tab, starting with the description.
 */
package com.belrito.base.helper;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.belrito.base.model.Page;
import com.belrito.base.model.Product;
import com.belrito.base.util.RealmDataHelper;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme2.R;

/** Builds the product info tabs: the description, then one tab per stored page the product's tags name. */
public class ProductTabsCallback {
    private final Activity activity;
    private final Product product;
    private final LinearLayout tabsLayout;
    private final WebView webView;

    public ProductTabsCallback(Activity activity, Product product, LinearLayout tabsLayout, WebView webView) {
        this.activity = activity;
        this.product = product;
        this.tabsLayout = tabsLayout;
        this.webView = webView;
    }

    public void onComplete(boolean pagesLoaded) {
        // Clearing first lets onComplete run again without duplicating tabs or adding the WebView
        // twice.
        tabsLayout.removeAllViews();
        addTab(activity.getString(R.string.product_detail_description), product.getDescriptionHtml());
        for (String tag : product.getTags()) {
            if (tag.contains("__tab") && tag.contains(":")) {
                // The tag "size__tab:fit-guide" gives the handle "fit-guide", the part after the
                // first colon; any later colon parts are ignored, and a handle with no stored page
                // adds no tab.
                Page page = RealmDataHelper.getPageByHandle(tag.split(":", -1)[1]);
                if (page != null) {
                    addTab(page.getTitle(), page.getBody());
                }
            }
        }
        tabsLayout.addView(webView);
        show(product.getDescriptionHtml());
    }

    private void addTab(String title, String html) {
        BelritoTextView tab = new BelritoTextView(activity);
        tab.setText(title);
        tab.setOnClickListener(view -> show(html));
        tabsLayout.addView(tab);
    }

    private void show(String html) {
        // With a null base URL, relative links in the HTML resolve against about:blank.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
