/*
 * Shows a swipeable pager of products, opened with an array of product ids and a start position,
 * and fills one shared detail panel for whichever product is on screen. onCreate looks each id up
 * in Realm, builds one fragment per product through ProductPagerAdapter, and calls showProduct for
 * the start page; every later page change calls showProduct again. showProduct rebinds prices,
 * favorite state, info tabs, recommendations, reviews, the size chart, stock flags, the cart
 * button and the customize button. Variant select and deselect events then update the stock text,
 * the variant info line and the image pager. The fields selectedVariant, currentProduct,
 * currentVariantIndex, variantFlags and the fragments map hold the state that these handlers
 * share.
 */
package com.belrito.theme2.activity;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.fatboyindustrial.gsonjodatime.Converters;
import com.fatboyindustrial.gsonjodatime.DateTimeConverter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.belrito.BelritoApplication;
import com.belrito.base.adapter.RecommendedProductsAdapter;
import com.belrito.base.event.CartUpdatedEvent;
import com.belrito.base.event.ImageSwipeEvent;
import com.belrito.base.event.ProductPositionEvent;
import com.belrito.base.event.VariantDeselectEvent;
import com.belrito.base.event.VariantSelectEvent;
import com.belrito.base.event.cart.AddToCartRequestEvent;
import com.belrito.base.helper.KiwiErrorListener;
import com.belrito.base.helper.KiwiResponseListener;
import com.belrito.base.helper.PageLoadCallback;
import com.belrito.base.helper.ProductTabsCallback;
import com.belrito.base.model.FeatureFlags;
import com.belrito.base.model.FontType;
import com.belrito.base.model.Product;
import com.belrito.base.model.ProductImage;
import com.belrito.base.model.ProductModel;
import com.belrito.base.model.StockInfo;
import com.belrito.base.model.TrackingEvent;
import com.belrito.base.model.Variant;
import com.belrito.base.model.sizechart.SizeChart;
import com.belrito.base.model.sizechart.SizeChartCondition;
import com.belrito.base.model.tracking.CustomerProperties;
import com.belrito.base.model.tracking.ProductViewedProperties;
import com.belrito.base.network.GraphQueries;
import com.belrito.base.network.PageQueryCallback;
import com.belrito.base.network.RecommendationsQueryCallback;
import com.belrito.base.network.ReviewsApiCallback;
import com.belrito.base.util.AnalyticsManager;
import com.belrito.base.util.CommonFunctions;
import com.belrito.base.util.RealmDataHelper;
import com.belrito.base.util.TrackingHelper;
import com.belrito.base.view.CustomStickScrollView;
import com.belrito.base.view.BelritoTextView;
import com.belrito.base.view.NonSwipableViewPager;
import com.belrito.base.view.ShopneyChatButton;
import com.belrito.base.view.ShopneyFavoriteView;
import com.belrito.base.widget.ViewPagerScroller;
import com.belrito.theme2.R;
import com.belrito.theme2.fragment.Theme2ProductDetailFragment;
import com.belrito.theme2.listener.AddToCartAnimationListener;
import com.belrito.theme2.listener.AddToCartClickListener;
import com.belrito.theme2.listener.AddToCartOpenerClickListener;
import com.belrito.theme2.listener.CloseClickListener;
import com.belrito.theme2.listener.CustomizeClickListener;
import com.belrito.theme2.listener.FavoriteClickListener;
import com.belrito.theme2.listener.FeedbackClickListener;
import com.belrito.theme2.listener.KiwiSizeChartCallback;
import com.belrito.theme2.listener.MinusClickListener;
import com.belrito.theme2.listener.PlusClickListener;
import com.belrito.theme2.listener.RecommendationsListener;
import com.belrito.theme2.listener.ReviewResultListener;
import com.belrito.theme2.listener.ShareClickListener;
import com.belrito.theme2.listener.SizeChartClickListener;
import com.belrito.theme2.listener.SummaryLayoutListener;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;

import io.realm.Realm;
import io.realm.RealmList;

import io.swagger.client.ApiClient;
import io.swagger.client.api.IntegrationEndpointsApi;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Ref;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Most fields are public, and the listener classes built here receive the activity itself, so they
 * can read and change this shared state directly.
 */
public class Theme2ProductDetailActivity extends Theme2BaseActivity {

    /**
     * Used as the lower bound when checking that a product has any variants.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Raw ids from the "productIdList" intent extra; ids not found in Realm have no entry in
     * productList, so indexes here and there can differ.
     */
    public String[] productIds;
    /**
     * Index into productList, not productIds, of the product on screen; showProduct sets it on
     * every call.
     */
    public int currentPosition;
    public NonSwipableViewPager viewPager;
    /**
     * Index of the image on screen in the current product's image pager; double tap opens this
     * index, and variant selection and vertical swipes update it.
     */
    public int currentVariantIndex = 0;

    /**
     * Products found in Realm, in intent order; the pager adapter receives this list, so adapter
     * positions match its indexes.
     */
    public ArrayList<Product> productList;
    public ProductPagerAdapter pagerAdapter;
    public Product currentProduct;
    /**
     * Read once, when the activity instance is built, from the theme config in the default Realm;
     * onCreate uses it to hide the quantity row.
     */
    public boolean hideQuantity = RealmDataHelper.getThemeConfig(Realm.getDefaultInstance()).isQuantityHidden();
    public BelritoTextView quantityTv;
    public ImageView shareIv;
    public BelritoTextView productNameTv, vendorTv;
    public View toolbarBgView;
    public View dividerView;
    public AnimatorSet toolbarAnimator;
    public BelritoTextView priceTv,salePriceTv;
    public BelritoTextView addToCartButton;
    public BelritoTextView addToCartOpenerView;
    public ImageView closeIv;
    public ViewGroup cartLayout;
    public LinearLayout infoTabsLayout;
    public ImageView feedbackIv;
    public FrameLayout variantLayout;
    /**
     * Null means no variant is chosen; updateVariantQuantity then shows the plain in-stock text.
     */
    public Variant selectedVariant;
    public ViewGroup quantityRoot;
    public ViewGroup headerLayout;
    public BelritoTextView amountTv, infoTv;
    public ImageView minusButton, plusButton;
    public LottieAnimationView addToCartAnimation;
    public CustomStickScrollView scrollView;
    public ShopneyFavoriteView favoriteView;
    public ProductModel productModel;
    /**
     * Stock summary of the current product, rebuilt by each showProduct call before
     * updateVariantQuantity reads hasLowStock and setVendorText receives hasSku.
     */
    public StockInfo variantFlags;
    public Context context;

    public LinearLayout customizeLayout;
    public BelritoTextView customizeTv;
    public ImageView customizeIv;

    public ArrayList<Product> pendingProducts = new ArrayList<>();
    public WebView webView;
    public BottomSheetBehavior bottomSheetBehavior;
    public View bottomSheetView;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public RecommendedProductsAdapter recommendedAdapter;
    /**
     * Fragments the pager has created, keyed by adapter position; getItem adds entries and
     * destroyItem removes them, so off-screen positions can return null.
     */
    public Map<Integer, Fragment> fragments;

    /**
     * Toggles the name between two and four lines, but only in two states: with a line count of 4
     * and a max of 4 it sets 2, and with a count of 3 and a max of 2 it sets 4. Any other pair,
     * such as a count of 1, leaves the view as it is. The max is read from activity.productNameTv,
     * while the result goes to the view passed in.
     */
    public static void toggleNameMaxLines(Theme2ProductDetailActivity activity, BelritoTextView view, int lineCount) {
        if (lineCount == 4 && activity.productNameTv.getMaxLines() == 4
                || lineCount == 3 && activity.productNameTv.getMaxLines() == 2) {
            if (lineCount == 4) {
                view.setMaxLines(2);
            } else {
                view.setMaxLines(4);
            }
        }
    }

    /**
     * Fills the stock line for the current product, and only when the theme enables stock info and
     * variantFlags.hasLowStock is set; otherwise both stock layouts stay hidden. variantFlags must
     * already be set, which showProduct does before it calls this.
     */
    public final void updateVariantQuantity(final Product product) {
        if (RealmDataHelper.getThemeConfig(Realm.getDefaultInstance()).isStockInfoEnabled()) {
            final ViewGroup variantQuantityLayout = findViewById(R.id.variant_quantity_layout);
            final ViewGroup noVariantStockLayout = findViewById(R.id.no_variant_stock_layout);
            // Both layouts are hidden first, so only the one chosen below is visible after each
            // call.
            variantQuantityLayout.setVisibility(View.GONE);
            noVariantStockLayout.setVisibility(View.GONE);
            if (variantFlags.hasLowStock) {
                BelritoTextView quantityTv;
                ImageView imageView;

                // A single variant whose first option value is empty counts as a product without
                // real variants, so the separate no-variant layout is used.
                if (product.getVariants().size() == 1
                        && TextUtils.isEmpty(product.getVariants().get(0).getSelectedOptions().get(0).getValue())) {
                    noVariantStockLayout.setVisibility(View.VISIBLE);
                    quantityTv = noVariantStockLayout.findViewById(R.id.variantQuantityTv);
                    imageView = noVariantStockLayout.findViewById(R.id.variantQuantityIv);
                } else {
                    variantQuantityLayout.setVisibility(View.VISIBLE);
                    quantityTv = variantQuantityLayout.findViewById(R.id.variantQuantityTv);
                    imageView = variantQuantityLayout.findViewById(R.id.variantQuantityIv);
                }
                quantityTv.applyFont(this, CommonFunctions.getFontName(this,
                        FontType.DEFAULT.toString()));
                if (product.getVariants() != null
                        && product.getVariants().size() > DEFAULT_VALUE) {

                    // Without a selected variant the text is always the in-stock wording, and no
                    // count is shown.
                    if (selectedVariant == null) {
                        quantityTv.setText(CommonFunctions.toCapitalize(BelritoApplication.getInstance().getResources()
                                .getString(R.string.product_detail_in_stock)));
                    } else {

                        // The policy only decides the wording when 1 to threshold units are left:
                        // "continue" gives the low-stock text, while "deny" keeps the count text.
                        String inventoryPolicy = "deny";
                        if (RealmDataHelper.getThemeConfig(Realm.getDefaultInstance()).isLowStockTextEnabled()) {
                            inventoryPolicy = "continue";
                        }

                        String quantity = BelritoApplication.getInstance().getResources()
                                .getString(R.string.product_detail_left_stock);
                        // A variant with no quantity value counts as none left.
                        int quantityAvailable = selectedVariant.getQuantityAvailable() == null
                                ? 0 : selectedVariant.getQuantityAvailable();

                        // Puts the count into the resource's placeholder: with a resource of "Only
                        // £#$ left" and 3 available, the text becomes "Only 3 left", and the step
                        // below makes it "Only 3 left!".
                        quantity = quantity.replace("£#$",
                                String.valueOf(quantityAvailable));

                        String lastCharacter = quantity.substring(quantity.length() - 1);

                        if (!lastCharacter.equals("!")) {
                            quantity = quantity + "!";
                        }
                        quantity = CommonFunctions.toCapitalize(quantity);
                        // Worked cases with a threshold of 5: 10 available gives in stock; 3 gives
                        // low stock or "3 left!"; 0 gives in stock if the variant is still for
                        // sale, or sold out followed by "!" if it is not.
                        if (RealmDataHelper.getThemeConfig(Realm.getDefaultInstance()).getLowStockThreshold()
                                >= quantityAvailable) {
                            if (quantityAvailable <= 0) {
                                if (selectedVariant.isAvailableForSale()) {
                                    quantity = CommonFunctions.toCapitalize(BelritoApplication.getInstance().getResources()
                                            .getString(R.string.product_detail_in_stock));
                                } else {
                                    quantity = CommonFunctions.toCapitalize(BelritoApplication.getInstance().getResources()
                                            .getString(R.string.product_list_text_sold_out)
                                            + "!");
                                }
                            } else {
                                if (inventoryPolicy.equals("continue")) {
                                    quantity = CommonFunctions.toCapitalize(BelritoApplication.getInstance().getResources()
                                            .getString(R.string.product_detail_low_stock));
                                }
                            }
                        } else {
                            quantity = CommonFunctions.toCapitalize(BelritoApplication.getInstance().getResources()
                                    .getString(R.string.product_detail_in_stock));
                        }

                        quantityTv.setText(quantity);
                    }
                }

                // The color and icon come from comparing the shown text with the capitalized
                // in-stock string, so any other wording, such as low stock, a count or sold out,
                // gets the warning color and icon.
                if (quantityTv.getText().equals(CommonFunctions.toCapitalize(BelritoApplication.getInstance().getResources()
                        .getString(R.string.product_detail_in_stock)))) {
                    quantityTv.setTextColor(getResources().getColor(R.color.in_stock_color));
                    imageView.setImageResource(R.drawable.shape);
                } else {
                    quantityTv.setTextColor(getResources().getColor(R.color.base_dark_pink));
                    imageView.setImageResource(R.drawable.stock_warning);
                }
            }

        }
    }

    /**
     * Every space becomes a line break: "ADD TO BASKET" shows as "ADD", "TO" and "BASKET" on three
     * lines, while a one-word label stays unchanged.
     */
    public final void setButtonText(String text){
        // One word per line on the button
        String buttonText = text.contains(" ") ? text.replace(" ", "\n") : text;

        addToCartOpenerView.applyFont(context, CommonFunctions.getFontName(context, FontType.DEFAULT.toString()));
        addToCartOpenerView.setText(buttonText);
    }

    /**
     * Called on each page change, so it re-targets the same favorite view at a new product.
     */
    public final void bindFavorite(final Product product) {

        // Stops an animation still running from the previous product, so the view shows the new
        // product's favorite state at once.
        if (favoriteView.isAnimating()) {
            favoriteView.cancelAnimation();
        }

        favoriteView.setFavorite(product.isFavorite());
        favoriteView.setOnClickListener(new FavoriteClickListener(this,product));

    }

    /**
     * Rebinds the whole detail panel to product and records position as currentPosition. Callers
     * set currentProduct to the same product first, since several steps below read currentProduct
     * instead of the argument. Network work (page tabs, recommendations, reviews, size chart) is
     * only queued here, and the callbacks fill their views later.
     */
    public final void showProduct(final Context myContext, final Product product, int position) {

        currentPosition = position;

        TrackingHelper.getInstance();

        if (product != null) {

            // Logs the screen name as the product-detail screen followed by "/" and the title,
            // then sends the tracker's current event with the product name set on it.
            AnalyticsManager.getInstance().logScreen(Theme2ProductDetailActivity.this,
                    AnalyticsManager.Screen.PRODUCT_DETAIL.toString() + "/" + product.getTitle());

            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            TrackingEvent trackingEvent = analyticsManager.currentEvent;
            trackingEvent.setProductName(product.getTitle());
            analyticsManager.sendEvent(trackingEvent);

            AnalyticsManager facebookTracker = AnalyticsManager.getInstance();
            // The product id is Base64 text of a global id. After decoding, the fixed prefix is
            // removed and the rest is parsed as a number for the content id. The same steps
            // produce the review, size chart and customize ids further down.
            byte[] data = Base64.decode(product.getId(),
                    Base64.DEFAULT);
            String id = "";
            long contentId = 0;
            try {
                id = new String(data, "UTF-8");
                id = id.replace("gid://shopify/Product/", "");

                contentId = Long.parseLong(id);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String productName = product.getTitle();
            String currencyCode = product.getCurrencyCode();
            Double price = product.getPriceAmount();
            if (facebookTracker.facebookEnabled) {
                Bundle bundle = new Bundle();
                bundle.putString("fb_content_id", String.valueOf(contentId));
                bundle.putString("fb_currency", currencyCode);
                bundle.putString("Product Name", productName);
                // A missing price is sent as 0.0, so the event always carries a numeric value.
                double valueToSum = price == null ? 0.0 : price;
                facebookTracker.facebookLogger.logEvent("fb_mobile_content_view", valueToSum, bundle);
            }

            if (FeatureFlags.isEventTrackingEnabled()) {
                JSONObject productViewedEvent;
                try {
                    productViewedEvent = f.q.d.a.a.C("Product Viewed");
                    productViewedEvent.put("properties", f.q.d.a.a.a0(new ProductViewedProperties(
                            product)));
                    productViewedEvent.put("customer_properties", f.q.d.a.a.a0(new CustomerProperties()));
                } catch (Exception e) {
                    // If building the payload fails, productViewedEvent is null and is still passed on.
                    productViewedEvent = null;
                }
                f.q.d.a.a.c0(f.q.d.a.a.r(productViewedEvent));
            }
        }

        productNameTv.setText(product.getTitle());

        bindFavorite(product);

        // A compare-at price means the product is on sale: the old price is shown struck through
        // and the sale price turns pink; without one, the old price is hidden and the sale price
        // uses the plain color.
        if (!TextUtils.isEmpty(product.getCompareAtPriceText())) {
            priceTv.setVisibility(View.VISIBLE);
            priceTv.setText(product.getCompareAtPriceText());
            priceTv.setPaintFlags(priceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            salePriceTv
                    .setTextColor(context.getResources().getColor(R.color.base_dark_pink));

        } else {
            priceTv.setVisibility(View.GONE);

            salePriceTv
                    .setTextColor(context.getResources().getColor(R.color.color_69));
        }

        if (!TextUtils.isEmpty(product.getPriceText())) {
            salePriceTv.setVisibility(View.VISIBLE);
            salePriceTv.setText(product.getPriceText());
        } else {
            salePriceTv.setVisibility(View.GONE);
        }

        // Views from the previous product's tabs are removed, and a new WebView is made for each
        // call, so no content carries over between pages.
        infoTabsLayout.removeAllViews();

        webView = new WebView(getActivityContext());

        // With product tabs on, extra tab pages come from tags; with tabs off, only the product
        // description goes into the tab area.
        if (RealmDataHelper.getThemeConfig(Realm.getDefaultInstance()).isProductTabsEnabled()) {
            infoTabsLayout.setPadding(0, 0, 0, CommonFunctions.dpToPx(this, 8));

            ProductTabsCallback pageServicesOnComplete = new ProductTabsCallback(this, product, infoTabsLayout, webView);

            // Tags like "...__tab...:handle" point to pages shown as extra tabs
            ArrayList<String> tabHandleList = new ArrayList<>();
            for (String tag : product.getTags()) {
                if (tag.contains("__tab") && tag.contains(":")) {
                    // Takes the text between the first and second colon: "size__tab1:size-guide"
                    // gives "size-guide", and "a__tab:b:c" gives "b".
                    String handle = tag.split(":", -1)[1];
                    // Only pages not already stored in Realm are fetched; pages stored before are
                    // left to the tabs callback.
                    if (RealmDataHelper.getPageByHandle(handle) == null) {
                        tabHandleList.add(handle);
                    }
                }
            }

            if (!tabHandleList.isEmpty()) {
                // One counter starts at the number of handles to fetch, and every page callback
                // gets the same counter and the same tabs callback; with two handles it starts at
                // 2.
                Ref.ObjectRef<AtomicInteger> remainingPages = new Ref.ObjectRef<>();
                remainingPages.element = new AtomicInteger(tabHandleList.size());
                for (String handle : tabHandleList) {
                    PageLoadCallback pageLoadCallback = new PageLoadCallback(this, remainingPages, pageServicesOnComplete);
                    Storefront.QueryRootQuery pageQuery = Storefront.query(rootQuery -> rootQuery
                            .pageByHandle(handle, page -> page.body().handle().title().url()));
                    BelritoApplication.getInstance().getGraphClient().queryGraph(pageQuery)
                            .enqueue(new PageQueryCallback(pageLoadCallback));
                }
            } else {
                // Nothing to fetch, so the tab callback is completed at once with true.
                pageServicesOnComplete.onComplete(true);
            }
        } else {
            loadProductDescription(product, webView, infoTabsLayout);
        }

        boolean showRecommended = RealmDataHelper.getThemeConfig(Realm.getDefaultInstance()).isRecommendationsEnabled();

        // When recommendations are off, the section is hidden; when they are on but the id is
        // null, the section keeps its current visibility.
        if (showRecommended) {
            if (product.getId() != null) {
                String id = product.getId();
                RecommendationsListener callback = new RecommendationsListener(this);

                // Asks the storefront API for recommendations for this product id, with fields
                // from GraphQueries.productDefinition; RecommendationsListener handles the result.
                Storefront.QueryRootQuery query = Storefront.query(rootQuery -> rootQuery
                        .productRecommendations(new ID(id), GraphQueries.productDefinition()));

                BelritoApplication.getInstance().getGraphClient().queryGraph(query)
                        .enqueue(new RecommendationsQueryCallback(query, callback));
            }

        } else {
            findViewById(R.id.recommendedLy).setVisibility(View.GONE);
        }

        // Passes currentProduct, which onCreate and onPageSelected set to this same product before
        // the call.
        initVariantViews(myContext, currentProduct, variantLayout, addToCartButton,
                null, null, priceTv, salePriceTv);
        // The quantity always starts at 1 for a newly shown product.
        amountTv.setText("1");

        plusButton.setOnClickListener(new PlusClickListener(this));
        minusButton.setOnClickListener(new MinusClickListener(this));


        final TextView mTxtCommentNumber;

        final LinearLayout mLinearLayoutRB;
        final MaterialRatingBar mRB;

        final String productId = product.getId();

        mTxtCommentNumber = findViewById(R.id.comment_number);
        mLinearLayoutRB = findViewById(R.id.ratingBarLinearLayoutRB);
        mRB = findViewById(R.id.rating);

        // The rating views are reset to hidden, (0) and zero stars before any request, so the
        // previous product's reviews never show while the new request is pending or when reviews
        // are off.
        mLinearLayoutRB.setVisibility(View.GONE);

        mRB.setIsIndicator(true);

        mRB.setActivated(false);

        // A step of 0.1 lets the bar show fractional averages such as 4.3 rather than rounding to
        // half or whole stars.
        mRB.setStepSize(0.1f);

        mTxtCommentNumber.setText("(0)");

        mRB.setRating(0);

        boolean showReviews = FeatureFlags.isIntegrationActive("review");

        if (showReviews) {

            byte[] data = Base64.decode(productId,
                    Base64.DEFAULT);
            long reviewProductId;
            try {
                reviewProductId = Long.parseLong(new String(data, "UTF-8")
                        .replace("gid://shopify/Product/", ""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // When decoding fails this way, the request is sent with id 0.
                reviewProductId = 0L;
            }
            String id = String.valueOf(reviewProductId);

            ReviewResultListener callback =
                    new ReviewResultListener(this, mLinearLayoutRB, mTxtCommentNumber,
                            mRB, productId);

            try {
                BelritoApplication application =
                        BelritoApplication.getInstance();
                ApiClient apiClient = application.apiClient;
                IntegrationEndpointsApi endpointsApi = new IntegrationEndpointsApi(apiClient);
                apiClient.setApiKey(application.apiKey);

                // A new random request id goes both into a default header on the API client and
                // into the callback, so each request can be matched with its response.
                String requestId = UUID.randomUUID().toString();
                endpointsApi.getApiClient().addDefaultHeader("x-shopney-request-id",
                        requestId);

                endpointsApi.getProductReviewsAsync(id,
                        new ReviewsApiCallback(id, requestId, callback));

            } catch (Exception e) {
            }
        }

        // The variant picker and size chart are hidden for a single variant with an empty first
        // option value, or when CommonFunctions.shouldHideVariants says so.
        if ((product.getVariants().size() == 1
                && TextUtils.isEmpty(
                product.getVariants().get(0).getSelectedOptions()
                        .get(0).getValue())
        )
                || CommonFunctions.shouldHideVariants(product)
        ) {
            variantLayout.setVisibility(View.GONE);

            // Size chart operations here

            findViewById(R.id.sizeChartLy).setVisibility(View.GONE);
        } else {
            variantLayout.setVisibility(View.VISIBLE);

            // Size chart operations here

            final ViewGroup sizeChartLayout = findViewById(R.id.sizeChartLy);

            boolean should_show_sizechart_button =
                    FeatureFlags.isIntegrationActive("sizechart");

            // The size chart link needs the size chart integration to be active; otherwise the
            // layout stays hidden.
            if (should_show_sizechart_button) {

                SizeChart sizeChart = null;

                // This repeats the single-default-variant test with null and size checks; such a
                // product gets no chart and falls through to hiding the layout.
                boolean singleDefaultVariant = product.getVariants() != null
                        && product.getVariants().size() == 1
                        && product.getVariants().get(0).getSelectedOptions() != null
                        && product.getVariants().get(0).getSelectedOptions().size() > 0
                        && TextUtils.isEmpty(product.getVariants().get(0).getSelectedOptions().get(0).getValue());

                if (!singleDefaultVariant) {
                    // Charts come as JSON from the integration config. Parsing uses Gson with a
                    // date-time converter, and a parse failure is treated like no charts.
                    String sizeChartsJson = FeatureFlags.getIntegrationConfig("sizechart", "sizeCharts");
                    if (!TextUtils.isEmpty(sizeChartsJson)) {
                        ArrayList<SizeChart> sizeCharts;
                        try {
                            Type listType = new TypeToken<ArrayList<SizeChart>>() {}.getType();
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.registerTypeAdapter(Converters.DATE_TIME_TYPE, new DateTimeConverter());
                            sizeCharts = gsonBuilder.create().fromJson(sizeChartsJson, listType);
                        } catch (Exception e) {
                            sizeCharts = null;
                        }

                        if (sizeCharts != null && sizeCharts.size() != 0) {
                            // For the "kiwi" provider the first chart is used as is, since its
                            // content is fetched from a URL later; other providers match charts to
                            // the product.
                            if (FeatureFlags.isSizeChartProvider("kiwi")) {
                                sizeChart = sizeCharts.get(0);
                            } else {
                                // Pick the first size chart whose conditions match the product's tags, type or vendor
                                for (SizeChart chart : sizeCharts) {
                                    boolean matches;
                                    if (chart == null) {
                                        matches = false;
                                    } else if (chart.getConditions() != null && chart.getConditions().size() > 0) {
                                        ArrayList<Boolean> results = new ArrayList<>();
                                        for (SizeChartCondition condition : chart.getConditions()) {
                                            if ("product_tag".equals(condition.getField())) {
                                                boolean hasTag = false;
                                                for (String tag : product.getTags()) {
                                                    if (condition.getValue().equalsIgnoreCase(tag)) {
                                                        hasTag = true;
                                                        break;
                                                    }
                                                }
                                                // Tag checks ignore case and look for any matching
                                                // tag; "not_equal" turns the result around, so a
                                                // product tagged "Summer" fails a "not_equal summer"
                                                // condition.
                                                results.add("not_equal".equals(condition.getOperator()) ? !hasTag : hasTag);
                                            } else if ("product_type".equals(condition.getField())) {
                                                // Type and vendor conditions compare the whole
                                                // string, ignoring case, again inverted for
                                                // "not_equal".
                                                boolean sameType = condition.getValue().equalsIgnoreCase(product.getProductType());
                                                results.add("not_equal".equals(condition.getOperator()) ? !sameType : sameType);
                                            } else if ("vendor".equals(condition.getField())) {
                                                boolean sameVendor = condition.getValue().equalsIgnoreCase(product.getVendor());
                                                results.add("not_equal".equals(condition.getOperator()) ? !sameVendor : sameVendor);
                                            }
                                        }
                                        // "ALL" needs no false result; any other match type needs
                                        // at least one true. With conditions [tag equal "summer",
                                        // vendor not_equal "Acme"] and a product tagged "summer"
                                        // from vendor "Acme", the results are [true, false], so
                                        // ALL fails and ANY matches. If only unknown fields
                                        // appear, the results are empty, so ALL matches and ANY
                                        // does not.
                                        matches = "ALL".equals(chart.getMatchType()) ? !results.contains(Boolean.FALSE)
                                                : results.contains(Boolean.TRUE);
                                    } else {
                                        // A chart with no conditions matches every product, so it
                                        // catches anything not matched by earlier charts.
                                        matches = true;
                                    }
                                    if (matches) {
                                        sizeChart = chart;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                if (sizeChart != null) {
                    if (FeatureFlags.isSizeChartProvider("kiwi")) {
                        // Uri.Builder encodes each query parameter value.
                        final String scheme = "https";
                        final String type = "size";
                        final String shop = RealmDataHelper.getShopConfig(Realm.getDefaultInstance()).getShopDomain();

                        // Tags and collections are joined into one string each by joinItems before
                        // going into the query.
                        String tags = joinItems(product.getTags());

                        String vendor = product.getVendor();
                        String collections = joinItems(product.getCollections());

                        String id = "";
                        long kiwiProductId = 0;
                        byte[] data = Base64.decode(product.getId(), Base64.DEFAULT);
                        try {
                            id = new String(data, "UTF-8");
                            id = id.replace("gid://shopify/Product/", "");
                            kiwiProductId = Long.parseLong(id);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String productIdString = String.valueOf(kiwiProductId);

                        // Construct the URL.
                        String url = new Uri.Builder().scheme(scheme)
                                .authority("app.kiwisizing.com")
                                .appendPath(type)
                                .appendQueryParameter("shop", shop)
                                .appendQueryParameter("collections", collections)
                                .appendQueryParameter("tags", tags)
                                .appendQueryParameter("product", productIdString)
                                .appendQueryParameter("vendor", vendor)
                                .appendQueryParameter("type", product.getProductType())
                                .appendQueryParameter("source", "storefrontapp")
                                .build()
                                .toString();

                        // The built URL is saved on the chart before the request, so the callback
                        // and a later click can use it.
                        sizeChart.setUrl(url);

                        KiwiSizeChartCallback kiwiVolleyCallback
                                = new KiwiSizeChartCallback(this,sizeChartLayout, sizeChart);
                        StringRequest myReq = new StringRequest(Request.Method.GET,
                                url,
                                new KiwiResponseListener(kiwiVolleyCallback),
                                new KiwiErrorListener(kiwiVolleyCallback));
                        // Only the timeout changes from Volley's defaults; the retry count and
                        // backoff stay standard.
                        int socketTimeout = 30000; // 30 seconds
                        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                        myReq.setRetryPolicy(policy);
                        // The request queue is created on first use and reused for later size
                        // chart requests.
                        if (requestQueue == null) {
                            requestQueue = Volley.newRequestQueue(getActivityContext());
                        }
                        requestQueue.add(myReq);


                    } else {
                        // Non-provider charts are shown at once from their image and title.
                        showSizeChart(sizeChartLayout,sizeChart);
                    }
                } else {
                    sizeChartLayout.setVisibility(View.GONE);
                    // Clearing the listener stops a hidden layout from keeping the click action of
                    // the previous product's chart.
                    sizeChartLayout.setOnClickListener(null);
                }
            } else {
                sizeChartLayout.setVisibility(View.GONE);
            }

        }


        addToCartAnimation.setAnimation("addtocart.json");
        // The same animation view is reused on each page, so old listeners are removed first;
        // otherwise each page change would add one more listener.
        addToCartAnimation.removeAllAnimatorListeners();
        addToCartAnimation.addAnimatorListener(new AddToCartAnimationListener(this));

        addToCartButton.setOnClickListener(new AddToCartClickListener(this,product));

        shareIv.setOnClickListener(new ShareClickListener(this,product));

        if (RealmDataHelper.getAppConfig(Realm.getDefaultInstance()).isFeedbackEnabled()) {
            feedbackIv.setVisibility(View.VISIBLE);
        } else {
            feedbackIv.setVisibility(View.GONE);
        }

        feedbackIv.setOnClickListener(new FeedbackClickListener(this,product));

        // Rebuilds variantFlags. With a low-stock threshold of 5 and variant quantities [0, 3,
        // 12], hasLowStock is true because of the 3. A quantity of 0 never counts, and null
        // quantities are skipped. hasSku is true when any variant has a non-empty SKU.
        RealmList<Variant> variants = product.getVariants();
        StockInfo stockInfo = new StockInfo();
        int lowStockThreshold = RealmDataHelper.getThemeConfig(Realm.getDefaultInstance()).getLowStockThreshold();
        for (Variant itemVariant : variants) {
            if (itemVariant.getQuantityAvailable() != null) {
                int quantityAvailable = itemVariant.getQuantityAvailable();
                if (1 <= quantityAvailable && lowStockThreshold >= quantityAvailable) {
                    stockInfo.hasLowStock = true;
                }
            }
            if (!TextUtils.isEmpty(itemVariant.getSku())) {
                stockInfo.hasSku = true;
            }
        }
        variantFlags = stockInfo;

        // The vendor line first shows the first variant's info; variant select and deselect events
        // replace it later.
        setVendorText(CommonFunctions.getVariantInfoText(product.getVariants()
                        .get(0),
                false, variantFlags.hasSku));

        // For a single-variant product the stock line is not refreshed here, so it keeps whatever
        // the last update left.
        if (product.getVariants().size() > 1) {
            updateVariantQuantity(product);
        }

        BelritoApplication application = BelritoApplication.getInstance();
        try {
            // The product is added to the app's viewed list only when the list exists and does not
            // already contain it. If that check throws, the list is replaced by a new one holding
            // just this product.
            if (application.viewedProducts != null && !application.viewedProducts.contains(product)) {
                application.viewedProducts.add(product);
            }
        } catch (Exception e) {
            application.viewedProducts = new ArrayList<>();
            application.viewedProducts.add(product);
        }

        // Availability is read from currentProduct. For a product not for sale, the opener shows
        // an out-of-stock or inform label with its theme colors swapped.
        if (!currentProduct.isAvailableForSale()) {
            boolean showInformButton = RealmDataHelper.getAppConfig(Realm.getDefaultInstance()).isOutOfStockTitleEnabled();

            if (showInformButton) {
                setButtonText(BelritoApplication.getInstance().getResources()
                        .getString(R.string.basket_out_of_stock_title).toUpperCase());
            } else {
                setButtonText(getString(R.string.product_detail_button_title_inform).toUpperCase());
            }

            addToCartOpenerView.setBackgroundColor(CommonFunctions.getThemeTextColor());
            addToCartOpenerView.setTextColor(CommonFunctions.getThemeColor());
        } else {
            setButtonText(getString(R.string.product_detail_button_title_add_basket).toUpperCase());
            addToCartOpenerView.setBackgroundColor(CommonFunctions.getThemeColor());
            addToCartOpenerView.setTextColor(CommonFunctions.getThemeTextColor());
        }
        customizeLayout = findViewById(R.id.customizeLy);
        customizeTv = findViewById(R.id.customizeTv);
        customizeIv = findViewById(R.id.customizeIv);
        customizeTv.applyFont(context, CommonFunctions.getFontName(context, FontType.MEDIUM.toString()));
        customizeTv.setLetterSpacing(0.075f);
        customizeTv.setTextColor(CommonFunctions.getThemeColor());
        customizeIv.setColorFilter(CommonFunctions.getThemeColor(), android.graphics.PorterDuff.Mode.SRC_IN);

        // The customize button appears only when the integration is on, the tags contain the
        // product marker but not the design marker, and the product is for sale. Its
        // "hideAddToCart" setting can hide both cart controls.
        if (FeatureFlags.isZakekeEnabled() && product.getTagsText()
                .contains("zakeke-product-tag") && !product.getTagsText()
                .contains("zakeke-design-tag") && product.isAvailableForSale()) {
            if ("true".equals(
                    FeatureFlags.getIntegrationValue("zakeke", "hideAddToCart"))) {
                cartLayout.setVisibility(View.GONE);
                addToCartOpenerView.setVisibility(View.GONE);
            }
            customizeLayout.setVisibility(View.VISIBLE);

            String id;
            long zakekeProductId = 0;

            byte[] data = Base64.decode(product.getId(), Base64.DEFAULT);
            try {
                id = new String(data, "UTF-8");
                id = id.replace("gid://shopify/Product/", "");
                zakekeProductId = Long.parseLong(id);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The numeric product id goes to the customize listener as a string, and stays "0" if
            // decoding fails.
            customizeLayout.setOnClickListener(new CustomizeClickListener(this, String.valueOf(zakekeProductId)));
        } else {
            // Cart controls are shown again here, because a previous page may have hidden them.
            customizeLayout.setVisibility(View.GONE);
            cartLayout.setVisibility(View.VISIBLE);
            addToCartOpenerView.setVisibility(View.VISIBLE);
        }

        final ViewTreeObserver summaryLyObserver =
                findViewById(R.id.summaryLy).getViewTreeObserver();
        // The peek height depends on laid-out heights, so it is set after the next layout pass.
        summaryLyObserver
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        View noVariantStockLayout = findViewById(R.id.no_variant_stock_layout);

                        int totalHeight = 0;
                        if (noVariantStockLayout != null &&
                                noVariantStockLayout.getVisibility() == View.VISIBLE) {
                            totalHeight = noVariantStockLayout.getHeight();
                        }
                        // The sheet peeks at the summary height minus the visible no-variant stock
                        // row: a 300 px summary and a 48 px stock row give a 252 px peek.
                        bottomSheetBehavior.setPeekHeight(
                                findViewById(R.id.summaryLy).getHeight() -
                                        totalHeight);
                        scrollView.fullScroll(View.FOCUS_UP);
                        // The listener removes itself after its first run, so each showProduct
                        // call adjusts the peek once.
                        findViewById(R.id.summaryLy).getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                    }
                });
    }

    /**
     * Creates one Theme2ProductDetailFragment per product, passing the id and position as
     * arguments, and keeps the outer fragments map in step with the fragments alive in the pager.
     */
    public class ProductPagerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<Product> products;


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // The entry is removed when the pager destroys a page, so fragments only holds pages
            // that still exist.
            fragments.remove(position);
        }

        public ProductPagerAdapter(FragmentManager fm, ArrayList<Product> products) {
            super(fm);
            this.products = products;
        }

        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Fragment getItem(int i) {
            String productId = products.get(i).getId();
            Bundle bundle = new Bundle();
            bundle.putString("productId", productId);
            bundle.putInt("position", i);
            Fragment productDetailFragment = new Theme2ProductDetailFragment();
            productDetailFragment.setArguments(bundle);
            fragments.put(i, productDetailFragment);
            return productDetailFragment;
        }
    }

    /**
     * Loads the chart image with Glide, underlines the link text, and uses the chart's title only
     * when it is not empty; otherwise the layout's own text stays.
     */
    public final void showSizeChart(ViewGroup sizeChartLayout,
                   SizeChart sizeChart) {

        BelritoTextView sizeChartTextView =
                this.findViewById(R.id.sizeChartTv);
        ImageView sizeChartImageView = this.findViewById(R.id.sizeChartIv);
        Glide.with(this).load(sizeChart.getImageUrl()).into(sizeChartImageView);

        sizeChartTextView
                .applyFont(this,
                        CommonFunctions.getFontName(this, FontType.LIGHT.toString()));
        sizeChartTextView.setPaintFlags(sizeChartTextView.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
        sizeChartLayout.setVisibility(View.VISIBLE);

        if(!TextUtils.isEmpty(sizeChart.getTitle())){
            sizeChartTextView.setText(sizeChart.getTitle());
        }

        sizeChartLayout.setOnClickListener(new SizeChartClickListener(this, sizeChart));
    }

    /**
     * A null vendor hides the line and leaves the old text in place; any other value, even empty,
     * is shown.
     */
    public final void setVendorText(String vendor) {

        if (vendor != null) {
            vendorTv.setText(vendor);
        }

        vendorTv.setVisibility(vendor != null ? View.VISIBLE : View.GONE);
    }

    /**
     * Adds one unit of the first variant of the first product in productList, then posts
     * CartUpdatedEvent so subscribers can refresh cart state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddToCartRequestEvent event) {
        if (productList != null && productList.size() > 0) {
            BelritoApplication application =
                    BelritoApplication.getInstance();
            application.addToCart(
                    productList.get(0).getVariants()
                            .get(0)
                            .getId(), 1);
            EventBus.getDefault().post(new CartUpdatedEvent());
        }
    }


    /**
     * Runs on the posting thread, since no thread mode is given. It updates the variant info line
     * only for products with more than one variant, then refreshes the stock line and customize
     * button and moves the image pager to the variant's image.
     */
    @Subscribe
    public void onVariantSelectEvent(VariantSelectEvent event) {

        selectedVariant = event.variant;

        if (currentProduct.getVariants().size() > 1) {
            setVendorText(CommonFunctions.getVariantInfoText(
                    selectedVariant, false, variantFlags.hasSku));
        }

        updateVariantQuantity(currentProduct);

        // An unavailable variant always hides the customize button; an available one shows it
        // again only when the same product-level conditions used in showProduct hold.
        if (!selectedVariant.isAvailableForSale()) {
            customizeLayout.setVisibility(View.GONE);
        } else {
            if (FeatureFlags.isZakekeEnabled() && currentProduct.getTagsText()
                    .contains("zakeke-product-tag") && !currentProduct.getTagsText()
                    .contains("zakeke-design-tag") && currentProduct.isAvailableForSale()) {
                customizeLayout.setVisibility(View.VISIBLE);
            }
        }

        int indexOfImage = -1;

        // Looks for the product image whose id equals the selected variant's first image: if the
        // product has images [A, B, C] and the variant's first image is C, indexOfImage becomes 2.
        if (currentProduct.getImages() != null && currentProduct
                .getImages().size() > 0 &&
                selectedVariant != null
                && selectedVariant.getImages() !=
                null && selectedVariant.getImages().size() > 0) {
            for (ProductImage pi : currentProduct.getImages()) {
                if (pi.getId().equals(selectedVariant.getImages().get(0)
                        .getId())) {
                    indexOfImage = currentProduct.getImages().indexOf(pi);
                    break;
                }
            }
        }

        // Without a match the image pager stays where it is; with one, the current page's fragment
        // is taken from the map by pager index, and its image pager moves there.
        if (indexOfImage != -1) {
            Theme2ProductDetailFragment productDetailFragment =
                    (Theme2ProductDetailFragment) fragments.get(viewPager.getCurrentItem());
            productDetailFragment.imagePager.setCurrentItem(indexOfImage);
            currentVariantIndex = indexOfImage;
        }
    }

    /**
     * Clears the selection, so the stock line falls back to in-stock and the info line goes back
     * to the first variant.
     */
    @Subscribe
    public void onVariantDeselectEvent(VariantDeselectEvent event) {
        selectedVariant = null;

        updateVariantQuantity(currentProduct);

        setVendorText(CommonFunctions.getVariantInfoText(currentProduct.getVariants()
                        .get(0),
                false, variantFlags.hasSku));

        if (FeatureFlags.isZakekeEnabled() && currentProduct.getTagsText()
                .contains("zakeke-product-tag") && !currentProduct.getTagsText()
                .contains("zakeke-design-tag") && currentProduct.isAvailableForSale()) {
            customizeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 700 with RESULT_OK resets the quantity to 1; other results leave it
        // unchanged.
        if (requestCode == 700) {
            if (resultCode == RESULT_OK) {
                amountTv.setText("1");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An expanded sheet is collapsed and scrolled to the top first, so back does not close the
        // screen while details are open.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            scrollView.fullScroll(View.FOCUS_UP);
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            // With more than one product, the index shown last is posted 400 ms after back, as a
            // ProductPositionEvent. The value is an index into productList, which can differ from
            // the intent's position if some ids were missing.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (productList != null && productList.size() > 1) {
                        EventBus.getDefault().post(
                                new ProductPositionEvent(Theme2ProductDetailActivity.this.currentPosition));
                    }
                }
            }, 400L);
            super.onBackPressed();
        }
    }

    /**
     * Sets up the views, loads products from the intent's ids, and picks the start page. The order
     * matters: fragments must exist before the adapter asks for pages, and currentProduct must be
     * set before the first showProduct.
     */
    @Override
    @SuppressLint("ResourceType")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_detail_theme2);

        CommonFunctions.setStatusBarColor(this,getResources().getString(R.color.base_white));

        context = this;

        RealmDataHelper.getThemeConfig(Realm.getDefaultInstance()).isInfoHidden();

        quantityTv = findViewById(R.id.quantity_tv);

        quantityRoot = findViewById(R.id.quantityRoot);
        // When the quantity is hidden, its divider is hidden too, so no lone separator is left.
        if(hideQuantity){
            quantityRoot.setVisibility(View.GONE);
            findViewById(R.id.quantityDivider).setVisibility(View.GONE);
        }

        quantityTv.applyFont(this,
                CommonFunctions.getFontName(context,
                        FontType.LIGHT.toString()));

        toolbarBgView = findViewById(R.id.toolbarBgV);
        // The toolbar background starts fully transparent.
        toolbarBgView.setAlpha(0.0f);

        ViewGroup toolbarLayout = findViewById(R.id.toolbarLy);
        favoriteView = findViewById(R.id.favoriteLv);
        favoriteView.setAnimation("favorite.json");

        feedbackIv = findViewById(R.id.feedback);
        ShopneyChatButton.setImageDrawableByType(context,feedbackIv);

        amountTv = findViewById(R.id.amount);
        shareIv = findViewById(R.id.share);
        plusButton = findViewById(R.id.plus);
        minusButton = findViewById(R.id.minus);
        addToCartAnimation = findViewById(R.id.addToCartAnimation);
        productNameTv = findViewById(R.id.product_name);
        productNameTv.applyFont(context, CommonFunctions.getFontName(context, FontType.MEDIUM.toString()));
        productNameTv.setLetterSpacing(0.05f);
        vendorTv = findViewById(R.id.vendorTv);
        vendorTv.applyFont(context, CommonFunctions.getFontName(context, FontType.DEFAULT.toString()));
        addToCartOpenerView = findViewById(R.id.addToCartOpenerView);
        CommonFunctions.applyBackgroundColor(addToCartOpenerView,
                CommonFunctions.getThemeColor());
        addToCartOpenerView.setTextColor(CommonFunctions.getThemeTextColor());
        infoTabsLayout = findViewById(R.id.product_info_tabs);
        variantLayout = findViewById(R.id.variant_layout);

        // The caller must supply the "productIdList" string array; the loop below reads its length
        // without a null check.
        productIds = getIntent().getStringArrayExtra("productIdList");

        productList = new ArrayList<>();

        // Ids that are not found in Realm are dropped, so productList can be shorter than
        // productIds. Each id dropped before the "position" extra moves that position down one.
        Realm realm = Realm.getDefaultInstance();
        int missingBeforePosition = 0;
        // Example: ids [a, b, c, d] with position 2 and b missing give productList [a, c, d] and
        // missingBeforePosition 1, so currentPosition becomes 1, which is c as meant. A missing d
        // does not shift anything.
        for (int i = 0; i < productIds.length; i++) {
            Product product = RealmDataHelper.getProductById(realm, productIds[i]);
            if (product != null) {
                productList.add(product);
            } else if (i < getIntent().getIntExtra("position", 0)) {
                missingBeforePosition++;
            }
        }

        // finish() does not end this method; the check after the adapter is built returns before
        // productList is indexed.
        if (productList.size() < 1) {
            finish();
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        closeIv = this.findViewById(R.id.closeIv);
        addToCartButton = findViewById(R.id.addtoCart);
        cartLayout = findViewById(R.id.cart_layout);
        priceTv = findViewById(R.id.price);
        salePriceTv = findViewById(R.id.salePrice);
        salePriceTv.applyFont(context, CommonFunctions.getFontName(context, FontType.DEFAULT.toString()));
        priceTv.applyFont(context, CommonFunctions.getFontName(context, FontType.DEFAULT.toString()));
        amountTv.applyFont(context, CommonFunctions.getFontName(context, FontType.MEDIUM.toString()));

        closeIv.setOnClickListener(new CloseClickListener(this));
        addToCartButton = findViewById(R.id.addtoCart);
        addToCartButton.setBackgroundColor(CommonFunctions.getThemeColor());
        addToCartButton.setTextColor(CommonFunctions.getThemeTextColor());

        // This listener comes from SummaryLayoutListener; showProduct adds its own peek-height
        // listener on the same view.
        findViewById(R.id.summaryLy).getViewTreeObserver()
                .addOnGlobalLayoutListener(new
                        SummaryLayoutListener(this));

        // The map must exist before the adapter is attached, since getItem writes to it.
        if (fragments == null) {
            fragments = new HashMap<>();
        }

        viewPager = findViewById(R.id.viewPager);
        // On a recreated activity the intent position is not applied here.
        if (savedInstanceState == null) {
            currentPosition = getIntent().getIntExtra("position", 0) - missingBeforePosition;
        }

        try {
            // Reflection replaces the ViewPager's private scroller with a ViewPagerScroller built
            // with 750; if that fails, the exceptions are ignored and the default scroller stays.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller myViewPagerScroller =
                    new ViewPagerScroller(this.viewPager.getContext(), 750);
            mScroller.set(this.viewPager, myViewPagerScroller);

        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }

        pagerAdapter = new ProductPagerAdapter(getSupportFragmentManager(), productList);

        if (productList.size() < 1) {
            finish();
            return;
        }

        currentProduct = productList.get(currentPosition);

        viewPager.setAdapter(pagerAdapter);
        // One page on each side stays alive, so the fragments map usually holds the neighbours
        // that left and right swipes read.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(currentPosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selection is cleared and currentProduct set before showProduct, which reads
                // both.
                selectedVariant = null;
                currentProduct = productList.get(position);
                showProduct(Theme2ProductDetailActivity.this, productList.get(position), position);

                // A toolbar animation still running for the previous page is cancelled.
                if (toolbarAnimator != null && toolbarAnimator.isRunning()) {
                    toolbarAnimator.cancel();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The first page gets its panel bound here, since setCurrentItem before the listener is
        // added does not reach onPageSelected.
        showProduct(getActivityContext(), currentProduct, currentPosition);

        this.addToCartOpenerView.setOnClickListener(new AddToCartOpenerClickListener(this));
    }

    /**
     * Routes gestures from a product page: double taps open the full-screen photo, "up" and "down"
     * step through the page's images, and "left" and "right" move the product pager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImageSwipeEvent event) {
        Theme2ProductDetailFragment eventFragment =
                (Theme2ProductDetailFragment) fragments.get(event.position);
        // Ignored when the sending page's fragment is no longer in the map.
        if (eventFragment == null) return;
        int currentPagerIndex = viewPager.getCurrentItem();
        ViewPager innerPager = eventFragment.imagePager;
        RealmList<ProductImage> images = eventFragment.images;
        Log.i("eventbus", "Geldi" + event.direction);
        if ("doubleTap".equals(event.direction) || "double".equals(event.direction)) {
            // Opens the image at currentVariantIndex of currentProduct, with no transition
            // animation, and only if its URL is set.
            if (currentProduct.getImages() != null && currentProduct.getImages().size() > 0 &&
                    currentProduct.getImages().get(currentVariantIndex).getUrl() != null) {
                Intent intent = new Intent(context,
                        Theme2ShowPhotoActivity.class);
                intent.putExtra("photoUrl",
                        currentProduct.getImages().get(currentVariantIndex).getUrl());
                startActivity(intent);
                this.overridePendingTransition(0, 0);
            }
        } else if ("down".equals(event.direction)) {
            int index = innerPager.getCurrentItem();
            // Moves to the previous image, stopping at index 0.
            if (index > 0) {
                index -= 1;
                currentVariantIndex = index;
                innerPager.setCurrentItem(index);
            }
        } else if ("up".equals(event.direction)) {
            int index = innerPager.getCurrentItem();
            // Moves to the next image, stopping at the last one: with 4 images, "up" at index 3
            // does nothing.
            if (index < images.size() - 1) {
                index += 1;
                currentVariantIndex = index;
                innerPager.setCurrentItem(index);
            }
        } else if ("left".equals(event.direction)) {
            // Nothing happens on the first page. Otherwise currentVariantIndex takes the previous
            // page's image index before the pager moves, so a double tap there opens the image it
            // shows.
            if (currentPagerIndex > 0) {
                Theme2ProductDetailFragment neighbourFragment =
                        (Theme2ProductDetailFragment) fragments.get(event.position - 1);
                currentVariantIndex = neighbourFragment.imagePager.getCurrentItem();
                viewPager.setCurrentItem(currentPagerIndex - 1);
            }
        } else if ("right".equals(event.direction)) {
            // The mirror of "left": nothing happens on the last product; otherwise the index is
            // taken from the next page's fragment.
            if (currentPagerIndex < productList.size() - 1) {
                Theme2ProductDetailFragment neighbourFragment =
                        (Theme2ProductDetailFragment) fragments.get(event.position + 1);
                currentVariantIndex = neighbourFragment.imagePager.getCurrentItem();
                viewPager.setCurrentItem(currentPagerIndex + 1);
            }
        }
    }
}
