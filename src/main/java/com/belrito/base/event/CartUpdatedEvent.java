package com.belrito.base.event;

/**
 * An empty marker event; its type is the whole message.
 */
public class CartUpdatedEvent {
}
