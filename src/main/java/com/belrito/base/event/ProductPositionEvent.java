package com.belrito.base.event;

/**
 * Immutable event carrying one position, fixed at construction.
 */
public class ProductPositionEvent {
    public final int position;

    public ProductPositionEvent(int position) {
        this.position = position;
    }
}
