package com.belrito.base.network;

import com.shopify.buy3.Storefront;

import java.util.function.Consumer;

/**
 * Supplies a reusable selection of id, title, image and price for callers to apply to a Storefront
 * product query.
 */
public class GraphQueries {

    /** What a product in a list shows: its image, title and price. */
    public static Consumer<Storefront.ProductQuery> productDefinition() {
        return product -> product.id().title().image().price();
    }
}
