package com.belrito.base.model.tracking;

import com.belrito.base.model.Product;

/**
 * Copies a product's id, title, vendor and price into final fields when built, so later edits to
 * that product do not change it.
 */
public class ProductViewedProperties {
    private final String productId, productName, vendor;
    private final Double price;

    public ProductViewedProperties(Product product) {
        productId = product.getId();
        productName = product.getTitle();
        vendor = product.getVendor();
        price = product.getPriceAmount();
    }
}
