/*
 * Click handler that reads the customizer base URL from the feature flags at click time, adds
 * productId as the "productid" query parameter, and starts a VIEW intent for a result.
 */
package com.belrito.theme2.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrito.base.model.FeatureFlags;
import com.belrito.theme2.activity.Theme2ProductDetailActivity;

/** Opens the customizer (integration value customizerUrl) for the numeric product id, for result 700. */
public class CustomizeClickListener implements View.OnClickListener {
    private final Theme2ProductDetailActivity activity;
    private final String productId;

    public CustomizeClickListener(Theme2ProductDetailActivity activity, String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public void onClick(View view) {
        Uri customizer = Uri.parse(FeatureFlags.getIntegrationValue("zakeke", "customizerUrl")).buildUpon()
                .appendQueryParameter("productid", productId).build();
        // The request code lets onActivityResult tell this result apart; the tests show a result
        // with code 700 resetting amountTv to "1".
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, customizer), 700);
    }
}
