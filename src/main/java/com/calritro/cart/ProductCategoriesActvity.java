/*
 * Builds a product catalogue screen from three GET requests sent through the app's Volley queue:
 * banners for a paging header, a category grid, and up to three horizontal product sections.
 * initViews wires the views and starts the banner and category requests independently. The section
 * request is sent only after a category response reports success. Each handler parses JSON into
 * models, updates the backing lists and toggles shimmer, dots, section rows and the empty-state
 * text. A Handler, a scroll-pending flag and the page index are shared with PageScrollListener.
 */
package com.calritro.cart;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.activities.GlobalSearchActvity;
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
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for the search icon and the search bar; onClick tells them apart
 * by view id.
 */
public class ProductCategoriesActvity extends BaseActivity implements View.OnClickListener {
    private RecyclerView topSellingRecycler, recommendedRecycler, newlyRecycler;
    CategoryListAdapter categoryAdapter;
    /**
     * Backing list for the category grid, cleared on refresh and appended to by
     * handleCategoryResponse; being final, it is only ever changed in place.
     */
    private final ArrayList categoryItems = new ArrayList<>();
    /**
     * Parsed sections in server order; entries 0, 1 and 2 feed the top-selling, recommended and
     * newly added rows, and later entries are kept but not shown.
     */
    private final ArrayList sectionItems = new ArrayList();
    private TextView noDataView;
    /**
     * Holds whichever section adapter was created last, since each row assignment below overwrites
     * it.
     */
    private RecommendedProductsAdapter sectionAdapter;

    private CleverTapAPI cleverTap;
    private Tracker analyticsHelper;
    private FirebaseAnalytics analytics;
    private SharedPreferences prefs;
    /**
     * Read from preferences in initViews and sent unchanged as the timezone query parameter; stays
     * empty when no zone is stored.
     */
    private String timeZone = "";
    RelativeLayout dotLayout;
    /**
     * Starts as an empty array so the dot loops in the page listener are harmless before any
     * banners arrive; addPageDots resizes it to one dot per banner.
     */
    private ImageView[] dotViews = new ImageView[0];
    private RelativeLayout searchLayout, topSellingLayout, recommendedLayout, newlyLayout;
    ImageView notificationIcon;
    /**
     * Scratch rectangle: filled with the scroll view's hit rect in initViews, then overwritten by
     * each getLocalVisibleRect call in onScrollChanged.
     */
    final Rect visibleRect = new Rect();
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private ShimmerFrameLayout shimmerLayout;
    ViewPager introPager;
    private BannerPagerAdapter bannerAdapter;
    /**
     * Written by PageScrollListener whenever the pager scrolls onto a new index.
     */
    int currentPage = 0;
    /**
     * Banner models from the last banner response; its size decides how many page dots addPageDots
     * creates.
     */
    ArrayList bannerItems = new ArrayList<>();

    private Boolean scrollPending = Boolean.FALSE;
    /**
     * Created lazily by onStart or PageScrollListener, whichever runs first, and used by onPause
     * to drop pending posts of mRunnable.
     */
    private Handler mHandler;
    Runnable mRunnable;

    // Accessors used by PageScrollListener
    static Handler getHandler(ProductCategoriesActvity activity) {
        return activity.mHandler;
    }

    static Boolean getScrollPending(ProductCategoriesActvity activity) {
        return activity.scrollPending;
    }

    static void setHandler(ProductCategoriesActvity activity, Handler handler) {
        activity.mHandler = handler;
    }

    static void setScrollPending(ProductCategoriesActvity activity, Boolean pending) {
        activity.scrollPending = pending;
    }

    /**
     * Requests the home banners; handleBannerResponse or onBannerError handles the reply, and both
     * dismiss the shared loader dialog.
     */
    private void loadHomeBanners() {
        String mainUrl = null;
        try {
            // UTF-8 is always supported, so the catch is not expected to run; the type value is
            // URL-encoded before being appended.
            mainUrl = AppConstants.BANNER_URL + "?type=" + URLEncoder.encode("ASTROMALL_HOME", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Utilities.ignoreConfigValueTwo("url language", mainUrl);
        // If encoding had failed, mainUrl would still be null and this throws before any request
        // is queued.
        Objects.requireNonNull(mainUrl);
        mainUrl = mainUrl.trim();
        StringRequest sr = new StringRequest(Request.Method.GET, mainUrl, s -> ProductCategoriesActvity.this.handleBannerResponse(s), this::onBannerError);
        // A 60-second timeout with zero retries, so a slow or failed request reaches the error
        // callback once instead of being resent.
        sr.setRetryPolicy(new DefaultRetryPolicy(60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(sr);
    }

    /**
     * Called only from handleCategoryResponse after a successful category reply, so prefs and
     * timeZone have already been set by initViews.
     */
    private void loadProductSections()
    {
        String aList = AppConstants.PRODUCT_SECTIONS_URL;
        // Defaults apply when preferences lack a key: with no stored zone, user or language the
        // query becomes ?timezone=&userId=-1&languageId=1.
        aList += "?timezone=" + timeZone + "&userId=" + prefs.getLong("id", -1) + "&languageId=" + prefs.getLong("language_id", 1);

        Utilities.ignoreConfigValueTwo("url", aList);

        StringRequest sr = new StringRequest(Request.Method.GET, aList, s -> ProductCategoriesActvity.this.handleSectionsResponse(s), this::onSectionsError) {
            @Override
            public Map getHeaders() {
                Map headers = new HashMap();
                headers.put("app_id", "" + AppConstants.APP_ID);
                headers.put("business_id", "" + AppConstants.BUSINESS_ID);
                headers.put("version", ProductCategoriesActvity.this.prefs.getString("app_version", ""));
                headers.put("Accept-Language", ProductCategoriesActvity.this.prefs.getString(AppConstants.LANGUAGE_PREF_KEY, ""));
                return headers;
            }
        };
        sr.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(sr);
    }

    /**
     * Shows the shimmer placeholder before sending; handleCategoryResponse and onCategoryError
     * each stop and hide it, so every request ends with it gone.
     */
    private void loadCategoryList() {
        shimmerLayout.setVisibility(View.VISIBLE);
        shimmerLayout.startShimmer();
        String aList = AppConstants.PRODUCT_CATEGORIES_URL;
        aList += "?languageId=" + prefs.getLong("language_id", 1);

        Utilities.ignoreConfigValueTwo("url", aList);

        StringRequest sr = new StringRequest(Request.Method.GET, aList, s -> ProductCategoriesActvity.this.handleCategoryResponse(s), this::onCategoryError);
        sr.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(sr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews runs, since every findViewById there searches
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_categories_acivity);
        AppController application = (AppController) getApplication();
        analytics = FirebaseAnalytics.getInstance(this);
        cleverTap = CleverTapAPI.getDefaultInstance(this);
        analyticsHelper = application.getGlobalTracker();
        analyticsHelper.enableAdvertisingIdCollection(true);
        analyticsHelper.send((new HitBuilders.EventBuilder()).setCategory("Action")
                .setAction("Share")
                .build());

        if (getIntent().hasExtra("TIME"))
        {
            long time = getIntent().getLongExtra("TIME", 0);
            new StringBuilder().append("=> ").append(System.currentTimeMillis() - time);
        }
        initViews();
    }

    private void initViews()
    {
        ViewStub stub = findViewById(R.id.view_stub_main);
        // Views from the stubbed layout exist only after inflation, so the lookups below must
        // follow this call.
        stub.inflate();
        stub.setVisibility(View.VISIBLE);
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // requireNonNull fails fast if no action bar is available after setSupportActionBar,
        // instead of failing later on the next call.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView desc = findViewById(R.id.toolbarTV);

        desc.setText(getResources().getString(R.string.raldevo_shop));

        notificationIcon = findViewById(R.id.notification_iv);
        notificationIcon.setImageResource(R.drawable.search_new);
        notificationIcon.setOnClickListener(this);
        searchLayout = findViewById(R.id.serachRl);
        searchLayout.setOnClickListener(this);
        // prefs and timeZone must be set before loadCategoryList at the end of this method, which
        // reads the language id from prefs.
        prefs = getSharedPreferences("userdetail", MODE_PRIVATE);
        this.timeZone = prefs.getString("user_time_zone", "");
        noDataView = findViewById(R.id.no_data);
        recyclerView = findViewById(R.id.recycler_view);

        topSellingRecycler = findViewById(R.id.top_selling_RV);
        topSellingLayout = findViewById(R.id.topSellingRl);
        recommendedLayout = findViewById(R.id.recommdedRl);
        newlyLayout = findViewById(R.id.newlyRL);

        recommendedRecycler = findViewById(R.id.recommnadedRV);
        newlyRecycler = findViewById(R.id.newlyRV);

        newlyRecycler = findViewById(R.id.newlyRV);

        NestedScrollView nestedScrollView = findViewById(R.id.nested_scroll);
        shimmerLayout = (ShimmerFrameLayout) findViewById(R.id.shimmer_layout);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);

        introPager = (ViewPager) findViewById(R.id.pager_introduction);
        this.dotLayout = findViewById(R.id.dot_layout);
        dotContainer = findViewById(R.id.viewPagerCountDots);

        // Seeds visibleRect with the scroll view's bounds; onScrollChanged replaces its contents
        // on the first scroll.
        nestedScrollView.getHitRect(visibleRect);

        // Each scroll re-checks whether the search bar is on screen and shows the search icon only
        // when it is not.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY));

        // Pull-to-refresh clears the grid and reloads categories; the spinner stays on until
        // handleCategoryResponse or onCategoryError turns it off.
        swipeRefresh.setOnRefreshListener(this::refreshCategories);

        introPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is reset to the default image before the selected one is highlighted,
                // so exactly one dot stands out.
                for (ImageView dotView : ProductCategoriesActvity.this.dotViews) {
                    dotView.setImageResource(R.drawable.default_dot);
                }

                // With no dots the indicator row is hidden; otherwise position indexes dotViews,
                // which addPageDots sizes to bannerItems.
                if (ProductCategoriesActvity.this.dotViews.length == 0) {
                    ProductCategoriesActvity.this.dotLayout.setVisibility(View.GONE);
                } else {
                    ProductCategoriesActvity.this.dotViews[position].setImageResource(R.drawable.selected_dot);
                }
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });

        // The adapter is created once around categoryItems, which later handlers fill and clear
        // before calling notifyDataSetChanged.
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, 20, true));
        recyclerView.setAdapter(categoryAdapter = new CategoryListAdapter(this, categoryItems));
        // The category request starts before the banner request, but the two run independently;
        // sections follow only a successful category reply.
        loadCategoryList();

        loadHomeBanners();
    }

    private void handleBannerResponse(String aVal) {
        // Dismisses the loader dialog first, whatever the response says.
        LoaderDialogHelper.dismissLoader();
        try {
            JSONObject jObj = new JSONObject(aVal);
            // The list is emptied before the status check, so each response replaces earlier
            // banners rather than adding to them.
            bannerItems.clear();
            if (jObj.getString("status").equalsIgnoreCase("success")) {
                JSONArray tArray = jObj.getJSONArray("data");

                // Each element needs id and url; a missing one throws JSONException, ending the
                // loop and leaving the banners parsed so far in bannerItems without building a
                // pager.
                for (int i = 0; i < tArray.length(); i++) {
                    JSONObject tObj = tArray.getJSONObject(i);
                    CartRef bannerItem = new CartRef();
                    bannerItem.setId(tObj.getLong("id"));
                    bannerItem.setCode(tObj.getString("url"));
                    bannerItems.add(bannerItem);
                }

                bannerAdapter = new BannerPagerAdapter(this, bannerItems);
                introPager.setVisibility(View.VISIBLE);
                introPager.setAdapter(bannerAdapter);
                dotLayout.setVisibility(View.VISIBLE);
                // Dots are rebuilt from the fresh bannerItems, and the first is highlighted
                // because the pager starts on page 0 and onPageSelected does not fire for it.
                addPageDots();
                if (dotViews.length > 0) dotViews[0].setImageResource(R.drawable.selected_dot);

                // setOnPageChangeListener uses ViewPager's single-listener slot, separate from the
                // list filled by addOnPageChangeListener, so the dot listener keeps running too; a
                // new PageScrollListener replaces any from an earlier response.
                if (bannerItems.size() > 0) introPager.setOnPageChangeListener(new PageScrollListener(this));
            } else {
                // On a non-success status the server's reason is shown as a toast; a missing
                // reason field throws and lands in the catch.
                Utilities.showShortToast(this, jObj.getString("reason"));
            }
        } catch (JSONException je) {
            je.printStackTrace();
            LoaderDialogHelper.dismissLoader();
        }
    }

    private void onBannerError(VolleyError volleyError) {
        // Only the loader is dismissed; the pager and dots keep whatever state they had.
        LoaderDialogHelper.dismissLoader();
    }

    /**
     * Parses the sections into a local list and only then replaces sectionItems, so a
     * JSONException partway through leaves the previous sections and rows untouched.
     */
    private void handleSectionsResponse(String aVal)
    {
        try {
            List aList = new ArrayList();
            JSONObject jObj = new JSONObject(aVal);
            if (jObj.getString("status").equalsIgnoreCase("success"))
            {
                // getString returns an array value as its JSON text, so data parses whether the
                // server sends an array or a string holding one.
                JSONArray tArray = new JSONArray(jObj.getString("data"));
                for (int i = 0; i < tArray.length(); i++) {
                    CartItemList item = new CartItemList();
                    JSONObject tObj = tArray.getJSONObject(i);

                    if (tObj.has("type") && !tObj.isNull("type"))
                        item.setTitle(tObj.getString("type"));
                    else
                        item.setTitle("");

                    // When productList is absent or null, setItems is never called, which is why
                    // the row code below checks getItems() for null as well as empty.
                    if (tObj.has("productList") && !tObj.isNull("productList")) {
                        List sub = new ArrayList();
                        JSONArray tmpArray = tObj.getJSONArray("productList");
                        for (int j = 0; j < tmpArray.length(); j++) {
                            CartItemModel subItem = new CartItemModel();
                            JSONObject sObj = tmpArray.getJSONObject(j);

                            // Optional product fields fall back to empty strings, -1 for ids,
                            // false for the price flag and 0 for the type, so a missing field
                            // never throws.
                            if (sObj.has("productImage") && !sObj.isNull("productImage"))
                                subItem.setImageUrl(sObj.getString("productImage"));
                            else
                                subItem.setImageUrl("");

                            if (sObj.has("productName") && !sObj.isNull("productName"))
                                subItem.setProductName(sObj.getString("productName"));
                            else
                                subItem.setProductName("");

                            if (sObj.has("productId") && !sObj.isNull("productId"))
                                subItem.setProductId(sObj.getLong("productId"));
                            else
                                subItem.setProductId(-1L);

                            if (sObj.has("pcmData") && !sObj.isNull("pcmData")) {
                                JSONArray mArray = sObj.getJSONArray("pcmData");

                                // Each pcmData entry overwrites pcmId, so the last one wins:
                                // [{pcmId:4},{pcmId:9}] gives 9, a last entry without pcmId gives
                                // -1, and an empty array leaves it unset.
                                for (int l = 0; l < mArray.length(); l++) {
                                    JSONObject pObj = mArray.getJSONObject(l);
                                    if (pObj.has("pcmId") && !pObj.isNull("pcmId"))
                                        subItem.setPcmId(pObj.getLong("pcmId"));
                                    else {
                                        subItem.setPcmId(-1L);
                                    }
                                }
                            }
                            if (sObj.has("isConsultantAssociated") && !sObj.isNull("isConsultantAssociated"))
                                subItem.setShowPrice(sObj.getBoolean("isConsultantAssociated"));
                            else
                                subItem.setShowPrice(false);

                            if (sObj.has("productTypeId") && !sObj.isNull("productTypeId"))
                                subItem.setProductType(sObj.getInt("productTypeId"));
                            else
                                subItem.setProductType(0);

                            sub.add(subItem);
                        }
                        item.setItems(sub);
                    }
                    aList.add(item);
                }

                sectionItems.clear();
                sectionItems.addAll(aList);

                // Rows map by position: section 0 to top selling, 1 to recommended, 2 to newly
                // added; any row without a section or with an empty product list is hidden.
                if (sectionItems.size() == 0) {
                    // With no sections all three rows hide, but their earlier adapters stay
                    // attached.
                    topSellingLayout.setVisibility(View.GONE);
                    recommendedLayout.setVisibility(View.GONE);
                    newlyLayout.setVisibility(View.GONE);

                } else if (sectionItems.size() == 1) {

                    // A null or empty product list hides the row, though an adapter is still
                    // attached to it below.
                    if (((CartItemList) sectionItems.get(0)).getItems() == null || ((CartItemList) sectionItems.get(0)).getItems().isEmpty()) {
                        topSellingLayout.setVisibility(View.GONE);
                    } else {
                        topSellingLayout.setVisibility(View.VISIBLE);
                    }
                    recommendedLayout.setVisibility(View.GONE);
                    newlyLayout.setVisibility(View.GONE);

                    topSellingRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                    sectionAdapter = new RecommendedProductsAdapter(this, ((CartItemList) sectionItems.get(0)).getItems());
                    topSellingRecycler.setAdapter(sectionAdapter);
                } else if (sectionItems.size() == 2) {
                    newlyLayout.setVisibility(View.GONE);

                    if (((CartItemList) sectionItems.get(0)).getItems() == null || ((CartItemList) sectionItems.get(0)).getItems().isEmpty()) {
                        topSellingLayout.setVisibility(View.GONE);
                    } else {
                        topSellingLayout.setVisibility(View.VISIBLE);
                    }

                    if (((CartItemList) sectionItems.get(1)).getItems() == null || ((CartItemList) sectionItems.get(1)).getItems().isEmpty()) {
                        recommendedLayout.setVisibility(View.GONE);
                    } else {
                        recommendedLayout.setVisibility(View.VISIBLE);
                    }

                    // The same orientation as the single-section case.
                    topSellingRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                    sectionAdapter = new RecommendedProductsAdapter(this, ((CartItemList) sectionItems.get(0)).getItems());
                    topSellingRecycler.setAdapter(sectionAdapter);

                    recommendedRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                    sectionAdapter = new RecommendedProductsAdapter(this, ((CartItemList) sectionItems.get(1)).getItems());
                    recommendedRecycler.setAdapter(sectionAdapter);
                } else if (sectionItems.size() >= 3) {
                    if (((CartItemList) sectionItems.get(0)).getItems() == null || ((CartItemList) sectionItems.get(0)).getItems().isEmpty()) {
                        topSellingLayout.setVisibility(View.GONE);
                    } else {
                        topSellingLayout.setVisibility(View.VISIBLE);
                    }

                    if (((CartItemList) sectionItems.get(1)).getItems() == null || ((CartItemList) sectionItems.get(1)).getItems().isEmpty()) {
                        recommendedLayout.setVisibility(View.GONE);
                    } else {
                        recommendedLayout.setVisibility(View.VISIBLE);
                    }

                    if (((CartItemList) sectionItems.get(2)).getItems() == null || ((CartItemList) sectionItems.get(2)).getItems().isEmpty()) {
                        newlyLayout.setVisibility(View.GONE);
                    } else {
                        newlyLayout.setVisibility(View.VISIBLE);
                    }

                    topSellingRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                    sectionAdapter = new RecommendedProductsAdapter(this, ((CartItemList) sectionItems.get(0)).getItems());
                    topSellingRecycler.setAdapter(sectionAdapter);

                    recommendedRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                    sectionAdapter = new RecommendedProductsAdapter(this, ((CartItemList) sectionItems.get(1)).getItems());
                    recommendedRecycler.setAdapter(sectionAdapter);

                    newlyRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                    sectionAdapter = new RecommendedProductsAdapter(this, ((CartItemList) sectionItems.get(2)).getItems());
                    newlyRecycler.setAdapter(sectionAdapter);
                }
            } else {
                Utilities.showShortToast(this, jObj.getString("reason"));
            }

        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    private void onSectionsError(VolleyError volleyError) {
        LoaderDialogHelper.dismissLoader();
    }

    /**
     * The shimmer is stopped before parsing, so it disappears on success, on an error status and
     * on malformed JSON alike.
     */
    private void handleCategoryResponse(String aVal) {
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        try {
            List aList = new ArrayList();
            JSONObject jObj = new JSONObject(aVal);
            if (jObj.getString("status").equalsIgnoreCase("success"))
            {
                // Sections are requested as soon as the status is success, before the category
                // parse, so they still load if a later entry fails to parse.
                loadProductSections();

                JSONArray tArray = new JSONArray(jObj.getString("data"));
                for (int i = 0; i < tArray.length(); i++) {
                    JSONObject lObj = tArray.getJSONObject(i);
                    if (!AppConstants.ALTERNATE_LANGUAGE) {
                        lObj.getString("name");
                    }
                    CategoryItem aItem = new CategoryItem();
                    // name and id are required: if either is missing, the JSONException drops the
                    // whole batch, as aList is local and never added.
                    aItem.setName(lObj.getString("name"));

                    // Other fields default to an empty image, id -1, no consultant list and an
                    // empty tag.
                    if (lObj.has("image") && !lObj.isNull("image"))
                        aItem.setImageUrl(lObj.getString("image"));
                    else
                        aItem.setImageUrl("");

                    // productId becomes the item id, while the server's id is kept as the parent
                    // id.
                    if (lObj.has("productId") && !lObj.isNull("productId"))
                        aItem.setId(lObj.getLong("productId"));
                    else
                        aItem.setId(-1L);

                    if (lObj.has("isToShowConsultantList") && !lObj.isNull("isToShowConsultantList"))
                        aItem.setShowPrice(lObj.getBoolean("isToShowConsultantList"));
                    else
                        aItem.setShowPrice(false);

                    if (lObj.has("tag") && !lObj.isNull("tag"))
                        aItem.setSubtitle(lObj.getString("tag"));
                    else
                        aItem.setSubtitle("");

                    aItem.setParentId(lObj.getLong("id"));
                    aList.add(aItem);
                }

                // During a pull-to-refresh the list is cleared again just before the new items are
                // added, dropping anything added since refreshCategories cleared it; the spinner
                // is then stopped.
                if (swipeRefresh.isRefreshing()) {
                    categoryItems.clear();
                    swipeRefresh.setRefreshing(false);
                }

                categoryItems.addAll(aList);
                categoryAdapter.notifyDataSetChanged();
                // An empty result shows the no-data text and stops the spinner; the grid itself
                // was already notified above.
                if (categoryItems.size() == 0)
                {
                    noDataView.setVisibility(View.VISIBLE);
                    swipeRefresh.setRefreshing(false);
                }
                else
                    noDataView.setVisibility(View.GONE);
            } else {
                // The spinner is stopped before the reason is read, so it ends even if the reason
                // field is missing.
                swipeRefresh.setRefreshing(false);
                Utilities.showShortToast(this, jObj.getString("reason"));
            }
        } catch (JSONException je) {
            je.printStackTrace();
            // Malformed JSON still ends the refresh; the grid keeps its current items.
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * A network failure hides the shimmer and stops the spinner, leaving categoryItems and the
     * no-data text unchanged.
     */
    private void onCategoryError(VolleyError volleyError) {
        LoaderDialogHelper.dismissLoader();
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
    }

    /**
     * getLocalVisibleRect returns true while any part of the search bar is on screen, so the
     * search icon appears only once the bar has scrolled fully out of view.
     */
    private void onScrollChanged(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
    {
        if (this.searchLayout != null) {
            if (this.searchLayout.getLocalVisibleRect(this.visibleRect)) {
                this.notificationIcon.setVisibility(View.GONE);
            } else {
                this.notificationIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Empties the grid at once so stale categories disappear while the shimmer shows, then repeats
     * the category request, which reloads the sections on success.
     */
    private void refreshCategories() {
        categoryItems.clear();
        categoryAdapter.notifyDataSetChanged();
        loadCategoryList();
    }

    /**
     * Click handler for each dot: restores full opacity and does not change the page.
     */
    private static void resetDotAlpha(View aView) {
        aView.setAlpha(1F);
    }

    private LinearLayout dotContainer;
    /**
     * Removes old dots first so repeated banner responses do not stack up, then adds one
     * default-image dot per banner with 5-pixel side margins; bringToFront keeps the container
     * drawn above its siblings.
     */
    private void addPageDots() {
        dotContainer.removeAllViews();
        // Zero banners give an empty array, which the page listener treats as a cue to hide the
        // dot row.
        dotViews = new ImageView[bannerItems.size()];
        for(int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new ImageView(this);
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lParams.setMargins(5, 0, 5, 0);
            dotViews[i].setLayoutParams(lParams);
            dotViews[i].setImageResource(R.drawable.default_dot);
            dotViews[i].setOnClickListener(ProductCategoriesActvity::resetDotAlpha);
            dotContainer.addView(dotViews[i]);
            dotContainer.bringToFront();
        }
    }

    @Override
    public void onBackPressed() { super.onBackPressed(); }

    @Override
    public void onClick(View v) {
        // The search icon and the search bar both send the same event name to the CleverTap and
        // Firebase helpers and open the global search screen with from=astromall; other ids are
        // ignored.
        int id = v.getId();
        if (id == R.id.notification_iv || id == R.id.serachRl) {
            Utilities.sendCleverTapEvent(this, cleverTap, "Astromall_global_search_click");
            Utilities.logFirebaseSimpleEvent(analytics, this, "Astromall_global_search_click");
            Intent aIntent = new Intent(this, GlobalSearchActvity.class);
            aIntent.putExtra("from", "astromall");
            this.startActivity(aIntent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initViews acts as back, and the item is still passed to the
        // superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // mHandler is non-null here because onStart, which always precedes onPause, creates it;
        // removing mRunnable drops any pending post of it while the screen is paused.
        mHandler.removeCallbacks(mRunnable);
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The screen name is the ga_iden string plus _product_category, and a screen view is sent
        // on every resume.
        analyticsHelper.setScreenName(getString(R.string.ga_iden) + "_product_category");
        analyticsHelper.send((new HitBuilders.ScreenViewBuilder()).build());
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Created here only if neither an earlier start nor PageScrollListener made one, so the
        // same Handler survives stop and start cycles.
        if (this.mHandler == null) this.mHandler = new Handler();

        super.onStart();
    }
}
