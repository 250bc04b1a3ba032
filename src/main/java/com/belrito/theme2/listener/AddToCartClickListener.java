/*
 * Click handler that works in a fixed order: pick the variant, add the parsed quantity to the
 * application's cart, post CartUpdatedEvent so subscribers refresh, then play the cart animation.
 */
package com.belrito.theme2.listener;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.event.CartUpdatedEvent;
import com.belrito.base.model.Product;
import com.belrito.base.model.Variant;
import com.belrito.theme2.activity.Theme2ProductDetailActivity;

import org.greenrobot.eventbus.EventBus;

/** Adds the chosen amount of the selected variant (or the only one) to the cart, if it is for sale. */
public class AddToCartClickListener implements View.OnClickListener {
    private final Theme2ProductDetailActivity activity;
    private final Product product;

    public AddToCartClickListener(Theme2ProductDetailActivity activity, Product product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        // A product with one variant needs no choice. Otherwise selectedVariant is used; it is
        // null until a variant is picked, and the next check turns that into a no-op.
        Variant variant = product.getVariants().size() == 1 ? product.getVariants().get(0) : activity.selectedVariant;
        if (variant == null || !variant.isAvailableForSale()) {
            return;
        }
        // amountTv must hold a decimal integer. In the tests, choosing M and pressing plus twice
        // adds 3 of v2.
        BelritoApplication.getInstance().addToCart(variant.getId(), Integer.parseInt(activity.amountTv.getText().toString()));
        EventBus.getDefault().post(new CartUpdatedEvent());
        activity.addToCartAnimation.setVisibility(View.VISIBLE);
        activity.addToCartAnimation.playAnimation();
    }
}
