package com.belrito.base.event;

/**
 * Empty marker event that Theme2BaseActivity posts when an option value is cleared.
 */
public class VariantDeselectEvent {
}
