package com.belrito.base.model.sizechart;

import java.util.ArrayList;

/**
 * Holds a chart's title, image, link, match type and conditions; only url can be changed later,
 * and conditions stays null unless filled in.
 */
public class SizeChart {
    private String title, imageUrl, url, matchType;
    private ArrayList<SizeChartCondition> conditions;

    public String getTitle() { return title; }
    public String getImageUrl() { return imageUrl; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getMatchType() { return matchType; }
    public ArrayList<SizeChartCondition> getConditions() { return conditions; }
}
