package com.shopify.buy3;

/** Stand-in for the Storefront API client (see Storefront): its calls are answered in-process. */
public class GraphClient {

    public GraphCall queryGraph(Storefront.QueryRootQuery query) {
        return new GraphCall(query);
    }
}
