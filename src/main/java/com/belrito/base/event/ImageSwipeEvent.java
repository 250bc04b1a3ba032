package com.belrito.base.event;

/** A gesture on the images of the product page at position: doubleTap, up, down, left or right. */
public class ImageSwipeEvent {
    public final int position;
    public final String direction;

    public ImageSwipeEvent(int position, String direction) {
        this.position = position;
        this.direction = direction;
    }
}
