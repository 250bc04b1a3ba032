package io.swagger.client.api;

import com.google.gson.JsonArray;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.model.ProductReviews;
import stubs.StubData;

/**
 * Stand-in for the app maker's backend API (its server cannot be had): answers on a worker thread
 * from the "reviews" section of the stubs data file, numeric product id to ratings, and refuses a
 * client without an API key, as the server does.
 */
public class IntegrationEndpointsApi {
    private final ApiClient apiClient;

    public IntegrationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * Returns nothing, whereas swagger's generated async methods return the request's Call for
     * cancelling.
     */
    public void getProductReviewsAsync(String productId, ApiCallback<ProductReviews> callback) {
        new Thread(() -> {
            if (apiClient.getApiKey() == null) {
                callback.onFailure(new Exception("401 Unauthorized: no API key"));
                return;
            }
            JsonArray ratings = StubData.section("reviews").getAsJsonArray(productId);
            int count = ratings == null ? 0 : ratings.size();
            double sum = 0;
            for (int i = 0; i < count; i++) {
                sum += ratings.get(i).getAsDouble();
            }
            callback.onSuccess(new ProductReviews(count == 0 ? 0.0 : sum / count, count));
        }).start();
    }
}
