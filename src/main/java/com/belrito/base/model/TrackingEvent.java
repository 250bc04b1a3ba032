package com.belrito.base.model;

/**
 * Payload that AnalyticsManager.sendEvent logs as Gson JSON; it holds only a product name.
 */
public class TrackingEvent {
    private String productName;

    public void setProductName(String productName) { this.productName = productName; }
}
