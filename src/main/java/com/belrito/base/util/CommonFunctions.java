/*
 * Stateless helpers for fonts, text, sizes, variants and theme colours; the colour helpers read
 * ThemeConfig from Realm on every call.
 */
package com.belrito.base.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.belrito.base.model.FontType;
import com.belrito.base.model.Product;
import com.belrito.base.model.Variant;

import io.realm.Realm;

public class CommonFunctions {

    public static String getFontName(Context context, String fontType) {
        // valueOf needs an exact enum name: "LIGHT" gives sans-serif-light, while "light" or an
        // unknown name throws IllegalArgumentException.
        switch (FontType.valueOf(fontType)) {
            case MEDIUM: return "sans-serif-medium";
            case LIGHT: return "sans-serif-light";
            default: return "sans-serif";
        }
    }

    public static String toCapitalize(String text) {
        // "shirt" becomes "Shirt"; null and empty text are returned as they are.
        return TextUtils.isEmpty(text) ? text : text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    public static int dpToPx(Context context, int dp) {
        // Scales by screen density and rounds, so 120 dp at density 2.75 is 330 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Nothing to choose: a product with fewer than two variants shows no option views. */
    public static boolean shouldHideVariants(Product product) {
        return product.getVariants().size() < 2;
    }

    /** The SKU line of a variant, or null when it or every variant of the product has none. */
    public static String getVariantInfoText(Variant variant, boolean unused, boolean hasSku) {
        // hasSku lets the caller hide SKUs for the whole product even when this variant has one.
        if (!hasSku || TextUtils.isEmpty(variant.getSku())) {
            return null;
        }
        return "SKU: " + variant.getSku();
    }

    public static int getThemeColor() {
        // Parses the stored string on each call, so a colour in a form parseColor rejects throws
        // here.
        return Color.parseColor(RealmDataHelper.getThemeConfig(Realm.getDefaultInstance()).getThemeColor());
    }

    public static int getThemeTextColor() {
        return Color.parseColor(RealmDataHelper.getThemeConfig(Realm.getDefaultInstance()).getThemeTextColor());
    }

    public static void setStatusBarColor(Activity activity, String color) {
        activity.getWindow().setStatusBarColor(Color.parseColor(color));
    }

    public static void applyBackgroundColor(View view, int color) {
        view.setBackgroundColor(color);
    }
}
