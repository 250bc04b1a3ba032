package io.swagger.client.model;

/** Stand-in for the backend's review summary of a product (see io.swagger.client.ApiClient). */
public class ProductReviews {
    private final Double average;
    private final Integer count;

    public ProductReviews(Double average, Integer count) {
        this.average = average;
        this.count = count;
    }

    public Double getAverage() { return average; }
    public Integer getCount() { return count; }
}
