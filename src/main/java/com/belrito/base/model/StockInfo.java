package com.belrito.base.model;

/**
 * Two public flags with no logic; both start as false.
 */
public class StockInfo {
    public boolean hasLowStock;
    public boolean hasSku;
}
