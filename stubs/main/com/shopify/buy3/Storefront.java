package com.shopify.buy3;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.shopify.graphql.support.ID;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Stand-in for the Storefront API's query and answer types: the shop's server cannot be had. A query
 * records what it asks for, and answer() computes the answer from the "storefront" section of the
 * stubs data file (pages, and the catalogue of products), with only the fields asked for.
 */
public class Storefront {
    private static final Gson GSON = new Gson();

    public static QueryRootQuery query(Consumer<QueryRootQuery> definition) {
        QueryRootQuery query = new QueryRootQuery();
        definition.accept(query);
        return query;
    }

    public static class QueryRootQuery {
        private String pageHandle;
        private final PageQuery page = new PageQuery();
        private ID recommendedFor;
        private final ProductQuery product = new ProductQuery();

        public QueryRootQuery pageByHandle(String handle, Consumer<PageQuery> definition) {
            pageHandle = handle;
            definition.accept(page);
            return this;
        }

        public QueryRootQuery productRecommendations(ID productId, Consumer<ProductQuery> definition) {
            recommendedFor = productId;
            definition.accept(product);
            return this;
        }

        /**
         * Computed in-process from the data file, where the SDK sends the query as GraphQL to the
         * shop and parses its reply.
         */
        QueryRoot answer(JsonObject shop) {
            QueryRoot root = new QueryRoot();
            if (pageHandle != null) {
                JsonObject found = find(shop.getAsJsonArray("pages"), "handle", pageHandle);
                root.pageByHandle = found == null ? null : GSON.fromJson(page.select(found), Page.class);
            }
            if (recommendedFor != null) {
                JsonObject asked = find(shop.getAsJsonArray("products"), "id", recommendedFor.toString());
                root.productRecommendations = new ArrayList<>();
                // Recommendations here are every other catalogue product related to the asked one,
                // in file order; Shopify's server chooses its recommendations itself.
                for (JsonElement other : shop.getAsJsonArray("products")) {
                    if (asked != null && other != asked && related(asked, other.getAsJsonObject())) {
                        root.productRecommendations.add(GSON.fromJson(product.select(other.getAsJsonObject()), Product.class));
                    }
                }
            }
            return root;
        }

        /** Related: the same product type or vendor, or a collection in common. */
        private static boolean related(JsonObject a, JsonObject b) {
            boolean related = a.get("productType").equals(b.get("productType")) || a.get("vendor").equals(b.get("vendor"));
            for (JsonElement collection : b.getAsJsonArray("collections")) {
                related |= a.getAsJsonArray("collections").contains(collection);
            }
            return related;
        }

        private static JsonObject find(JsonArray list, String key, String value) {
            for (JsonElement element : list) {
                if (value.equals(element.getAsJsonObject().get(key).getAsString())) {
                    return element.getAsJsonObject();
                }
            }
            return null;
        }
    }

    /** The fields a query asks for. */
    static class Selection {
        final Set<String> fields = new HashSet<>();

        JsonObject select(JsonObject source) {
            JsonObject selected = new JsonObject();
            for (String field : fields) {
                if (source.has(field)) {
                    selected.add(field, source.get(field));
                }
            }
            return selected;
        }
    }

    public static class PageQuery extends Selection {
        public PageQuery body() { fields.add("body"); return this; }
        public PageQuery handle() { fields.add("handle"); return this; }
        public PageQuery title() { fields.add("title"); return this; }
        public PageQuery url() { fields.add("url"); return this; }
    }

    public static class ProductQuery extends Selection {
        public ProductQuery id() { fields.add("id"); return this; }
        public ProductQuery title() { fields.add("title"); return this; }
        public ProductQuery image() { fields.add("image"); return this; }
        public ProductQuery price() { fields.add("price"); return this; }
    }

    public static class QueryRoot {
        private Page pageByHandle;
        private List<Product> productRecommendations;

        public Page getPageByHandle() { return pageByHandle; }
        public List<Product> getProductRecommendations() { return productRecommendations; }
    }

    public static class Page {
        private String body, handle, title, url;

        public String getBody() { return body; }
        public String getHandle() { return handle; }
        public String getTitle() { return title; }
        public String getUrl() { return url; }
    }

    public static class Product {
        private String id, title, image, price;

        public String getId() { return id; }
        public String getTitle() { return title; }
        public String getImage() { return image; }
        public String getPrice() { return price; }
    }
}
