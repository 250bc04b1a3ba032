/*
 * Holds process-wide state: a static handle to the application, the REST client and its API key, a
 * GraphClient, viewed products and a cart of variant ids to quantities that keeps insertion order.
 * onCreate fills all of these, so it must run before anything calls getInstance.
 */
package com.belrito;

import android.app.Application;

import com.belrito.base.model.Product;
import com.belrito.base.util.RealmDataHelper;
import com.shopify.buy3.GraphClient;

import io.realm.Realm;
import io.swagger.client.ApiClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class BelritoApplication extends Application {
    private static BelritoApplication instance;
    public ApiClient apiClient;
    public String apiKey;
    public ArrayList<Product> viewedProducts = new ArrayList<>();
    private GraphClient graphClient;
    private final Map<String, Integer> cartItems = new LinkedHashMap<>();

    public static BelritoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Realm.init must come before Realm.getDefaultInstance on the next line, or the default
        // Realm cannot be opened.
        Realm.init(this);
        apiKey = RealmDataHelper.getAppConfig(Realm.getDefaultInstance()).getApiKey();
        apiClient = new ApiClient();
        graphClient = new GraphClient();
    }

    public GraphClient getGraphClient() {
        return graphClient;
    }

    /** The cart: variant id to quantity. */
    public void addToCart(String variantId, int count) {
        // Adds to any existing quantity, so adding 2 and then 3 of one variant stores 5; a new id
        // goes to the end.
        cartItems.merge(variantId, count, Integer::sum);
    }

    public Map<String, Integer> getCartItems() {
        return cartItems;
    }
}
