package com.belrito.base.model;

/** The product list's model; the detail screen only keeps a field of this type. */
public class ProductModel {
}
