/*
 * Shows order history as two tabs, orders and wallet, in a ViewPager, with a toolbar, a navigation
 * drawer and a search button. onCreate sets everything up in order: the analytics instances and
 * tracker, the user id from the "userdetail" preferences, the toolbar and drawer, then the tabs
 * and pager. It also records an identifier from the "iden" extra or a deep link's "type"
 * parameter. Going back clears two ProductType flags first, and search logs a CleverTap event
 * before opening OrderHistoryTeldetraSearch.
 */
package com.calritro.orderHistory.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.activities.ButtomBaseActvity;
import com.calritro.activities.FragmentNavigation;
import com.calritro.controller.AppController;
import com.calritro.utils.LocaleContextWrapper;

import cq.OrderPagerAdapter;

import java.util.HashMap;

import product.ProductType;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class OrderHistoryNewActvity extends ButtomBaseActvity implements View.OnClickListener, ButtomBaseActvity.BottomClickListener {

    private long userId;
    private SharedPreferences fbCredential;
    private Tracker tracker;
    private CleverTapAPI cleverTap;
    private TextView toolbarTitle;

    private Toolbar toolbar;

    private ImageView languageIcon;

    ImageView searchIcon;

    public DrawerLayout drawerLayout;
    private FirebaseAnalytics mFirebaseAnalytics12;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private OrderPagerAdapter adapter;
    private final boolean isEnabledByDefault = false;
    private final Boolean defaultFlagValue = false;
    private final boolean isVisibleByDefault = false;
    private String identifier = "";
    private final int pageCount = 2;

    @Override
    protected void attachBaseContext(Context base) {
        try {
            // Applies the saved language, or "en" if none is set. If that fails, the plain context
            // is attached instead so the activity still starts.
            super.attachBaseContext(LocaleContextWrapper.wrap(base, AppController.getPreferences().getString("language", "en")));
        } catch (Exception e) {
            e.toString();
            super.attachBaseContext(base);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The flags are cleared before super.onBackPressed, so they are already reset when the
        // activity finishes.
        ProductType.setPrimaryFlag(false);
        ProductType.setSecondaryFlag(false);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_wallet_actvity_new);
        mFirebaseAnalytics12 = FirebaseAnalytics.getInstance(this);
        cleverTap = CleverTapAPI.getDefaultInstance(this);

        tracker = ((AppController) getApplication()).getGlobalTracker();
        tracker.enableAdvertisingIdCollection(true);
        // One Action/Share event is sent each time the screen is created.
        tracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Share").build());
        fbCredential = getSharedPreferences("userdetail", MODE_PRIVATE);
        // -1 means no stored user id.
        userId = fbCredential.getLong("id", -1L);
        toolbar = this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        drawerLayout = findViewById(R.id.drawer_layout);
        FragmentNavigation drawerFragment = (FragmentNavigation) getSupportFragmentManager().findFragmentById(R.id.navFragment);
        // The layout must hold navFragment as a FragmentNavigation, or this line throws during
        // onCreate.
        drawerFragment.setupDrawer(R.id.navFragment, drawerLayout, toolbar);
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open_drawer, com.stripe.android.R.string.close_drawer);
        drawerLayout.setDrawerListener(mDrawerToggle);
        // Matches the toolbar's drawer icon to the drawer's current open or closed state.
        mDrawerToggle.syncState();
        toolbarTitle = findViewById(R.id.toolbarTV);
        toolbarTitle.setText(getResources().getString(R.string.order_history1));

        searchIcon = findViewById(R.id.imv_search);
        searchIcon.setVisibility(View.VISIBLE);

        searchIcon.setOnClickListener(this::openSearch);

        languageIcon = findViewById(R.id.imv_language_icon);
        languageIcon.setVisibility(View.GONE);
        languageIcon.setOnClickListener(this);
        tabLayout = this.findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager_live);
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.order)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.wallet)));
        // pageCount is 2, matching the two tabs added above.
        adapter = new OrderPagerAdapter(getSupportFragmentManager(), this, pageCount);
        viewPager.setAdapter(adapter);
        // With one page kept on each side and only two pages, both tab fragments stay alive.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so both labels are
        // set again by index.
        tabLayout.getTabAt(0).setText(getResources().getString(R.string.order));
        tabLayout.getTabAt(1).setText(getResources().getString(R.string.wallet));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Rebuilds the options menu whenever the selected tab changes.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (getIntent().hasExtra("iden")) {
            identifier = getIntent().getStringExtra("iden");
        }

        // A deep link's "type" query parameter takes precedence over the "iden" extra
        Uri b1 = this.getIntent().getData();
        if (null != b1 && b1.isHierarchical()) {
            if (null != b1.getQueryParameter("type")) {

                String type = b1.getQueryParameter("type");
                // Example: iden=a with a hierarchical URI whose query has type=b leaves identifier
                // as b. Non-hierarchical URIs are skipped.
                identifier = type;
            }
        }

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is routed through onBackPressed so the ProductType flags are cleared here too, and
        // super's result is still returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);

    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void openSearch(View e) {
        HashMap<String, Object> eventValue = new HashMap<>();
        eventValue.put("Source", "Order_history");
        cleverTap.pushEvent("Search_button_click",eventValue);
        startActivity(new Intent(this, OrderHistoryTeldetraSearch.class));
    }

}
