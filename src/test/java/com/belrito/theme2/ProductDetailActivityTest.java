/*
 * Robolectric tests that open Theme2ProductDetailActivity through an intent, drive its views,
 * listeners and EventBus, and check the resulting texts, Realm data, cart contents, logs and
 * started intents. Helpers open the screen and idle the main looper, poll for answers from worker
 * threads, and rewrite stored settings through JSON. Every posted event is recorded in events.
 * Activities opened in a test are destroyed after it and the EventBus registration is removed, so
 * tests do not see each other's screens or events.
 */
package com.belrito.theme2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrito.BelritoApplication;
import com.belrito.base.event.CartUpdatedEvent;
import com.belrito.base.event.ProductPositionEvent;
import com.belrito.base.event.cart.AddToCartRequestEvent;
import com.belrito.base.model.AppConfig;
import com.belrito.base.model.Integration;
import com.belrito.base.model.Page;
import com.belrito.base.model.Product;
import com.belrito.base.model.ShopConfig;
import com.belrito.base.model.ThemeConfig;
import com.belrito.base.util.RealmDataHelper;
import com.belrito.base.view.BelritoTextView;
import com.belrito.theme2.activity.Theme2ProductDetailActivity;
import com.belrito.theme2.activity.Theme2ShowPhotoActivity;
import com.belrito.theme2.fragment.Theme2ProductDetailFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.Realm;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.KiwiServer;

/** Opens the screen on stubs/shop.json as Android would; products: shirt (S with no quantity/M/L), tee (one default variant), scarf (sold out). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ProductDetailActivityTest {
    /**
     * Product ids used as opaque keys in intents and Realm lookups.
     */
    public static final String SHIRT = "Z2lkOi8vc2hvcGlmeS9Qcm9kdWN0LzcwMDE=", TEE = "Z2lkOi8vc2hvcGlmeS9Qcm9kdWN0LzcwMDI=",
            SCARF = "Z2lkOi8vc2hvcGlmeS9Qcm9kdWN0LzcwMDM=";
    /**
     * Every controller made by open, so close can destroy all of them.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Filled by onEvent; tests read the last entry to see what was posted most recently.
     */
    public final List<Object> events = new ArrayList<>();

    /**
     * Subscribing to Object receives every posted event, because EventBus delivers events to
     * subscribers of their supertypes by default.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @After
    public void close() {
        controllers.forEach(ActivityController::destroy);
        // Unregistering lets the next test register again. EventBus throws when the same
        // subscriber registers twice, which is why open checks first.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Opens the screen as a launch would: an intent with the id array under "productIdList" and
     * the start index under "position". setup then runs the activity from create through resume,
     * and idle runs what it posted. Returns the live activity.
     */
    protected Theme2ProductDetailActivity open(int position, String... ids) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        var intent = new Intent(RuntimeEnvironment.getApplication(), Theme2ProductDetailActivity.class)
                .putExtra("productIdList", ids).putExtra("position", position);
        ActivityController<Theme2ProductDetailActivity> controller = Robolectric.buildActivity(Theme2ProductDetailActivity.class, intent);
        controllers.add(controller);
        controller.setup();
        idle();
        return controller.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until done, as answers come from worker threads. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 s. On timeout it returns quietly, and the assertion
        // that follows reports the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
    }

    /** Changes fields of the stored settings object of type. */
    protected static void change(Class<?> type, String fields) {
        // Serializing the stored object with Gson keeps all of its current field values in the
        // merge.
        JsonObject json = new Gson().toJsonTree(Realm.getDefaultInstance().where(type).findFirst()).getAsJsonObject();
        // The given fields replace fields of the same name. JsonParser accepts single-quoted JSON,
        // which several tests pass.
        JsonParser.parseString(fields).getAsJsonObject().entrySet().forEach(field -> json.add(field.getKey(), field.getValue()));
        // Writes the merged object back, replacing the stored values.
        Realm.getDefaultInstance().createOrUpdateObjectFromJson(type, json.toString());
    }

    @Test
    public void opensTheFoundProductsAtPositionAndFinishesWithNone() {
        // The unknown id is dropped, leaving two products, and position 2 still opens Cotton Tee.
        // A list with no known id makes the activity finish.
        var activity = open(2, "unknown", SHIRT, TEE);
        assertEquals(2, activity.productList.size());
        assertEquals("Cotton Tee", activity.productNameTv.getText().toString());
        assertTrue(open(0, "unknown").isFinishing());
    }

    @Test
    public void showsTheSummary() {
        var activity = open(0, SHIRT);
        // The shirt is on sale: the compare price is struck through, the sale price is pink, and
        // the SKU of its first variant, S, is shown.
        assertEquals("£45.00", activity.priceTv.getText().toString());
        assertTrue((activity.priceTv.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(activity.getColor(R.color.base_dark_pink), activity.salePriceTv.getCurrentTextColor());
        assertEquals("SKU: LS-S", activity.vendorTv.getText().toString());
        assertEquals("ADD\nTO\nBASKET", activity.addToCartOpenerView.getText().toString());

        // The tee's single default variant has no compare price and no SKU, so both views are
        // hidden and the price uses color_69.
        activity = open(0, TEE);
        assertEquals(View.GONE, activity.priceTv.getVisibility());
        assertEquals(activity.getColor(R.color.color_69), activity.salePriceTv.getCurrentTextColor());
        assertEquals(View.GONE, activity.vendorTv.getVisibility());

        // A sold-out product shows "OUT OF STOCK" on three lines; with outOfStockTitleEnabled off
        // it shows "INFORM ME" and the text color checked below.
        assertEquals("OUT\nOF\nSTOCK", open(0, SCARF).addToCartOpenerView.getText().toString());
        change(AppConfig.class, "{\"outOfStockTitleEnabled\":false}");
        activity = open(0, SCARF);
        assertEquals("INFORM\nME", activity.addToCartOpenerView.getText().toString());
        assertEquals(0xFF212121, activity.addToCartOpenerView.getCurrentTextColor());
    }

    @Test
    public void tracksTheProductOnce() {
        var activity = open(0, SHIRT, TEE);
        // Shirt, tee, shirt: the logs hold the screen, event and tracking entries for the shirt,
        // and the viewed list holds 2 entries for 3 visits, so a return visit is not counted
        // again.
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
        var activity = open(0, SHIRT, TEE);
        var page = (Theme2ProductDetailFragment) activity.fragments.get(0);
        // The shirt's page has 3 images.
        assertEquals(3, page.imagePager.getAdapter().getCount());
        // An upward fling (negative y) moves the pager to image 1, and a downward one moves it
        // back to 0; the page only posts the event, and the pager follows it.
        page.gestureListener.onFling(null, null, 0, -900);
        assertEquals(1, page.imagePager.getCurrentItem());
        page.gestureListener.onFling(null, null, 0, 900);
        assertEquals(0, page.imagePager.getCurrentItem());
        // A double tap opens Theme2ShowPhotoActivity on the image currently shown.
        page.gestureListener.onDoubleTap(null);
        assertEquals("file:///android_asset/images/i1.png", shadowOf(activity).getNextStartedActivity().getStringExtra("photoUrl"));
        // Three more upward flings from image 0 reach 1, then 2, then stay at 2, since the double
        // tap afterwards opens i3, the last image.
        for (int i = 0; i < 3; i++) {
            page.gestureListener.onFling(null, null, 0, -900);
        }
        page.gestureListener.onDoubleTap(null);
        assertEquals("file:///android_asset/images/i3.png", shadowOf(activity).getNextStartedActivity().getStringExtra("photoUrl"));

        // A leftward fling (negative x, posted as "right") moves to the next product, and idle
        // lets the page change run. The opposite fling from the second page returns to the shirt.
        page.gestureListener.onFling(null, null, -900, 0);
        idle();
        assertEquals("Cotton Tee", activity.currentProduct.getTitle());
        ((Theme2ProductDetailFragment) activity.fragments.get(1)).gestureListener.onFling(null, null, 900, 0);
        idle();
        assertEquals("Linen Shirt", activity.productNameTv.getText().toString());
    }

    @Test
    public void closeCollapsesTheSheetThenFinishes() {
        var activity = open(0, SHIRT, TEE);
        activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // idleFor lets the sheet finish settling before each check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The close icon collapses the expanded sheet without finishing. A later back finishes and
        // posts a ProductPositionEvent with the current position 0.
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
        var activity = open(0, SHIRT);
        // The collapsed sheet shows exactly the summary block.
        assertEquals(activity.findViewById(R.id.summaryLy).getHeight(), activity.bottomSheetBehavior.getPeekHeight());
        var other = new BelritoTextView(activity);
        other.setMaxLines(7);
        activity.productNameTv.setMaxLines(2);
        // Worked cases of toggleNameMaxLines: with the name at 2 lines and 3 given, other becomes
        // 4; with the name at 4 lines, other becomes 2 whether 4 or 3 is given.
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
        var photo = Robolectric.buildActivity(Theme2ShowPhotoActivity.class,
                new android.content.Intent().putExtra("photoUrl", "file:///android_asset/images/i2.png")).setup().get();
        // Glide loads off the main thread, so the test polls until the drawable is set.
        waitFor(() -> photo.photoIv.getDrawable() != null);
        assertTrue(photo.photoIv.getDrawable() != null);
    }

    private static String text(Activity activity, int parent, int id) {
        // Looking the child up inside parent keeps apart ids that are reused in several included
        // layouts.
        return ((TextView) activity.findViewById(parent).findViewById(id)).getText().toString();
    }

    @Test
    public void tabsShowStoredAndFetchedPages() throws InterruptedException {
        // A page stored before opening is shown as the second tab title. Waiting for 4 tabs covers
        // the pages fetched later, and clicking the third tab loads its HTML into webView.
        Realm.getDefaultInstance().copyToRealmOrUpdate(new Page("sizing", "Stored sizing", "<p>kept</p>", null));
        var activity = open(0, SHIRT);
        waitFor(() -> activity.infoTabsLayout.getChildCount() == 4);
        assertEquals("Stored sizing", ((TextView) activity.infoTabsLayout.getChildAt(1)).getText().toString());
        activity.infoTabsLayout.getChildAt(2).performClick();
        assertEquals("<p>Wash cold.</p>", shadowOf(activity.webView).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void tabsOffShowTheDescription() {
        // With tabs disabled, the product description itself goes to webView.
        change(ThemeConfig.class, "{'productTabsEnabled':false}");
        var activity = open(0, SHIRT);
        assertEquals("<p>A light linen shirt.</p>", shadowOf(activity.webView).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void recommendationsShowRelatedProductsOrHide() throws InterruptedException {
        var shirt = open(0, SHIRT);
        // recyclerView is set once the answer is handled, empty or not. The shirt gets its related
        // products in order; the scarf gets none, so its list is hidden.
        waitFor(() -> shirt.recyclerView != null);
        assertEquals(View.VISIBLE, shirt.recyclerView.getVisibility());
        assertEquals("Cotton Tee", shirt.recommendedAdapter.products.get(0).getTitle());
        assertEquals("Denim Shirt", shirt.recommendedAdapter.products.get(1).getTitle());
        var scarf = open(0, SCARF);
        waitFor(() -> scarf.recyclerView != null);
        assertEquals(View.GONE, scarf.recyclerView.getVisibility());
    }

    @Test
    public void reviewsShowTheAverageAndCount() throws InterruptedException {
        var activity = open(0, SHIRT);
        var block = activity.findViewById(R.id.ratingBarLinearLayoutRB);
        // The shirt's reviews show an average of 4.0 and a count of "(3)".
        waitFor(() -> block.getVisibility() == View.VISIBLE);
        assertEquals(4.0f, ((MaterialRatingBar) activity.findViewById(R.id.rating)).getRating(), 0.01f);
        assertEquals("(3)", text(activity, R.id.ratingBarLinearLayoutRB, R.id.comment_number));
    }

    @Test
    public void failedReviewRequestKeepsTheBlockHidden() throws InterruptedException {
        // With no API key the review request fails. The test waits for the "reviews" log, then
        // idles once more so any posted callback has run before it checks that the block is still
        // GONE.
        BelritoApplication.getInstance().apiKey = null;
        var activity = open(0, SHIRT);
        waitFor(() -> !ShadowLog.getLogsForTag("reviews").isEmpty());
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.ratingBarLinearLayoutRB).getVisibility());
    }

    private static void sizeCharts(String provider, String charts) {
        // Stores an active "sizechart" integration with the given provider; the chart list is
        // passed as a single string value inside the config.
        Realm.getDefaultInstance().createOrUpdateObjectFromJson(Integration.class,
                "{'name':'sizechart','active':true,'config':{'provider':'" + provider + "','sizeCharts':\"" + charts + "\"}}");
    }

    @Test
    public void sizeChartIsPickedByItsConditions() {
        // With the default stored charts, the shirt gets "Shirt size chart".
        assertEquals("Shirt size chart", text(open(0, SHIRT), R.id.sizeChartLy, R.id.sizeChartTv));
        // Chart A needs all of its type and vendor conditions; chart B needs any one of them and
        // tests SALE with both "equal" and "not_equal". The shirt gets B, and because the provider
        // is not kiwi, a click opens the photo screen on B's image.
        sizeCharts("belrito", "[{'title':'A','matchType':'ALL','conditions':[{'field':'product_type','operator':'equal','value':'shirt'},"
                + "{'field':'vendor','operator':'equal','value':'Northwind'}]},{'title':'B','imageUrl':'b.png','matchType':'any',"
                + "'conditions':[{'field':'vendor','operator':'equal','value':'x'},{'field':'product_tag','operator':'not_equal','value':'SALE'},"
                + "{'field':'product_tag','operator':'equal','value':'SALE'}]}]");
        var activity = open(0, SHIRT);
        assertEquals("B", text(activity, R.id.sizeChartLy, R.id.sizeChartTv));
        activity.findViewById(R.id.sizeChartLy).performClick();
        var photo = shadowOf(activity).getNextStartedActivity();
        assertEquals(Theme2ShowPhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("b.png", photo.getStringExtra("photoUrl"));

        // When the only chart fails its vendor condition, the row is hidden and left without a
        // click listener.
        sizeCharts("belrito", "[{'title':'A','matchType':'any','conditions':[{'field':'vendor','operator':'not_equal','value':'Belrito'}]}]");
        var row = open(0, SHIRT).findViewById(R.id.sizeChartLy);
        assertEquals(View.GONE, row.getVisibility());
        assertFalse(row.hasOnClickListeners());
    }

    @Test
    public void kiwiShowsAKnownProductAndHidesAnUnknownOneOrOnFailure() throws Exception {
        // KiwiServer answers the lookups. The second product is a copy of the shirt under an id
        // that the server does not know.
        KiwiServer.start();
        sizeCharts("kiwi", "[{'title':'Kiwi'}]");
        JsonObject unknown = new Gson().toJsonTree(RealmDataHelper.getProductById(Realm.getDefaultInstance(), SHIRT)).getAsJsonObject();
        unknown.addProperty("id", "Z2lkOi8vc2hvcGlmeS9Qcm9kdWN0LzcwMDk=");
        Realm.getDefaultInstance().createOrUpdateObjectFromJson(Product.class, unknown.toString());
        var activity = open(0, SHIRT, "Z2lkOi8vc2hvcGlmeS9Qcm9kdWN0LzcwMDk=", SHIRT);
        var row = activity.findViewById(R.id.sizeChartLy);
        // The first page's shirt shows the row, and a click opens the kiwi size page in a viewer.
        waitFor(() -> row.getVisibility() == View.VISIBLE);
        row.performClick();
        var page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith("https://app.kiwisizing.com/size?shop=belrito.myshopify.com"));
        // Paging to the unknown copy hides the row.
        activity.viewPager.setCurrentItem(1);
        waitFor(() -> row.getVisibility() == View.GONE);
        assertEquals(View.GONE, row.getVisibility());
        // With a blank shop domain, the row, forced visible again, ends up hidden for the shirt on
        // the third page as well.
        change(ShopConfig.class, "{'shopDomain':''}");
        row.setVisibility(View.VISIBLE);
        activity.viewPager.setCurrentItem(2);
        waitFor(() -> row.getVisibility() == View.GONE);
        assertEquals(View.GONE, row.getVisibility());
    }

    @Test
    public void choosingAVariantShowsItsStockSkuAndImage() {
        var activity = open(0, SHIRT);
        // Variant buttons are found by their option tag.
        var medium = activity.variantLayout.findViewWithTag("M");
        // M, with 3 left, shows the warning text in pink with the warning icon, shows its SKU, and
        // moves the image pager to image 1.
        medium.performClick();
        assertEquals("Only 3 left!", text(activity, R.id.variant_quantity_layout, R.id.variantQuantityTv));
        TextView stock = activity.findViewById(R.id.variant_quantity_layout).findViewById(R.id.variantQuantityTv);
        ImageView icon = activity.findViewById(R.id.variant_quantity_layout).findViewById(R.id.variantQuantityIv);
        assertEquals(activity.getColor(R.color.base_dark_pink), stock.getCurrentTextColor());
        assertEquals(R.drawable.stock_warning, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("SKU: LS-M", activity.vendorTv.getText().toString());
        assertEquals(1, ((Theme2ProductDetailFragment) activity.fragments.get(0)).imagePager.getCurrentItem());
        // A second click on M brings back "In stock" with the in-stock color and the shape icon.
        medium.performClick();
        assertEquals("In stock", stock.getText().toString());
        assertEquals(activity.getColor(R.color.in_stock_color), stock.getCurrentTextColor());
        assertEquals(R.drawable.shape, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void stockTextFollowsQuantityAndSettings() {
        var activity = open(0, SHIRT);
        // L shows "Sold out!".
        activity.variantLayout.findViewWithTag("L").performClick();
        assertEquals("Sold out!", text(activity, R.id.variant_quantity_layout, R.id.variantQuantityTv));
        // With lowStockTextEnabled on, M's 3 left reads "Low stock!" instead, and S, which has no
        // quantity, reads "In stock".
        change(ThemeConfig.class, "{'lowStockTextEnabled':true}");
        activity.variantLayout.findViewWithTag("M").performClick();
        assertEquals("Low stock!", text(activity, R.id.variant_quantity_layout, R.id.variantQuantityTv));
        activity.variantLayout.findViewWithTag("S").performClick();
        assertEquals("In stock", text(activity, R.id.variant_quantity_layout, R.id.variantQuantityTv));
    }

    @Test
    public void addsTheChosenAmountOfTheChosenVariant() throws InterruptedException {
        var activity = open(0, SHIRT);
        // M plus two increments gives 3. The first opener tap only expands the collapsed sheet and
        // the second one adds, so the cart holds 3 of v2 and the last event is CartUpdatedEvent.
        activity.variantLayout.findViewWithTag("M").performClick();
        activity.plusButton.performClick();
        activity.plusButton.performClick();
        activity.addToCartOpenerView.performClick();
        waitFor(() -> activity.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED);
        activity.addToCartOpenerView.performClick();
        assertEquals(Map.of("v2", 3), BelritoApplication.getInstance().getCartItems());
        assertTrue(events.get(events.size() - 1) instanceof CartUpdatedEvent);
        assertEquals(View.VISIBLE, activity.addToCartAnimation.getVisibility());
        // A result with request code 700 resets the amount to "1".
        activity.onActivityResult(700, Activity.RESULT_OK, null);
        assertEquals("1", activity.amountTv.getText().toString());
    }

    @Test
    public void refusesWithoutAVariantForSaleAndNeverGoesBelowOne() {
        var activity = open(0, SHIRT);
        // Minus at 1 stays at 1. Adding with no variant chosen, and then with sold-out L, leaves
        // the cart empty.
        activity.minusButton.performClick();
        assertEquals("1", activity.amountTv.getText().toString());
        activity.addToCartButton.performClick();
        activity.variantLayout.findViewWithTag("L").performClick();
        activity.addToCartButton.performClick();
        assertTrue(BelritoApplication.getInstance().getCartItems().isEmpty());
        // Posting AddToCartRequestEvent still adds one of v1.
        EventBus.getDefault().post(new AddToCartRequestEvent());
        assertEquals(Map.of("v1", 1), BelritoApplication.getInstance().getCartItems());
    }

    @Test
    public void favouriteIsStoredAndShown() throws InterruptedException {
        // The click is written to Realm. A new screen for the shirt shows the favourite animation
        // near its end once the composition has loaded.
        open(0, SHIRT).favoriteView.performClick();
        assertTrue(RealmDataHelper.getProductById(Realm.getDefaultInstance(), SHIRT).isFavorite());
        var again = open(0, SHIRT);
        waitFor(() -> again.favoriteView.getComposition() != null);
        assertTrue(again.favoriteView.getProgress() > 0.9f);
    }

    @Test
    public void shareSendsTitleAndLink() {
        var activity = open(0, SHIRT);
        activity.shareIv.performClick();
        // The chooser's EXTRA_INTENT carries the text: title, newline, store link.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Linen Shirt\nhttps://belrito.myshopify.com/products/linen-shirt", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void feedbackOpensTheConfiguredChat() {
        var activity = open(0, SHIRT);
        // The configured chat type is WhatsApp, so its icon is shown and a click opens the chat
        // link with the encoded title.
        assertEquals(R.drawable.chat_whatsapp, shadowOf(activity.feedbackIv.getDrawable()).getCreatedFromResId());
        activity.feedbackIv.performClick();
        assertEquals("https://wa.me/15550001111?text=Linen%20Shirt", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void customizeStartsTheCustomizerForResult() {
        var activity = open(0, TEE);
        // Customize on the tee starts for a result with code 700 and a "productid" query
        // parameter.
        activity.customizeLayout.performClick();
        var started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(700, started.requestCode);
        assertEquals("https://customizer.belrito.test/?productid=7002", started.intent.getDataString());
    }
}
