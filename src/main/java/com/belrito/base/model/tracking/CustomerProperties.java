package com.belrito.base.model.tracking;

/** The viewer's properties; this app tracks no personal data, so it holds none. */
public class CustomerProperties {
}
