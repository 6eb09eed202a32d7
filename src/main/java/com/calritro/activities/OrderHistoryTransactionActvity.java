/*
 * Shows the wallet and order-history pages in a tabbed ViewPager fed by WalletPagerAdapter2,
 * hosted in a base screen with a bottom bar and a navigation drawer. onCreate marks the bottom
 * tab, inflates the layout into the base container, and wires the toolbar, drawer and insets. It
 * then builds the pager and reads iden from an intent extra or deep link to choose the starting
 * page. The stored login state picks the page mapping and gates the search icon. One toolbar icon
 * is reused as a language picker handled in onClick, and a second opens order search.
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
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager.widget.ViewPager;

import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.chatModule.ChatAstrologerlistActivity;
import com.calritro.controller.AppController;
import com.calritro.models.AppPrefs;
import com.calritro.orderHistory.activity.OrderHistoryTeldetraSearch;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LanguageSelector;
import com.calritro.utils.LocaleContextWrapper;
import com.calritro.utils.Utilities;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.HashMap;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import adapters.product.WalletPagerAdapter2;

import product.ProductType;

@AndroidEntryPoint
public class OrderHistoryTransactionActvity extends OrderHistoryTransactionBaseActivity implements View.OnClickListener, ButtomBaseActvity.BottomClickListener {
    private final boolean isDrawerEnabled = false;
    private final Boolean isLoggedInFlag = false;
    public DrawerLayout drawerLayout;
    private FirebaseAnalytics firebaseAnalytics5;
    private SharedPreferences prefs3;
    private Tracker analytics3;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private long userId;
    private CleverTapAPI cleverTap;
    private WalletPagerAdapter2 pagerAdapter;
    private String iden = "";
    private final boolean fromProfile = false;
    private int startTab = 5;
    private boolean isLoggedIn = false;
    private TextView titleView;
    private Toolbar toolbar;
    ImageView searchIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared selected-tab index is set to 1 and highlighted during creation; onResume runs
        // after onCreate and sets it to 4, so the index that stays highlighted is 4.
        AppConstants.getInstance(this).setSelectedTab(1);
        selectTabByIndex(AppConstants.getInstance(this).getSelectedTab());
        EdgeToEdge.enable(this);
        if (AppConstants.IS_SECURE_SCREEN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        // The layout goes into the base class's container instead of being set as the content
        // view, and every findViewById below depends on this running first.
        inflateIntoContainer(R.layout.order_wallet_actvity);
        isLoggedIn = AppPrefs.Companion.isLoggedIn();
        firebaseAnalytics5 = FirebaseAnalytics.getInstance(this);
        cleverTap = CleverTapAPI.getDefaultInstance(this);
        analytics3 = ((AppController) getApplication()).getGlobalTracker();
        analytics3.enableAdvertisingIdCollection(true);

        analytics3.send(new HitBuilders.EventBuilder().setCategory("Action")
                .setAction("Share")
                .build());
        prefs3 = getSharedPreferences("userdetail", MODE_PRIVATE);
        userId = prefs3.getLong("id", -1L);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // The navigation fragment is looked up in the fragment manager and cast; setupDrawer links
        // it to this drawer and toolbar.
        FragmentNavigation drawerFragment = (FragmentNavigation) getSupportFragmentManager()
                .findFragmentById(R.id.navFragment);
        drawerFragment.setupDrawer(R.id.navFragment, drawerLayout, toolbar);

        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar,
                R.string.open_drawer,
                com.stripe.android.R.string.close_drawer
        );


        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        // Set up insets
        View appBarContainer = toolbar.findViewById(R.id.toolbar);

        FragmentContainerView navFragment = findViewById(R.id.navFragment);

        applyEdgeInsets(true, appBarContainer, navFragment);
        titleView = (TextView) findViewById(R.id.toolbarTV);
        titleView.setText(getResources().getString(R.string.order_history1));

        // The imv_search view is reused as a language button: it shows the language icon, starts
        // hidden, and its clicks reach onClick through this activity.
        searchIcon = (ImageView) findViewById(R.id.imv_search);
        searchIcon.setVisibility(View.GONE);
        searchIcon.setImageResource(R.drawable.language_icon);
        searchIcon.setOnClickListener(this);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager_live);

        // The adapter is given the login state and the caller's from extra, which is null when
        // absent; an offscreen limit of 1 keeps one page on each side of the current one alive.
        pagerAdapter = new WalletPagerAdapter2(getSupportFragmentManager(), this, isLoggedIn,getIntent().getStringExtra("from"));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
        // The second icon opens the search screen; it starts hidden and shows only while the
        // pager's leftmost visible page is 1 and the user is logged in, so it stays visible during
        // a drag from page 1 toward page 2.
        ImageView newSearchIcon = (ImageView) findViewById(R.id.imv_search_new);
        newSearchIcon.setVisibility(View.GONE);
        newSearchIcon.setOnClickListener(view -> openSearch(view));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == 1 && isLoggedIn) {
                    newSearchIcon.setVisibility(View.VISIBLE);
                } else {
                    newSearchIcon.setVisibility(View.GONE);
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

        if (getIntent().hasExtra("iden")) {
            iden = getIntent().getStringExtra("iden");
        }
        // The type query of a hierarchical deep-link URI overrides the iden extra; isHierarchical
        // is checked first because getQueryParameter throws on opaque URIs.
        Uri uri = getIntent().getData();
        if (uri != null && uri.isHierarchical() && uri.getQueryParameter("type") != null) {
            iden = uri.getQueryParameter("type");
        }
        // Open the tab requested by the caller
        if (isLoggedIn) {
            // Logged in: appointment, chat_end and main open page 1, wallet opens page 0, and cart
            // opens page 2 only when the stored language is not de. For example iden=cart with
            // language de matches no branch, so the pager stays on page 0.
            if (iden.equalsIgnoreCase("appointment")) {
                viewPager.setCurrentItem(1);
            } else if (iden.equalsIgnoreCase("chat_end")) {
                viewPager.setCurrentItem(1);
            } else if (iden.equalsIgnoreCase("cart") && !(prefs3.getString("language", "en").equalsIgnoreCase("de"))) {
                viewPager.setCurrentItem(2);
            } else if (iden.equalsIgnoreCase("main")) {
                if (ProductType.isSelected()) {
                    viewPager.setCurrentItem(1);
                } else {
                    viewPager.setCurrentItem(1);
                }
            } else if (iden.equalsIgnoreCase("wallet")) {
                viewPager.setCurrentItem(0);
            }
        } else {
            // Logged out: appointment 1, chat_end 2, cart 3, wallet 0, and main 2 when
            // ProductType.isSelected() is true, otherwise 1; an empty or unknown iden leaves page
            // 0.
            if (iden.equalsIgnoreCase("appointment")) {
                viewPager.setCurrentItem(1);
            } else if (iden.equalsIgnoreCase("chat_end")) {
                viewPager.setCurrentItem(2);
            } else if (iden.equalsIgnoreCase("cart")) {
                viewPager.setCurrentItem(3);
            } else if (iden.equalsIgnoreCase("main")) {
                if (ProductType.isSelected()) {
                    viewPager.setCurrentItem(2);
                } else {
                    viewPager.setCurrentItem(1);
                }
            } else if (iden.equalsIgnoreCase("wallet")) {
                viewPager.setCurrentItem(0);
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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        ProductType.setPrimarySelected(false);
        ProductType.setSecondarySelected(false);
        // After the ProductType flags are cleared, a navigation extra restarts the astrologer list
        // with CLEAR_TOP. finishAffinity then closes every activity in this task affinity, and the
        // transition animation is turned off. Without the extra the screen simply finishes.
        // super.onBackPressed() still runs afterwards in both cases.
        if (getIntent().hasExtra("navigation")) {
            Intent i = new Intent(this, ChatAstrologerlistActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finishAffinity();
            overridePendingTransition(0, 0);
        } else {
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Only the reused imv_search view is handled: it opens the language dialog with the
        // profile source and records a language_change profile event in CleverTap.
        if (view.getId() == R.id.imv_search) {
            LanguageSelector.showLanguageDialog(this, "profile");
            Utilities.trackCleverTapProfileType(cleverTap, "Profile_feature_clicked", "language_change");
        }

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The up arrow arrives as android.R.id.home and is sent through onBackPressed, so it
        // follows the navigation-extra rule above.
        switch (item.getItemId()) {
            case android.R.id.home:

                onBackPressed();

                break;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume marks bottom tab 4 as selected, replacing the 1 set in onCreate, so the bar
        // shows tab 4 again after returning from another screen.
        AppConstants.getInstance(this).setSelectedTab(4);
        selectTabByIndex(AppConstants.getInstance(this).getSelectedTab());

    }


}
