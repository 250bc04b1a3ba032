/*
 * Full-screen photo viewer with no layout file: onCreate builds a bare ImageView as the whole
 * content view, and Glide then loads the URL from the intent into it asynchronously.
 */
package com.belrito.theme2.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/** Shows the photo at the extra "photoUrl". */
public class Theme2ShowPhotoActivity extends FragmentActivity {
    public ImageView photoIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoIv = new ImageView(this);
        setContentView(photoIv);
        Glide.with(this).load(getIntent().getStringExtra("photoUrl")).into(photoIv);
    }
}
