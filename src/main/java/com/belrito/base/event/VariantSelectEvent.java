package com.belrito.base.event;

import com.belrito.base.model.Variant;

/**
 * Immutable event carrying the variant that matches every chosen option value.
 */
public class VariantSelectEvent {
    public final Variant variant;

    public VariantSelectEvent(Variant variant) {
        this.variant = variant;
    }
}
