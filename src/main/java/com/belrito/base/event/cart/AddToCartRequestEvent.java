package com.belrito.base.event.cart;

/**
 * An empty marker event; its type is the whole message.
 */
public class AddToCartRequestEvent {
}
