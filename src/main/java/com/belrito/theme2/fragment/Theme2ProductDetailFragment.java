/*
 * Builds one product page as a NonSwipableViewPager over the product's Realm images, and turns
 * taps and flings on it into ImageSwipeEvents on the default EventBus. onCreateView reads
 * "position" and "productId" from the arguments, so both must be set before the fragment is shown.
 * Each event carries the page position so the receiver can tell which page sent it. The page never
 * changes its own image or product; it only posts.
 */
package com.belrito.theme2.fragment;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrito.base.event.ImageSwipeEvent;
import com.belrito.base.model.ProductImage;
import com.belrito.base.util.RealmDataHelper;
import com.belrito.base.view.NonSwipableViewPager;
import com.bumptech.glide.Glide;

import io.realm.Realm;
import io.realm.RealmList;

import org.greenrobot.eventbus.EventBus;

/** One product page: its images, and the gestures on them as ImageSwipeEvents for the activity. */
public class Theme2ProductDetailFragment extends Fragment {
    public ViewPager imagePager;
    /**
     * Read once in onCreateView; getCount and instantiateItem read it again on every call.
     */
    public RealmList<ProductImage> images;
    public GestureDetector.SimpleOnGestureListener gestureListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int position = requireArguments().getInt("position");
        images = RealmDataHelper.getProductById(Realm.getDefaultInstance(), requireArguments().getString("productId")).getImages();
        imagePager = new NonSwipableViewPager(requireContext());
        imagePager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup pager, int index) {
                ImageView imageView = new ImageView(pager.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(pager.getContext()).load(images.get(index).getUrl()).into(imageView);
                pager.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup pager, int index, Object object) {
                // Removes a page the pager has dropped; instantiateItem builds a fresh one if it
                // is needed again.
                pager.removeView((View) object);
            }
        });
        gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                // Claiming the down event makes the detector report true, so the touch listener
                // consumes the gesture and keeps receiving the moves that form a fling or double
                // tap.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent event) {
                EventBus.getDefault().post(new ImageSwipeEvent(position, "doubleTap"));
                return true;
            }

            /** A fling up shows the next image, down the previous; left goes to the next product, right to the previous. */
            @Override
            public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
                // Ties go to the vertical branch. Example: velocities (0, -900) make 0 > 900
                // false, so the fling is vertical, and -900 < 0 gives "up". Velocities (-900, 0)
                // give "right", which in the tests moves to the next product.
                String direction = Math.abs(velocityX) > Math.abs(velocityY)
                        ? (velocityX < 0 ? "right" : "left") : (velocityY < 0 ? "up" : "down");
                EventBus.getDefault().post(new ImageSwipeEvent(position, direction));
                return true;
            }
        };
        GestureDetector detector = new GestureDetector(requireContext(), gestureListener);
        imagePager.setOnTouchListener((view, event) -> detector.onTouchEvent(event));
        return imagePager;
    }
}
