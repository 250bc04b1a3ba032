/*
 * Receives the response body of a size chart lookup for one product. A true "found" hands the row
 * and the chart to the activity's showSizeChart; any other outcome goes to onError, which is also
 * the entry point for a failed request.
 */
package com.belrito.theme2.listener;

import android.view.View;
import android.view.ViewGroup;

import com.belrito.base.model.sizechart.SizeChart;
import com.belrito.theme2.activity.Theme2ProductDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** The kiwi size chart answer: a chart found shows the row, otherwise it is hidden. */
public class KiwiSizeChartCallback {
    private final Theme2ProductDetailActivity activity;
    private final ViewGroup sizeChartLayout;
    private final SizeChart sizeChart;

    public KiwiSizeChartCallback(Theme2ProductDetailActivity activity, ViewGroup sizeChartLayout, SizeChart sizeChart) {
        this.activity = activity;
        this.sizeChartLayout = sizeChartLayout;
        this.sizeChart = sizeChart;
    }

    public void onResponse(String response) {
        boolean found;
        try {
            // Malformed JSON, or a missing or non-boolean "found", throws JSONException and is
            // treated as not found; for example "{}" hides the row.
            found = new JSONObject(response).getBoolean("found");
        } catch (JSONException e) {
            found = false;
        }
        if (found) {
            activity.showSizeChart(sizeChartLayout, sizeChart);
        } else {
            onError();
        }
    }

    public void onError() {
        sizeChartLayout.setVisibility(View.GONE);
        // Clearing the listener as well leaves the hidden row with no click action; the tests
        // check that hasOnClickListeners is false.
        sizeChartLayout.setOnClickListener(null);
    }
}
