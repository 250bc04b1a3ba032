package com.belrito.base.helper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrito.theme2.listener.KiwiSizeChartCallback;

/**
 * Adapts a Volley error callback to KiwiSizeChartCallback. Any VolleyError ends in
 * callback.onError(), and the error itself is not passed on.
 */
public class KiwiErrorListener implements Response.ErrorListener {
    private final KiwiSizeChartCallback callback;

    public KiwiErrorListener(KiwiSizeChartCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onError();
    }
}
