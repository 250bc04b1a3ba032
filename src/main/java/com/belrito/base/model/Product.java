package com.belrito.base.model;

import io.realm.RealmList;
import io.realm.annotations.PrimaryKey;

/**
 * Realm record of a shop product, unique by id, holding display strings, tags, collections,
 * variants and images; the list fields start as empty lists.
 */
public class Product {
    @PrimaryKey
    private String id;
    private String title, currencyCode, priceText, compareAtPriceText, vendor, productType, descriptionHtml, onlineStoreUrl;
    /**
     * Boxed, so an unknown amount stays null rather than reading as 0; ProductViewedProperties
     * copies it as it is.
     */
    private Double priceAmount;
    private boolean availableForSale, favorite;
    private RealmList<String> tags = new RealmList<>();
    private RealmList<String> collections = new RealmList<>();
    private RealmList<Variant> variants = new RealmList<>();
    private RealmList<ProductImage> images = new RealmList<>();

    public Product() {
    }

    /**
     * Builds the light product used for recommendations: only id, title, price text and the given
     * images are set, and the rest keep their defaults, such as a null description and no
     * variants.
     */
    public Product(String id, String title, String priceText, RealmList<ProductImage> images) {
        this.id = id;
        this.title = title;
        this.priceText = priceText;
        this.images = images;
    }

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getCurrencyCode() { return currencyCode; }
    public Double getPriceAmount() { return priceAmount; }
    public String getPriceText() { return priceText; }
    public String getCompareAtPriceText() { return compareAtPriceText; }
    public String getVendor() { return vendor; }
    public String getProductType() { return productType; }
    public String getDescriptionHtml() { return descriptionHtml; }
    public String getOnlineStoreUrl() { return onlineStoreUrl; }
    public RealmList<String> getTags() { return tags; }
    /**
     * Tags "new" and "sale" give "new,sale"; no tags give an empty string.
     */
    public String getTagsText() { return String.join(",", tags); }
    public RealmList<String> getCollections() { return collections; }
    public RealmList<Variant> getVariants() { return variants; }
    public RealmList<ProductImage> getImages() { return images; }
    public boolean isAvailableForSale() { return availableForSale; }
    public boolean isFavorite() { return favorite; }
    public void setFavorite(boolean favorite) { this.favorite = favorite; }
}
