package com.belrito.theme2.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

/** Shows the photo at the extra "photoUrl". */
public class Theme2ShowPhotoActivity extends FragmentActivity {
    public ImageView photoIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoIv = new ImageView(this);
        setContentView(photoIv);
        f.f.a.h_2.i(this).k(getIntent().getStringExtra("photoUrl")).k(photoIv);
    }
}
