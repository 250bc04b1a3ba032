/*
 * Animator callbacks on the activity's addToCartAnimation view. The view is set to GONE at the end
 * rather than INVISIBLE, so the finished view takes no layout space; AddToCartClickListener also
 * makes it visible before calling playAnimation.
 */
package com.belrito.theme2.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.belrito.theme2.activity.Theme2ProductDetailActivity;

/** The add-to-cart animation shows while it plays. */
public class AddToCartAnimationListener extends AnimatorListenerAdapter {
    private final Theme2ProductDetailActivity activity;

    public AddToCartAnimationListener(Theme2ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.addToCartAnimation.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.addToCartAnimation.setVisibility(View.GONE);
    }
}
