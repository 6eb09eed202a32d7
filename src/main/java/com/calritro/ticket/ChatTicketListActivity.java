/*
 * Support chat screen built from tabs. onCreate logs an analytics hit, sends users with no stored
 * id to login, and records where the screen was opened from. initViews then sets up the toolbar
 * and a ViewPager backed by SupportPagerAdapter, with a TabLayout tied to it. Each page change
 * pushes a CleverTap event for the selected tab and refreshes the options menu. Back navigation
 * depends on the recorded origin.
 */
package com.calritro.ticket;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.material.tabs.TabLayout;
import com.calritro.chatModule.ChatAstrologerlistActivity;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.utils.Utilities;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import adapters.product.SupportPagerAdapter;

public class ChatTicketListActivity extends BaseActivity implements View.OnClickListener {
    private CleverTapAPI cleverTapApi;
    private SharedPreferences prefs;
    private SupportPagerAdapter pagerAdapter;
    private Toolbar toolbar;
    private TextView toolbarTitleView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Stays empty when neither the iden extra nor the link's type parameter is present, and then
     * back navigation opens the astrologer list.
     */
    private String origin = "";
    private boolean hasPageLimit = false;
    private boolean showSupportCall = false;
    private Tracker tracker;

    /**
     * A profile extra takes priority over origin. From a profile or from home the screen just
     * finishes; from anywhere else it first starts ChatAstrologerlistActivity with fromOrder set
     * to "OrderHistry".
     */
    @Override
    public void onBackPressed() {
        if (getIntent().hasExtra("profile")) {
            finish();
            return;
        } else {
            // The comparison ignores case, so "Home" or "HOME" also just finish.
            if (origin.equalsIgnoreCase("home")) {
                finish();
            } else {
                Intent intent = new Intent(ChatTicketListActivity.this, ChatAstrologerlistActivity.class);
                intent.putExtra("fromOrder", "OrderHistry");
                startActivity(intent);
                finish();
            }
        }
        // Reached by the home and astrologer-list branches after finish(). The profile branch
        // returns before this line.
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_ticket_list_activity);
        EdgeToEdge.enable(this);

        // The cast expects the application object to be AppController. An Action/Share event is
        // sent on every creation of this screen.
        tracker = ((AppController) getApplication()).getGlobalTracker();
        tracker.enableAdvertisingIdCollection(true);
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Share")
                .build());
        prefs = getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        cleverTapApi = CleverTapAPI.getDefaultInstance(this);
        try {
            AppController application = (AppController) getApplication();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // -1 is the default for an absent id. The redirect does not return early, so the rest of
        // onCreate still runs and builds the views.
        if (prefs.getLong("id", -1) == -1) {
            Utilities.redirectToLogin(ChatTicketListActivity.this);
        }
        showSupportCall = prefs.getBoolean("show_support_call", false);

        // The deep-link type parameter is read after this extra, so when both are present the link
        // value wins.
        if (getIntent().hasExtra("iden"))
            origin = getIntent().getStringExtra("iden");
        Uri data = getIntent().getData();
        // getQueryParameter only works on hierarchical URIs and throws
        // UnsupportedOperationException on opaque ones, so the check must come first.
        if (data != null && data.isHierarchical()) {
            if (data.getQueryParameter("type") != null) {
                origin = data.getQueryParameter("type");
            }
        }
        initViews();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        try {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitleView = findViewById(R.id.toolbarTV);
        toolbarTitleView.setText(getString(R.string.support_chat));
        viewPager = findViewById(R.id.viewpager_profile);
        EdgeToEdge.enable(this);
        applyInsetsWithStatusBarStyle(true, true, false, toolbar, findViewById(R.id.main));

        if (hasPageLimit) {
            viewPager.setOffscreenPageLimit(1);
        } else {
            viewPager.setOffscreenPageLimit(1);
        }

        // Logs the first tab up front. onPageSelected below logs each tab the user then moves to.
        cleverTapApi.pushEvent("Customer_support_main_screen");
        pagerAdapter = new SupportPagerAdapter(getSupportFragmentManager(), ChatTicketListActivity.this);
        viewPager.setAdapter(pagerAdapter);

        tabLayout = findViewById(R.id.tablayout_profile);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the main support tab. Every other index is reported as the
                // assistant, so any added page would share that event.
                if (position == 0) {
                    cleverTapApi.pushEvent("Customer_support_main_screen");
                } else {
                    cleverTapApi.pushEvent("Customer_support_assistant");
                }
                // Rebuilds the options menu for the newly selected page.
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setCurrentItem(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in initViews, runs the same origin-based back logic as
        // the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
