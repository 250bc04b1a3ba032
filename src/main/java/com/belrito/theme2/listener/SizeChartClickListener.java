/*
 * Click handler for the size chart row that checks the provider on every click. For "kiwi" it
 * opens the chart URL in a viewer app; for any other provider it opens Theme2ShowPhotoActivity on
 * the chart image.
 */
package com.belrito.theme2.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belrito.base.model.FeatureFlags;
import com.belrito.base.model.sizechart.SizeChart;
import com.belrito.theme2.activity.Theme2ProductDetailActivity;
import com.belrito.theme2.activity.Theme2ShowPhotoActivity;

/** Opens a kiwi chart's page, or another provider's chart image. */
public class SizeChartClickListener implements View.OnClickListener {
    private final Theme2ProductDetailActivity activity;
    private final SizeChart sizeChart;

    public SizeChartClickListener(Theme2ProductDetailActivity activity, SizeChart sizeChart) {
        this.activity = activity;
        this.sizeChart = sizeChart;
    }

    @Override
    public void onClick(View view) {
        if (FeatureFlags.isSizeChartProvider("kiwi")) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sizeChart.getUrl())));
        } else {
            activity.startActivity(new Intent(activity, Theme2ShowPhotoActivity.class)
                    .putExtra("photoUrl", sizeChart.getImageUrl()));
        }
    }
}
