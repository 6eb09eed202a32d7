/*
 * Lists notifications stored in a local NotificationDatabase, lets the user delete all of them,
 * and records analytics events. onCreate resets the unread counter in the "userdetail"
 * preferences, wires the views, then loads every stored notification into a NotificationAdapter
 * that also receives the database helper. Leaving through back or the toolbar home button stores
 * the leave time under "unread_notificationtime". When the screen was opened with a "from" extra
 * or with intent data, it moves on to the chat astrologer list instead of only closing.
 */
package com.calritro.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.product.NotificationAdapter;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import com.beldatix.calritro.R;
import com.calritro.chatModule.ChatAstrologerlistActivity;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;

import java.util.ArrayList;

import notifications.NotificationDatabase;

public class NotificationScreenActivity extends BaseActivity implements View.OnClickListener {

    private String userTimeZone = "";
    private SharedPreferences pref;
    private Toolbar toolbar;
    private TextView toolbarTitle,noDataText;
    private RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    private NotificationAdapter mAdapter;
    private boolean isActivityActiveFlag = true;
    private Tracker g_tracker;
    private ImageView deleteIv;
    /**
     * Replaced by the full list returned from the database when notifications are loaded.
     */
    private ArrayList notifications = new ArrayList<>();
    int startIndex = 0;
    int endIndex = 1;
    private NotificationDatabase notificationHelper;
    private Long userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: setupViews must run first, because loadNotifications uses recyclerView,
        // noDataText and deleteIv. The helper must also exist before the load.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_notification);
        EdgeToEdge.enable(this);
        AppController application = (AppController) getApplication();
        g_tracker = application.getGlobalTracker();
        g_tracker.enableAdvertisingIdCollection(true);
        // Sends an "Action"/"Share" event each time the screen is created.
        g_tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Share")
                .build());
        pref = getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        // Falls back to -1 when no id has been stored.
        userId = pref.getLong("id", -1);
        userTimeZone = pref.getString("user_time_zone", "");
        setupViews();
        notificationHelper = new NotificationDatabase(this);
        loadNotifications();

    }

    /**
     * The list is rebuilt from the database on each call. An empty result shows the no-data text
     * and hides the delete icon, since there would be nothing to delete.
     */
    private void loadNotifications() {
        try {
            notifications = notificationHelper.getAll();
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            mAdapter = new NotificationAdapter(this, notifications, notificationHelper);
            recyclerView.setAdapter(mAdapter);

            if (notifications.size() == 0) {
                noDataText.setVisibility(View.VISIBLE);
                deleteIv.setVisibility(View.GONE);
            } else {
                noDataText.setVisibility(View.GONE);
                deleteIv.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void setupViews() {
        // Opening the screen counts as reading, so the unread counter is set to 0 before anything
        // is shown.
        pref.edit().putInt("unread_notification", 0).apply();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        applyInsetsWithStatusBarStyle(true,true,false,findViewById(R.id.toolbarHolder),findViewById(R.id.main));
        toolbarTitle = (TextView) findViewById(R.id.toolbarTV);
        toolbarTitle.setText(getResources().getString(R.string.notifications_));
        recyclerView = findViewById(R.id.recycler_view);
        noDataText = findViewById(R.id.no_data_text);
        deleteIv = findViewById(R.id.delete_iv);
        deleteIv.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        pref.edit().putLong("unread_notificationtime", System.currentTimeMillis()).apply();
        // A "from" extra or intent data leads to the chat list; otherwise the screen just closes.
        if (getIntent().hasExtra("from")) {
            startActivity(new Intent(this, ChatAstrologerlistActivity.class));
            finish();
        } else if (getIntent().getData() != null) {
            startActivity(new Intent(this, ChatAstrologerlistActivity.class));
            finish();
        } else {
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        // The dialog cannot be dismissed by tapping outside, so the user must pick OK or cancel.
        // OK deletes every row in the database and hides the list, rather than refreshing the
        // adapter, then shows a toast.
        if (view.getId() == R.id.delete_iv) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogTheme);
            builder.setMessage(getResources().getString(R.string.sure_about_deleting_notifications));
            builder.setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.ok), (dialog, id) -> {
                        dialog.cancel();
                        notificationHelper.deleteAll();
                        noDataText.setVisibility(View.VISIBLE);
                        deleteIv.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        Toast.makeText(NotificationScreenActivity.this, getResources().getString(R.string.notifications_delete_success), Toast.LENGTH_SHORT).show();
                    }).setNegativeButton(getResources().getString(com.stripe.android.R.string.cancel), (dialog, id) -> dialog.cancel());
            AlertDialog alertDialog = builder.create();
            alertDialog.show();


        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // onBackPressed already stores the leave time and finishes the activity; the timestamp
            // is then written once more.
            onBackPressed();
            pref.edit().putLong("unread_notificationtime", System.currentTimeMillis()).apply();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {

        // A screen view is reported on every resume, prefixed by the ga_iden string.
        g_tracker.setScreenName(getString(R.string.ga_iden) + "_Notification Screen");
        g_tracker.send(new HitBuilders.ScreenViewBuilder().build());

        super.onResume();
    }

}
