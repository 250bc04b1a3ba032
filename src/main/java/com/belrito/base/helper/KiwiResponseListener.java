package com.belrito.base.helper;

import com.android.volley.Response;
import com.belrito.theme2.listener.KiwiSizeChartCallback;

/**
 * Adapts a Volley string response to KiwiSizeChartCallback, passing the raw response text
 * unchanged to its onResponse method.
 */
public class KiwiResponseListener implements Response.Listener<String> {
    private final KiwiSizeChartCallback callback;

    public KiwiResponseListener(KiwiSizeChartCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        callback.onResponse(response);
    }
}
