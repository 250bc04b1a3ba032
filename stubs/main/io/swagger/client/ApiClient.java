package io.swagger.client;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the app maker's backend client (its server cannot be had); see IntegrationEndpointsApi. */
public class ApiClient {
    private String apiKey;
    private final Map<String, String> defaultHeaders = new HashMap<>();

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    public ApiClient addDefaultHeader(String key, String value) {
        // Stored only; swagger's client sends these on every request.
        defaultHeaders.put(key, value);
        return this;
    }
}
