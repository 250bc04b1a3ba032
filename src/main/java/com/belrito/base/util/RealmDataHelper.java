package com.belrito.base.util;

import com.belrito.base.model.AppConfig;
import com.belrito.base.model.Page;
import com.belrito.base.model.Product;
import com.belrito.base.model.ShopConfig;
import com.belrito.base.model.ThemeConfig;

import io.realm.Realm;

/**
 * Thin Realm queries that return the first match, or null when there is none; callers pass the
 * Realm to use, except for the page lookup.
 */
public class RealmDataHelper {

    public static ThemeConfig getThemeConfig(Realm realm) {
        return realm.where(ThemeConfig.class).findFirst();
    }

    public static AppConfig getAppConfig(Realm realm) {
        return realm.where(AppConfig.class).findFirst();
    }

    public static ShopConfig getShopConfig(Realm realm) {
        return realm.where(ShopConfig.class).findFirst();
    }

    public static Page getPageByHandle(String handle) {
        // Opens the default Realm itself, so ProductTabsCallback can call it without holding a
        // Realm.
        return Realm.getDefaultInstance().where(Page.class).equalTo("handle", handle).findFirst();
    }

    public static Product getProductById(Realm realm, String id) {
        return realm.where(Product.class).equalTo("id", id).findFirst();
    }
}
