package com.belrito.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/** Its animation runs from "not favourite" (first frame) to "favourite" (last frame). */
public class ShopneyFavoriteView extends LottieAnimationView {

    public ShopneyFavoriteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFavorite(boolean favorite) {
        setProgress(favorite ? 1f : 0f);
    }
}
