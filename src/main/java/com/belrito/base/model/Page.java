package com.belrito.base.model;

import io.realm.annotations.PrimaryKey;

/**
 * Realm record of a content page, unique by handle; PageLoadCallback writes it, and
 * ProductTabsCallback reads its title and body as a tab.
 */
public class Page {
    @PrimaryKey
    private String handle;
    private String title, body, url;

    public Page(String handle, String title, String body, String url) {
        this.handle = handle;
        this.title = title;
        this.body = body;
        this.url = url;
    }

    public String getTitle() { return title; }
    public String getBody() { return body; }
}
