package com.belrito.base.model;

import io.realm.annotations.PrimaryKey;

import java.util.HashMap;
import java.util.Map;

/**
 * Realm record of one integration, unique by name, with an on/off flag and string settings; config
 * starts as an empty map.
 */
public class Integration {
    @PrimaryKey
    private String name;
    private boolean active;
    private Map<String, String> config = new HashMap<>();

    public boolean isActive() { return active; }
    public Map<String, String> getConfig() { return config; }
}
