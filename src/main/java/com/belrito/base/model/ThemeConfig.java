package com.belrito.base.model;

/**
 * Theme switches and colours read from Realm; each boolean defaults to false, and
 * lowStockThreshold defaults to 0.
 */
public class ThemeConfig {
    private boolean quantityHidden, stockInfoEnabled, lowStockTextEnabled, productTabsEnabled, recommendationsEnabled, infoHidden;
    private int lowStockThreshold;
    /**
     * Both are parsed with Color.parseColor, so they must be strings like "#1A2B3C"; anything else
     * makes parseColor throw IllegalArgumentException.
     */
    private String themeColor, themeTextColor;

    public boolean isQuantityHidden() { return quantityHidden; }
    public boolean isStockInfoEnabled() { return stockInfoEnabled; }
    public boolean isLowStockTextEnabled() { return lowStockTextEnabled; }
    public int getLowStockThreshold() { return lowStockThreshold; }
    public boolean isProductTabsEnabled() { return productTabsEnabled; }
    public boolean isRecommendationsEnabled() { return recommendationsEnabled; }
    public boolean isInfoHidden() { return infoHidden; }
    public String getThemeColor() { return themeColor; }
    public String getThemeTextColor() { return themeTextColor; }
}
