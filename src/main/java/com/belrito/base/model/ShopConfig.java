package com.belrito.base.model;

/**
 * Realm record holding the shop domain, read through RealmDataHelper.getShopConfig.
 */
public class ShopConfig {
    private String shopDomain;

    public String getShopDomain() { return shopDomain; }
}
