package com.belrito.theme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.os.Looper;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.event.ProductPositionEvent;
import com.belrito.base.model.AppConfig;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme2.activity.Theme2ProductDetailActivity;
import com.belrito.theme2.activity.Theme2ShowPhotoActivity;
import com.belrito.theme2.fragment.Theme2ProductDetailFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

public class ProductDetailActivityTest extends ScreenTest {

    @Test
    public void opensTheFoundProductsAtPositionAndFinishesWithNone() {
        Theme2ProductDetailActivity activity = open(1, "unknown", SHIRT, TEE);
        assertEquals(2, activity.productList.size());
        assertEquals("Cotton Tee", activity.productNameTv.getText().toString());
        assertTrue(open(0, "unknown").isFinishing());
    }

    @Test
    public void showsTheSummary() {
        Theme2ProductDetailActivity activity = open(0, SHIRT);
        assertEquals("£45.00", activity.priceTv.getText().toString());
        assertTrue((activity.priceTv.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(activity.getColor(R.color.base_dark_pink), activity.salePriceTv.getCurrentTextColor());
        assertEquals("SKU: LS-S", activity.vendorTv.getText().toString());
        assertEquals("ADD\nTO\nBASKET", activity.addToCartOpenerView.getText().toString());

        activity = open(0, TEE);
        assertEquals(View.GONE, activity.priceTv.getVisibility());
        assertEquals(activity.getColor(R.color.color_69), activity.salePriceTv.getCurrentTextColor());
        assertEquals(View.GONE, activity.vendorTv.getVisibility());

        assertEquals("OUT\nOF\nSTOCK", open(0, SCARF).addToCartOpenerView.getText().toString());
        change(AppConfig.class, "{\"outOfStockTitleEnabled\":false}");
        activity = open(0, SCARF);
        assertEquals("INFORM\nME", activity.addToCartOpenerView.getText().toString());
        assertEquals(0xFF212121, activity.addToCartOpenerView.getCurrentTextColor());
    }

    @Test
    public void tracksTheProductOnce() {
        Theme2ProductDetailActivity activity = open(0, SHIRT, TEE);
        activity.viewPager.setCurrentItem(1);
        activity.viewPager.setCurrentItem(0);
        String log = ShadowLog.getLogs().stream().map(item -> item.tag + " " + item.msg).reduce("", String::concat);
        assertTrue(log.contains("analytics screen PRODUCT_DETAIL/Linen Shirt"));
        assertTrue(log.contains("analytics event {\"productName\":\"Linen Shirt\"}"));
        assertTrue(log.contains("facebook fb_mobile_content_view 30.0"));
        assertTrue(log.contains("tracking sent {\"event\":\"Product Viewed\",\"properties\":{\"productId\":\"" + SHIRT));
        assertEquals(2, BelritoApplication.getInstance().viewedProducts.size());
    }

    @Test
    public void gesturesStepImagesMoveProductsAndOpenThePhoto() {
        Theme2ProductDetailActivity activity = open(0, SHIRT, TEE);
        Theme2ProductDetailFragment page = (Theme2ProductDetailFragment) activity.fragments.get(0);
        assertEquals(3, page.imagePager.getAdapter().getCount());
        page.gestureListener.onFling(null, null, 0, -900);
        assertEquals(1, page.imagePager.getCurrentItem());
        page.gestureListener.onFling(null, null, 0, 900);
        assertEquals(0, page.imagePager.getCurrentItem());
        page.gestureListener.onDoubleTap(null);
        assertEquals("file:///android_asset/images/i1.png", shadowOf(activity).getNextStartedActivity().getStringExtra("photoUrl"));

        page.gestureListener.onFling(null, null, -900, 0);
        idle();
        assertEquals("Cotton Tee", activity.currentProduct.getTitle());
        ((Theme2ProductDetailFragment) activity.fragments.get(1)).gestureListener.onFling(null, null, 900, 0);
        idle();
        assertEquals("Linen Shirt", activity.productNameTv.getText().toString());
    }

    @Test
    public void closeCollapsesTheSheetThenFinishes() {
        Theme2ProductDetailActivity activity = open(0, SHIRT, TEE);
        activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.closeIv.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, activity.bottomSheetBehavior.getState());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(activity.isFinishing());
        assertEquals(0, ((ProductPositionEvent) events.get(events.size() - 1)).position);
    }

    @Test
    public void sheetPeeksTheSummaryAndNameLinesToggle() {
        Theme2ProductDetailActivity activity = open(0, SHIRT);
        assertEquals(activity.findViewById(R.id.summaryLy).getHeight(), activity.bottomSheetBehavior.getPeekHeight());
        BelritoTextView other = new BelritoTextView(activity);
        other.setMaxLines(7);
        activity.productNameTv.setMaxLines(2);
        Theme2ProductDetailActivity.toggleNameMaxLines(activity, other, 3);
        assertEquals(4, other.getMaxLines());
        activity.productNameTv.setMaxLines(4);
        Theme2ProductDetailActivity.toggleNameMaxLines(activity, other, 4);
        assertEquals(2, other.getMaxLines());
        Theme2ProductDetailActivity.toggleNameMaxLines(activity, other, 3);
        assertEquals(2, other.getMaxLines());
    }

    @Test
    public void photoScreenShowsThePhoto() throws InterruptedException {
        Theme2ShowPhotoActivity photo = Robolectric.buildActivity(Theme2ShowPhotoActivity.class,
                new android.content.Intent().putExtra("photoUrl", "file:///android_asset/images/i2.png")).setup().get();
        waitFor(() -> photo.photoIv.getDrawable() != null);
        assertTrue(photo.photoIv.getDrawable() != null);
    }
}
