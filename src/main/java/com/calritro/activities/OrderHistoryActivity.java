/*
 * Shows the signed-in user's order history as a tabbed ViewPager fed by WalletPagerAdapter, with a
 * toolbar and a search icon that opens OrderHistoryTeldetraSearch. onCreate sets up analytics, the
 * secure-window flag and the login check. It reads the requested section into iden from an intent
 * extra or a deep link, then calls initViews, which builds the pager and uses iden to pick the
 * starting page. The fromProfile flag picks the tab mapping and gates the search icon. Back and
 * the toolbar up arrow share onBackPressed, which clears the ProductType selection before leaving.
 */
package com.calritro.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.material.tabs.TabLayout;
import com.calritro.chatModule.ChatAstrologerlistActivity;
import com.calritro.controller.AppController;
import com.calritro.models.AppPrefs;
import com.calritro.orderHistory.activity.OrderHistoryTeldetraSearch;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LocaleContextWrapper;
import com.calritro.utils.Utilities;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.HashMap;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import adapters.product.WalletPagerAdapter;

import product.ProductType;

@AndroidEntryPoint
public class OrderHistoryActivity extends OrderHistoryBaseActivity implements View.OnClickListener {

    private TextView titleView;
    private SharedPreferences prefs2;
    /**
     * Section key that picks the first page; when neither the extra nor the deep link supplies one
     * it stays empty, matches no branch and leaves the pager on page 0.
     */
    private String iden = "";
    AppController appController;
    private Tracker analytics2;
    /**
     * Chooses between two page mappings in initViews and gates the search icon; onCreate
     * overwrites the login state with true, so the first mapping is the one used.
     */
    private boolean fromProfile;
    private WalletPagerAdapter pagerAdapter;
    private ViewPager pager;
    private TabLayout tabLayout;
    CleverTapAPI cleverTap;
    public ImageView searchIcon;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history);

        prefs2 = getSharedPreferences("userdetail", MODE_PRIVATE);

        fromProfile = AppPrefs.Companion.isLoggedIn();
        fromProfile = true;
        try {
            appController = (AppController) this.getApplication();
        } catch (ClassCastException ex) {
            ex.printStackTrace();
        }
        analytics2 = appController.getGlobalTracker();
        analytics2.enableAdvertisingIdCollection(true);
        analytics2.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Share").build());
        // When the app-wide constant is set, FLAG_SECURE blocks screenshots and hides the window
        // content in the recent-apps view.
        if(AppConstants.IS_SECURE_SCREEN){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        // An id of -1, the default when the key is missing, means no stored user, so the login
        // screen is opened.
        if (prefs2.getLong("id", -1L) == -1) {
            Utilities.redirectToLogin(this);
        }
        if (getIntent().hasExtra("iden")) {
            iden = getIntent().getStringExtra("iden");
        }
        cleverTap = CleverTapAPI.getDefaultInstance(this);
        // A type query parameter on the deep link takes precedence over the extra: with extra
        // iden=appointment and a URI ending ?type=cart, iden becomes cart. isHierarchical is
        // checked first because getQueryParameter throws on opaque URIs.
        Uri uri = getIntent().getData();
        if (uri != null && uri.isHierarchical() && uri.getQueryParameter("type") != null) {
            iden = uri.getQueryParameter("type");
        }
        initViews();
    }

    private void initViews() {


        toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the action bar, so the up arrow arrives in onOptionsItemSelected as
        // android.R.id.home; the built-in title is hidden and the custom toolbarTV shows it
        // instead.
        setSupportActionBar(toolbar);
        try {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titleView = (TextView) findViewById(R.id.toolbarTV);
        titleView.setText(getString(R.string.nav2));
        EdgeToEdge.enable(this);

        applyInsetsWithStatusBarStyle(true, true, false, toolbar, findViewById(R.id.main));

        // Locate the viewpager
        pager = (ViewPager) findViewById(R.id.viewpager_profile);
        if (fromProfile) {
            pager.setOffscreenPageLimit(1);
        }else {
            pager.setOffscreenPageLimit(1);
        }
        searchIcon = (ImageView) findViewById(R.id.imv_search);
        searchIcon.setVisibility(View.GONE);
        searchIcon.setOnClickListener(view -> openSearch(view));
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Set the ViewPagerAdapter into ViewPager
        pagerAdapter = new WalletPagerAdapter(getSupportFragmentManager(), this, fromProfile,getIntent().getStringExtra("from"));
        // The adapter receives fromProfile and the caller's from extra, which is null when absent;
        // the TabLayout below takes its tab titles from this adapter, so the adapter must be set
        // first.
        pager.setAdapter(pagerAdapter);

        // Locate the TabLayout
        tabLayout = (TabLayout) findViewById(R.id.tablayout_profile);

        // Set the text for each tabs
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);

        // Set the TabLayout with the ViewPager
        tabLayout.setupWithViewPager(pager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the leftmost visible page, so the icon stays visible
                // while dragging from page 1 toward page 2 and hides once page 2 settles; it can
                // appear only when fromProfile is true.
                if(position==1 && fromProfile){
                    searchIcon.setVisibility(View.VISIBLE);
                }else {
                    searchIcon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Open the tab requested by the caller
        if (fromProfile) {
            // With fromProfile true, appointment, chat_end and main open page 1 and cart opens
            // page 2; for example iden=CART matches case-insensitively and selects page 2, while
            // any other value, including empty, leaves page 0.
            if (iden.equalsIgnoreCase("appointment")) {
                pager.setCurrentItem(1);
            } else if (iden.equalsIgnoreCase("chat_end")) {
                pager.setCurrentItem(1);
            } else if (iden.equalsIgnoreCase("cart")) {
                pager.setCurrentItem(2);
            } else if (iden.equalsIgnoreCase("main")) {
                if (ProductType.isSelected()) {
                    pager.setCurrentItem(1);
                } else {
                    pager.setCurrentItem(1);
                }
            }
        }else {
            // The other mapping spreads sections over four pages: appointment 1, chat_end 2, cart
            // 3, and main 2 or 1 depending on ProductType.isSelected().
            if (iden.equalsIgnoreCase("appointment")) {
                pager.setCurrentItem(1);
            } else if (iden.equalsIgnoreCase("chat_end")) {
                pager.setCurrentItem(2);
            } else if (iden.equalsIgnoreCase("cart")) {
                pager.setCurrentItem(3);
            } else if (iden.equalsIgnoreCase("main")) {
                if (ProductType.isSelected()) {
                    pager.setCurrentItem(2);
                } else {
                    pager.setCurrentItem(1);
                }
            }
        }
    }

    private void openSearch(View view) {
        HashMap<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("Source", "Order_history");
        cleverTap.pushEvent("Search_button_click", eventProperties);
        startActivity(new Intent(this, OrderHistoryTeldetraSearch.class));
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        String lang = "en";
        try {
            SharedPreferences pref = AppController.getPreferences();
            lang = pref.getString("language", "en");
            super.attachBaseContext(LocaleContextWrapper.wrap(newBase, lang));
        } catch (Exception ex) {
            ex.toString();
            super.attachBaseContext(newBase);
        }

    }

    @Override
    public void onBackPressed() {
        // The ProductType selection flags are cleared on every back path so the next screen starts
        // with no product type selected.
        ProductType.setPrimarySelected(false);
        ProductType.setSecondarySelected(false);
        // A profile extra closes the screen and returns early; iden=home also just finishes; any
        // other case reopens the astrologer list as single-top with a fromOrder marker. Only the
        // last two branches go on to super.onBackPressed().
        if (getIntent().hasExtra("profile")){

            finish();
            return;
        } else if (iden.equalsIgnoreCase("home")) {
            finish();
        } else {
            Intent i = new Intent(this, ChatAstrologerlistActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.putExtra("fromOrder", "OrderHistry");
            startActivity(i);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Every resume sends a screen-view hit named with the ga_iden string plus _Order History,
        // so returning from search counts as another view.
        analytics2.setScreenName(getString(R.string.ga_iden) + "_" + "Order History");
        analytics2.send(new HitBuilders.ScreenViewBuilder().build());
        super.onResume();
    }
}
