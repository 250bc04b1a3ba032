package com.belrito.base.model;

/**
 * Pairs an image id with its URL; recommendations reuse the product id as the image id.
 */
public class ProductImage {
    private String id, url;

    public ProductImage(String id, String url) {
        this.id = id;
        this.url = url;
    }

    public String getId() { return id; }
    public String getUrl() { return url; }
}
