package com.belrito.base.model;

/**
 * Settings read from Realm; BelritoApplication takes the API key at startup, ShopneyChatButton
 * reads chatType, and there are no setters.
 */
public class AppConfig {
    private boolean feedbackEnabled, outOfStockTitleEnabled;
    private String apiKey, chatType, chatAddress;

    public boolean isFeedbackEnabled() { return feedbackEnabled; }
    public boolean isOutOfStockTitleEnabled() { return outOfStockTitleEnabled; }
    public String getApiKey() { return apiKey; }
    public String getChatType() { return chatType; }
    public String getChatAddress() { return chatAddress; }
}
