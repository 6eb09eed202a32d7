/*
 * Shows the product list for one category chosen in the calling screen, with an offer banner
 * carousel above a two-column grid that loads 20 products per page as the user scrolls. onCreate
 * reads the user preferences and the category extra, then initViews inflates the layout, wires the
 * views and sends the banner request and the first product request. Each request is a Volley GET
 * with the same app, business, version and language headers, and its callback fills the shared
 * banners or products list and updates what is visible. Swipe-to-refresh resets the paging state,
 * and ProductPageChangeListener reaches the banner fields through the static accessors at the end.
 */
package com.calritro.cart;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.utils.AppConstants;
import com.calritro.utils.GridSpacingDecoration;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.Utilities;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListActivity extends BaseActivity implements View.OnClickListener {
    private ProductListAdapter productAdapter;
    /**
     * Products shown by the grid adapter. New pages are appended, and the list is emptied only on
     * refresh.
     */
    private final ArrayList products = new ArrayList<>();
    //offer banner related code
    private final ArrayList banners = new ArrayList<>();
    private ViewPager bannerPager;
    private RelativeLayout dotLayout;
    private BannerPagerAdapter bannerAdapter;
    /**
     * Banner page last recorded by ProductPageChangeListener, which writes it only through
     * setCurrentBannerPage.
     */
    private int currentBannerPage = 0;
    private Handler handler;
    private ShimmerFrameLayout shimmerLayout;
    private LinearLayout dotsContainer;
    /**
     * One dot per banner, rebuilt by createPageDots. It starts as an empty array so onPageSelected
     * can loop over it before any banners arrive.
     */
    private ImageView[] dotViews = new ImageView[0];
    private ProgressBar progressBar;
    /**
     * Read and cleared by ProductPageChangeListener. While it is true, the next page change clears
     * it and creates the handler if none exists.
     */
    private Boolean handlerPending = false;
    private TextView loaderText;
    private GridLayoutManager gridLayoutManager;
    /**
     * True when the last response reported more pages. It is also cleared while a next-page
     * request is in flight, so scrolling cannot send the same request twice.
     */
    private boolean hasMoreProducts = true;
    /**
     * pageNo is the page index sent with the next request. It advances by one after each response
     * whose totalPages exceeds it.
     */
    private int visibleItemCount, totalItemCount, firstVisibleItem, pageNo = 0, totalPages = 1;
    private NestedScrollView scrollView;
    private SwipeRefreshLayout swipeRefresh;
    private CategoryItem categoryDetails;
    private String timeZone = "";
    private TextView noDataText;
    private SharedPreferences userPrefs;
    private RelativeLayout progressLayout, searchLayout;
    /**
     * Reused rectangle for the search bar visibility check in onScrollChanged.
     */
    private final Rect visibleRect = new Rect();
    private ImageView searchIcon;
    private Tracker analyticsTracker;

    /**
     * Requests the offer banners for the category's parent id, with both query values URL-encoded.
     * If encoding threw, url would stay null and requireNonNull would throw, though UTF-8 is
     * always available. Errors only dismiss the loader dialog.
     */
    private void loadProductTypeInfo() {
        String url = null;
        try {
            url = AppConstants.OFFER_BANNER_URL + "?type=" + URLEncoder.encode("PRODUCT_TYPE", "UTF-8") + "&productTypeId=" + URLEncoder.encode("" + categoryDetails.getParentId(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String tag_string_req = AppConstants.STRING_REQUEST_TAG;
        url = Objects.requireNonNull(url).trim();
        StringRequest strReq = new StringRequest(Request.Method.GET, url, this::handleBannersResponse, ProductListActivity::onProductTypeError) {
            @Override
            public Map getHeaders() {
                Map headerMap = new HashMap();
                // Every request in this screen sends the same four headers, and missing preference
                // values are sent as empty strings.
                headerMap.put("app_id", "" + AppConstants.APP_ID);
                headerMap.put("business_id", "" + AppConstants.BUSINESS_ID);
                headerMap.put("version", userPrefs.getString("app_version", ""));
                headerMap.put("Accept-Language", userPrefs.getString(AppConstants.LANGUAGE_CODE_KEY, ""));
                return headerMap;
            }
        };
        // 60-second timeout with zero retries, so a slow call fails once instead of being
        // repeated.
        strReq.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Shows the in-layout progress overlay, then requests the welcome message for this category.
     * Both callbacks hide the overlay, and success opens the popup. The language id falls back to
     * 1 when none is stored.
     */
    private void fetchWelcomePopup() {
        String welcomePopupDetailsUrl;
        showProgress(getResources().getString(R.string.loading_dialogue));
        welcomePopupDetailsUrl = AppConstants.WELCOME_POPUP_URL + "?productTypeId=" + categoryDetails.getParentId() + "&languageId=" + userPrefs.getLong("language_id", 1L);
        String tag_string_req = AppConstants.STRING_REQUEST_TAG;
        StringRequest strReq = new StringRequest(Request.Method.GET, welcomePopupDetailsUrl, this::handleWelcomeResponse, this::handleWelcomeError) {
            @Override
            public Map getHeaders() {
                Map headerMap = new HashMap();
                headerMap.put("app_id", "" + AppConstants.APP_ID);
                headerMap.put("business_id", "" + AppConstants.BUSINESS_ID);
                headerMap.put("version", userPrefs.getString("app_version", ""));
                headerMap.put("Accept-Language", userPrefs.getString(AppConstants.LANGUAGE_CODE_KEY, ""));
                return headerMap;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding String request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }

    /**
     * Fetches page pageNo with up to 20 products. While hasMoreProducts is true (first load or
     * refresh), the shimmer placeholder shows. During pagination onScrollChanged has already
     * cleared the flag, so only the small progress bar appears. A missing user id is sent as -1.
     */
    private void loadProducts() {
        if (hasMoreProducts) {
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
        String url = "";
        url = AppConstants.PRODUCT_LIST_URL + "?productTypeId=" + (categoryDetails.getParentId() + "&pageSize=" + 20 + "&userId=" + userPrefs.getLong("id", -1) + "&languageId=" + userPrefs.getLong("language_id", 1L) + "&pageNo=" + pageNo + "&timezone=" + timeZone);
        String tag_string_req = AppConstants.STRING_REQUEST_TAG;
        StringRequest strReq = new StringRequest(Request.Method.GET, url, this::handleProductsResponse, this::handleProductsError) {
            @Override
            public Map getHeaders() {
                Map headerMap = new HashMap();
                headerMap.put("app_id", "" + AppConstants.APP_ID);
                headerMap.put("business_id", "" + AppConstants.BUSINESS_ID);
                headerMap.put("version", userPrefs.getString("app_version", ""));
                headerMap.put("Accept-Language", userPrefs.getString(AppConstants.LANGUAGE_CODE_KEY, ""));
                return headerMap;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding String request to request queue
        AppController.getInstance().addToRequestQueue(strReq);
    }

    private void hideProgressLayout() {
        progressLayout.setVisibility(View.GONE);
    }

    /**
     * Must run after userPrefs and categoryDetails are set, because it reads the category name for
     * the titles and starts the banner and product requests.
     */
    private void initViews() {
        ViewStub stub = findViewById(R.id.viewStubProductList);
        // The stub must be inflated first, because every findViewById below looks up views in the
        // inflated layout.
        stub.inflate();
        stub.setVisibility(View.VISIBLE);
        // ToolBar
        setSupportActionBar(findViewById(R.id.toolbar));
        // getSupportActionBar returns a bar here because the toolbar was just set as the action
        // bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.toolbarTV)).setText(categoryDetails.getName());
        searchLayout = findViewById(R.id.serachRl);
        searchLayout.setOnClickListener(this);
        searchIcon = findViewById(R.id.notification_iv);
        searchIcon.setImageResource(R.drawable.search_new);
        searchIcon.setOnClickListener(this);
        ImageView i = findViewById(R.id.message_iv);
        i.setVisibility(View.GONE);
        i.setImageResource(R.drawable.info);
        i.setOnClickListener(this);
        bannerPager = findViewById(R.id.pager_introduction);
        dotLayout = findViewById(R.id.dot_layout);
        dotsContainer = findViewById(R.id.viewPagerCountDots);
        progressLayout = findViewById(R.id.progressLayout);
        loaderText = findViewById(R.id.loaderTV);
        noDataText = findViewById(R.id.no_data);
        progressBar = findViewById(com.razorpay.R.id.progressBar);
        final TextView searchTV = findViewById(R.id.search);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        shimmerLayout = findViewById(R.id.shimmer_layout);
        // The hint text is the localized prefix followed by the category name in lower case.
        searchTV.setText(getResources().getString(R.string.search_product_in) + categoryDetails.getName().toLowerCase());
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // Nested scrolling is off so the grid scrolls with the outer NestedScrollView, whose
        // scroll events drive pagination.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        scrollView = findViewById(R.id.scroll_view);
        final int spanCount = 2;
        final int spacing = 20;
        final boolean includeEdge = true;
        // Two columns with a spacing of 20, including the outer edges.
        recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, includeEdge));
        productAdapter = new ProductListAdapter(this, products);
        recyclerView.setAdapter(productAdapter);
        swipeRefresh.setOnRefreshListener(this::refreshProducts);
        // Seeds visibleRect, which getLocalVisibleRect overwrites on each scroll.
        scrollView.getHitRect(visibleRect);
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) this::onScrollChanged);
        loadProductTypeInfo();
        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                for (ImageView dotView : getDotViews(ProductListActivity.this)) {
                    dotView.setImageResource(R.drawable.default_dot);
                }
                if (getDotViews(ProductListActivity.this).length == 0) {
                    getDotLayout(ProductListActivity.this).setVisibility(View.GONE);
                } else getDotViews(ProductListActivity.this)[position].setImageResource(R.drawable.selected_dot);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Adding request to volley request queue
        loadProducts();
    }

    /**
     * Rebuilds the banner carousel from the data array, storing each entry's id and url in a
     * CartRef. A non-success status shows the server's reason as a toast and leaves banners empty.
     * A JSON error only dismisses the loader.
     */
    private void handleBannersResponse(String response) {
        LoaderDialogHelper.dismissLoader();
        try {
            JSONObject jsonObj = new JSONObject(response);
            // Cleared before the status check, so a failed reload leaves no old banners behind.
            banners.clear();
            if (jsonObj.getString("status").equalsIgnoreCase("success")) {
                JSONArray jsonArray = jsonObj.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject packObj = jsonArray.getJSONObject(i);
                    CartRef bannerDetails = new CartRef();
                    bannerDetails.setId(packObj.getLong("id"));
                    bannerDetails.setCode(packObj.getString("url"));
                    banners.add(bannerDetails);
                }
                bannerAdapter = new BannerPagerAdapter(this, banners);
                bannerPager.setVisibility(View.VISIBLE);
                bannerPager.setAdapter(bannerAdapter);
                dotLayout.setVisibility(View.VISIBLE);
                // The dots must be created before the first one is highlighted, because this call
                // replaces dotViews.
                createPageDots();
                if (banners.size() > 0) {
                    dotViews[0].setImageResource(R.drawable.selected_dot);
                }
                // Attaches the page tracker only when at least one banner exists.
                if (banners.size() > 0) bannerPager.setOnPageChangeListener(new ProductPageChangeListener(this));
            } else {
                Utilities.showShortToast(ProductListActivity.this, jsonObj.getString("reason"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LoaderDialogHelper.dismissLoader();
        }
    }

    private static void onProductTypeError(VolleyError error) {
        LoaderDialogHelper.dismissLoader();
    }

    /**
     * The overlay is hidden first in every case. A non-success status shows a generic toast
     * instead of the popup.
     */
    private void handleWelcomeResponse(String response) {
        hideProgressLayout();
        boolean DEBUG = AppConstants.DEBUG;
        try {
            JSONObject jsonObj = new JSONObject(response);
            if (jsonObj.getString("status").equalsIgnoreCase("success")) {
                String welcomeMsg = jsonObj.getString("message");
                showWelcomePopup(welcomeMsg);
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.unable_to_load_data), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            hideProgressLayout();
        }
    }

    private void handleWelcomeError(VolleyError error) {
        hideProgressLayout();
    }

    /**
     * Parses one page of products and appends it to the grid. Example: pageNo 0 and totalPages 3
     * give pageNo 1 and hasMoreProducts true. Once pageNo reaches 3, the flag becomes false and
     * scrolling stops requesting. The unit read from the top level is copied onto every product.
     */
    private void handleProductsResponse(String response) {
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        try {
            JSONObject jsonObj = new JSONObject(response);
            totalPages = jsonObj.getInt("totalPages");
            if (totalPages > pageNo) {
                hasMoreProducts = true;
                pageNo += 1;
            } else hasMoreProducts = false;
            String unit = "";
            if (jsonObj.has("unit") && !jsonObj.isNull("unit")) unit = jsonObj.getString("unit");
            JSONArray jsonArray = jsonObj.getJSONArray("content");
            // Items are parsed into a temporary list first, so a JSON error partway through leaves
            // the shown products untouched.
            ArrayList tempProducts = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                ProductListModel productDetails = new ProductListModel();
                JSONObject packObj = jsonArray.getJSONObject(i);
                // Each absent or null field gets a default. Text gets an empty string, and price,
                // rating count and average rating get 0. Offer price, minimum consultant price and
                // offer percent get -1.
                productDetails.setId(packObj.getLong("id"));
                if (packObj.has("name") && !packObj.isNull("name")) productDetails.setName(packObj.getString("name"));
                else productDetails.setName("");
                if (packObj.has("isToShowConsultantList") && !packObj.isNull("isToShowConsultantList"))
                    productDetails.setShowPrice(packObj.getBoolean("isToShowConsultantList"));
                else productDetails.setShowPrice(false);
                productDetails.setUnit(unit);
                if (packObj.has("description") && !packObj.isNull("description"))
                    productDetails.setDescription(packObj.getString("description"));
                else productDetails.setDescription("");
                if (packObj.has("tag") && !packObj.isNull("tag")) productDetails.setTag(packObj.getString("tag"));
                else productDetails.setTag("");
                if (packObj.has("offerPrice") && !packObj.isNull("offerPrice"))
                    productDetails.setOfferPrice(packObj.getInt("offerPrice"));
                else productDetails.setOfferPrice(-1);
                if (packObj.has("minConsultantPrice") && !packObj.isNull("minConsultantPrice"))
                    productDetails.setMinConsultantPrice(packObj.getInt("minConsultantPrice"));
                else productDetails.setMinConsultantPrice(-1);
                if (packObj.has("offerPercent") && !packObj.isNull("offerPercent"))
                    productDetails.setOfferPercent(packObj.getInt("offerPercent"));
                else productDetails.setOfferPercent(-1);
                if (packObj.has("fakeImageText") && !packObj.isNull("fakeImageText"))
                    productDetails.setFake_image_text(packObj.getString("fakeImageText"));
                else productDetails.setFake_image_text("");
                if (packObj.has("fakeImageIcon") && !packObj.isNull("fakeImageIcon"))
                    productDetails.setFake_image_icon(packObj.getString("fakeImageIcon"));
                else productDetails.setFake_image_icon("");
                if (packObj.has("shortDescription") && !packObj.isNull("shortDescription"))
                    productDetails.setShortDescription(packObj.getString("shortDescription"));
                else productDetails.setShortDescription("");
                if (packObj.has("productImageForTeldetraProfile") && !packObj.isNull("productImageForTeldetraProfile")) {
                    productDetails.setProductImageForTeldetraProfile(packObj.getString("productImageForTeldetraProfile"));
                } else {
                    productDetails.setProductImageForTeldetraProfile("");
                }
                if (packObj.has("totalNoOfRating") && !packObj.isNull("totalNoOfRating"))
                    productDetails.setTotalNoOfRating(packObj.getInt("totalNoOfRating"));
                else productDetails.setTotalNoOfRating(0);
                if (packObj.has("defaultImage") && !packObj.isNull("defaultImage"))
                    productDetails.setImage(packObj.getString("defaultImage"));
                else productDetails.setImage("");
                if (packObj.has("priceNew") && !packObj.isNull("priceNew"))
                    productDetails.setPrice(packObj.getInt("priceNew"));
                else productDetails.setPrice(0);
                if (packObj.has("avgRating") && !packObj.isNull("avgRating"))
                    productDetails.setAvgRating((float) packObj.getDouble("avgRating"));
                else productDetails.setAvgRating(0.0f);
                tempProducts.add(productDetails);
            }
            // A refresh whose spinner is still running replaces the list instead of appending to
            // it, then stops the spinner.
            if (swipeRefresh.isRefreshing()) {
                products.clear();
                swipeRefresh.setRefreshing(false);
            }
            products.addAll(tempProducts);
            productAdapter.notifyDataSetChanged();
            // If the list is still empty after the append, the no-data text is shown.
            if (products.size() == 0) {
                swipeRefresh.setRefreshing(false);
                noDataText.setVisibility(View.VISIBLE);
            } else {
                noDataText.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Clears all loading indicators and leaves the products and the paging state unchanged.
     */
    private void handleProductsError(VolleyError error) {
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Resets paging to the first page and empties the list before reloading. Because
     * hasMoreProducts is true again, the shimmer is shown.
     */
    private void refreshProducts() {
        pageNo = 0;
        hasMoreProducts = true;
        totalPages = 1;
        products.clear();
        loadProducts();
    }

    /**
     * Loads the next page when the user scrolls down to the bottom of the scroll content. Example:
     * content height 3000 and view height 1000 trigger at scrollY 2000 or more, if at least 20
     * products are loaded and the grid's last visible item is within 4 of the end.
     */
    private void onScrollChanged(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollView.getChildAt(scrollView.getChildCount() - 1) != null) {
            if (scrollY >= (scrollView.getChildAt(scrollView.getChildCount() - 1).getMeasuredHeight() - scrollView.getMeasuredHeight()) && scrollY > oldScrollY) {
                if (hasMoreProducts) {
                    if (scrollY > 0 && products.size() >= 20) {
                        visibleItemCount = gridLayoutManager.getChildCount();
                        totalItemCount = gridLayoutManager.getItemCount();
                        firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                        if (hasMoreProducts && (visibleItemCount + firstVisibleItem) >= totalItemCount - 4) {
                            // Cleared before the call so later scroll events cannot start a second
                            // request. The response sets it again if pages remain.
                            hasMoreProducts = false;
                            //Do pagination.. i.e. fetch new data
                            loadProducts();
                        }
                    }
                }
            }
        }
        //Checking if search layout is in visible screen then hide
        if (searchLayout != null) {
            // The toolbar search icon is hidden while the in-page search bar is on screen and
            // shown once the bar scrolls out of view.
            if (searchLayout.getLocalVisibleRect(visibleRect)) {
                searchIcon.setVisibility(View.GONE);
            } else {
                searchIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Closes the welcome dialog. The view parameter lets it serve as the OK button's click
     * handler.
     */
    private static void dismissDialog(final Dialog dialog, View view) {
        dialog.dismiss();
    }

    private static void makeViewOpaque(final View view) {
        view.setAlpha(1.0F);
    }

    /**
     * Builds one dot per banner with 5-pixel side margins and replaces any earlier dots, so
     * dotViews indices match banner positions.
     */
    private void createPageDots() {
        dotsContainer.removeAllViews();
        dotViews = new ImageView[banners.size()];
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 0, 5, 0);
            dotViews[i].setLayoutParams(params);
            dotViews[i].setImageResource(R.drawable.default_dot);
            dotViews[i].setOnClickListener(ProductListActivity::makeViewOpaque);
            dotsContainer.addView(dotViews[i]);
            dotsContainer.bringToFront();
        }
    }

    /**
     * Shows the overlay from the layout with the given text. hideProgressLayout hides it again.
     */
    private void showProgress(String message) {
        progressLayout.setVisibility(View.VISIBLE);
        loaderText.setText(message);
    }

    /**
     * Shows the server message in a dialog without a title. Html.fromHtml renders its markup, and
     * the OK button closes the dialog.
     */
    public void showWelcomePopup(final String message) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.login_welcome_popup);
        TextView msg = (TextView)
                dialog.findViewById(com.razorpay.R.id.message);
        msg.setTextSize(14);
        msg.setText(Html.fromHtml(message));
        TextView okBtnTV = dialog.findViewById(R.id.ok_btn);
        okBtnTV.setOnClickListener(v -> dismissDialog(dialog, v));
        dialog.show();
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // The search bar and the toolbar search icon both open search for this category's parent
        // id. The info icon loads the welcome popup.
        switch (view.getId()) {
            case R.id.message_iv:
                fetchWelcomePopup();
                break;
            case R.id.serachRl:
            case R.id.notification_iv:
                Intent i = new Intent(this, ProductListSearchActivity.class);
                i.putExtra("productTypeId", categoryDetails.getParentId());
                startActivity(i);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_list_activity);
        // Sends one analytics event each time the screen is created, before any preferences or
        // extras are read.
        analyticsTracker = ((AppController) this.getApplication()).getGlobalTracker();
        analyticsTracker.enableAdvertisingIdCollection(true);
        analyticsTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Share")
                .build());
        userPrefs = this.getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        timeZone = userPrefs.getString("user_time_zone", "");
        // Must not be null, because initViews and onResume read its name and parent id.
        categoryDetails = (CategoryItem) this.getIntent().getSerializableExtra("categories_details");
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The static accessors below give ProductPageChangeListener access to the private banner
     * state.
     */
    static RelativeLayout getDotLayout(ProductListActivity productListActivity) {
        return productListActivity.dotLayout;
    }

    static Handler getHandler(ProductListActivity productListActivity) {
        return productListActivity.handler;
    }

    static Boolean getHandlerPending(ProductListActivity productListActivity) {
        return productListActivity.handlerPending;
    }

    static ImageView[] getDotViews(ProductListActivity productListActivity) {
        return productListActivity.dotViews;
    }

    static int getCurrentBannerPage(ProductListActivity productListActivity) {
        return productListActivity.currentBannerPage;
    }

    static SharedPreferences getUserPrefs(ProductListActivity productListActivity) {
        return productListActivity.userPrefs;
    }

    static void setHandler(ProductListActivity productListActivity, Handler handler) {
        productListActivity.handler = handler;
    }

    static void setHandlerPending(ProductListActivity productListActivity, Boolean aTrue) {
        productListActivity.handlerPending = aTrue;
    }

    static void setCurrentBannerPage(ProductListActivity productListActivity, int position) {
        productListActivity.currentBannerPage = position;
    }

    /**
     * Reports a screen view named with the analytics prefix, the category name and a fixed suffix,
     * before calling the superclass.
     */
    @Override
    protected void onResume() {
        // GA
        analyticsTracker.setScreenName(
                getString(R.string.ga_iden)
                        + "_"
                        + categoryDetails.getName()
                        +
                        "_poduct list");
        analyticsTracker.send(new HitBuilders.ScreenViewBuilder()
                .build());

        super.onResume();

    }
}
