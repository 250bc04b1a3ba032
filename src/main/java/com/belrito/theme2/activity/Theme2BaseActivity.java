/*
 * Gives this theme's screens EventBus registration for their lifetime, a main-thread Handler, and
 * helpers for product HTML and variant choice. initVariantViews builds option rows from the
 * variants and keeps the current choice in one map shared by all value views. Each tap repaints
 * the row and updates that map; once every row has a value, it looks for the matching variant,
 * shows its prices and posts an event.
 */
package com.belrito.theme2.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.RequestQueue;
import com.belrito.base.event.VariantDeselectEvent;
import com.belrito.base.event.VariantSelectEvent;
import com.belrito.base.model.Product;
import com.belrito.base.model.SelectedOption;
import com.belrito.base.model.Variant;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme2.R;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The theme's screens: registered on the EventBus while they live. */
public class Theme2BaseActivity extends FragmentActivity {
    public RequestQueue requestQueue;
    /**
     * Bound to the main looper, so work posted through getHandler runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects a subscriber class with no @Subscribe methods, so each screen built on
        // this base needs at least one.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from calling into a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public Context getActivityContext() {
        return this;
    }

    public Handler getHandler() {
        return handler;
    }

    public String joinItems(List<String> items) {
        // A list of "S" and "M" gives "S,M"; an empty list gives an empty string.
        return TextUtils.join(",", items);
    }

    public void loadProductDescription(Product product, WebView webView, LinearLayout layout) {
        webView.loadDataWithBaseURL(null, product.getDescriptionHtml(), "text/html", "UTF-8", null);
        // The WebView must not already have a parent, or addView throws IllegalStateException.
        layout.addView(webView);
    }

    /**
     * One row per option name, one view per value; a tap chooses a value, another clears it. A variant
     * with every chosen value shows its prices and is posted in VariantSelectEvent; clearing a value
     * posts VariantDeselectEvent. This theme has no title or divider.
     */
    public void initVariantViews(Context context, Product product, FrameLayout variantLayout, BelritoTextView addToCartButton,
                                 View titleView, View dividerView, BelritoTextView priceTv, BelritoTextView salePriceTv) {
        // Each call starts over: the old rows are removed and a fresh choice map is made below.
        variantLayout.removeAllViews();
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        variantLayout.addView(rows);
        // Keyed by option name in first-seen order, so the rows follow the order in which names
        // first occur across the variants.
        Map<String, LinearLayout> rowByName = new LinkedHashMap<>();
        // The current value for each option name, shared by every listener created in this call.
        Map<String, String> chosen = new HashMap<>();
        for (Variant variant : product.getVariants()) {
            for (SelectedOption option : variant.getSelectedOptions()) {
                LinearLayout row = rowByName.get(option.getName());
                if (row == null) {
                    row = new LinearLayout(context);
                    rowByName.put(option.getName(), row);
                    rows.addView(row);
                }
                // The tag is the value, so a value already in this row, such as "M" met again in
                // another variant, is added only once.
                if (row.findViewWithTag(option.getValue()) != null) {
                    continue;
                }
                BelritoTextView valueView = new BelritoTextView(context);
                valueView.setTag(option.getValue());
                valueView.setText(option.getValue());
                // Padding is in raw pixels and is not scaled by density.
                valueView.setPadding(24, 12, 24, 12);
                paintValue(valueView, false);
                LinearLayout valueRow = row;
                valueView.setOnClickListener(view -> {
                    // Tapping the chosen value clears it; tapping any other value in the row
                    // chooses it.
                    boolean choose = !view.isSelected();
                    // Unpainting the whole row first keeps at most one value chosen per option
                    // name.
                    for (int i = 0; i < valueRow.getChildCount(); i++) {
                        paintValue(valueRow.getChildAt(i), false);
                    }
                    paintValue(view, choose);
                    // A cleared value leaves fewer choices than rows, so no variant can match
                    // until a value is chosen again.
                    if (!choose) {
                        chosen.remove(option.getName());
                        EventBus.getDefault().post(new VariantDeselectEvent());
                        return;
                    }
                    chosen.put(option.getName(), option.getValue());
                    for (Variant candidate : product.getVariants()) {
                        // Matching waits until every row has a value. With Size and Color rows,
                        // choosing S gives one entry and no search; then choosing Red gives two
                        // entries and finds the variant with Size S and Color Red. The first match
                        // wins, and if none matches the prices stay as they were.
                        if (chosen.size() == rowByName.size() && hasOptions(candidate, chosen)) {
                            // The compare-at price goes in priceTv, which is hidden when that
                            // price is empty; the selling price goes in salePriceTv.
                            priceTv.setVisibility(TextUtils.isEmpty(candidate.getCompareAtPrice()) ? View.GONE : View.VISIBLE);
                            priceTv.setText(candidate.getCompareAtPrice());
                            salePriceTv.setText(candidate.getPrice());
                            EventBus.getDefault().post(new VariantSelectEvent(candidate));
                            return;
                        }
                    }
                });
                row.addView(valueView);
            }
        }
    }

    private static boolean hasOptions(Variant variant, Map<String, String> chosen) {
        for (SelectedOption option : variant.getSelectedOptions()) {
            // Every option of the variant must equal the chosen value for its name; a name with no
            // choice yields null and fails.
            if (!option.getValue().equals(chosen.get(option.getName()))) {
                return false;
            }
        }
        return true;
    }

    private static void paintValue(View valueView, boolean chosen) {
        valueView.setSelected(chosen);
        // Theme colours are read from Realm on every repaint; unchosen views get a transparent
        // background and the color_69 text colour.
        valueView.setBackgroundColor(chosen ? CommonFunctions.getThemeColor() : Color.TRANSPARENT);
        ((BelritoTextView) valueView).setTextColor(chosen ? CommonFunctions.getThemeTextColor()
                : valueView.getResources().getColor(R.color.color_69));
    }
}
