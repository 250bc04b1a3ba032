/*
 * Looks up the summary block and the sheet view, stores the sheet view under both scrollView and
 * bottomSheetView, and keeps its BottomSheetBehavior on the activity, where the opener listener
 * and back handling use it.
 */
package com.belrito.theme2.listener;

import android.view.View;
import android.view.ViewTreeObserver;

import com.belrito.theme2.R;
import com.belrito.theme2.activity.Theme2ProductDetailActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** On the first layout: sets up the bottom sheet, its peek showing the summary. */
public class SummaryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final Theme2ProductDetailActivity activity;

    public SummaryLayoutListener(Theme2ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        View summary = activity.findViewById(R.id.summaryLy);
        activity.scrollView = activity.findViewById(R.id.bottomSheet);
        activity.bottomSheetView = activity.scrollView;
        activity.bottomSheetBehavior = BottomSheetBehavior.from(activity.bottomSheetView);
        // Before layout getHeight returns 0, which is why this work waits for a layout pass.
        activity.bottomSheetBehavior.setPeekHeight(summary.getHeight());
        // Removing itself makes this run once; otherwise every later layout would look up the
        // behaviour again and set the peek again.
        summary.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
