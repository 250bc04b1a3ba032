package com.belrito.base.model;

import io.realm.RealmList;
import io.realm.annotations.PrimaryKey;

/**
 * Realm record of one variant, unique by id. Theme2BaseActivity matches its selectedOptions
 * against the user's choices and shows its price strings as text.
 */
public class Variant {
    @PrimaryKey
    private String id;
    private String sku, price, compareAtPrice;
    /**
     * Boxed, so null is possible and is not the same as zero stock.
     */
    private Integer quantityAvailable;
    private boolean availableForSale;
    private RealmList<SelectedOption> selectedOptions = new RealmList<>();
    private RealmList<ProductImage> images = new RealmList<>();

    public String getId() { return id; }
    public String getSku() { return sku; }
    public String getPrice() { return price; }
    public String getCompareAtPrice() { return compareAtPrice; }
    public Integer getQuantityAvailable() { return quantityAvailable; }
    public boolean isAvailableForSale() { return availableForSale; }
    public RealmList<SelectedOption> getSelectedOptions() { return selectedOptions; }
    public RealmList<ProductImage> getImages() { return images; }
}
