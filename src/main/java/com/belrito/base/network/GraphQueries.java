package com.belrito.base.network;

import com.shopify.buy3.Storefront;

public class GraphQueries {

    /** What a product in a list shows: its image, title and price. */
    public static Storefront.ProductQueryDefinition productDefinition() {
        return product -> product.id().title().image().price();
    }
}
