package com.calritro.activities;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.models.Consultant;
import com.calritro.utils.AppConstants;
import com.calritro.utils.LoaderDialogHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The consultant profile in its older design: the profile page that the backend serves for the
 * consultant (the "teldetra_details" extra), shown in a web view under the consultant's name. From
 * here a queued chat token can be put on hold or released; a hold refused for a low balance offers
 * the quick recharge (see UnholdResponseListener and the popup buttons beside it).
 */
public class TeldetraProfileWebViewActivity extends BaseActivity {

    private Consultant teldetra;
    private int serviceId;
    private TextView titleText;
    private ProgressBar progressBar;
    private WebView webView;
    private SharedPreferences prefs;
    /**
     * The ratings loaded for the profile. A successful hold or release clears them, so they are
     * read again with the page.
     */
    private final ArrayList ratings = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teldetra_profile_web_view);
        prefs = getSharedPreferences("userdetail", MODE_PRIVATE);
        titleText = findViewById(R.id.title);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        findViewById(R.id.back).setOnClickListener(v -> finish());

        Object extra = getIntent().getSerializableExtra("teldetra_details");
        teldetra = extra instanceof Consultant ? (Consultant) extra : new Consultant();
        serviceId = getIntent().getIntExtra("serviceId", AppConstants.SERVICE_CHAT);
        applyTitle(this, teldetra.getName(), true);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(profileUrl());
    }

    private String profileUrl() {
        return AppConstants.TELDETRA_SLUG_URL + teldetra.getConsultantId()
                + "?userId=" + prefs.getLong("id", -1L) + "&serviceId=" + serviceId;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /** Shows the title, or hides the title row's text when show is false. */
    static void applyTitle(TeldetraProfileWebViewActivity activity, String title, boolean show) {
        activity.titleText.setText(title);
        activity.titleText.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    static ArrayList getRatings(TeldetraProfileWebViewActivity activity) {
        return activity.ratings;
    }

    /** Puts the queued chat token chatId on hold. */
    static void holdTeldetra(TeldetraProfileWebViewActivity activity, long chatId) {
        activity.sendHoldState(chatId, true);
    }

    /** Releases the hold on the queued chat token chatId. */
    static void applyChatId(TeldetraProfileWebViewActivity activity, long chatId) {
        activity.sendHoldState(chatId, false);
    }

    private void sendHoldState(long queueTokenId, boolean onHold) {
        LoaderDialogHelper.showLoader(this, getResources().getString(R.string.loading_dialogue));
        String url;
        try {
            url = AppConstants.UNHOLD_URL + "?queueTokenId=" + URLEncoder.encode("" + queueTokenId, "UTF-8")
                    + "&isOnHold=" + onHold
                    + "&userId=" + URLEncoder.encode("" + prefs.getLong("id", -1L), "UTF-8")
                    + "&appId=" + AppConstants.APP_ID
                    + "&businessId=" + AppConstants.BUSINESS_ID
                    + "&apiVersion=2";
        } catch (UnsupportedEncodingException e) {
            LoaderDialogHelper.dismissLoader();
            return;
        }
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new UnholdResponseListener(this, onHold, queueTokenId),
                error -> LoaderDialogHelper.dismissLoader());
        AppController.getInstance().addToRequestQueue(request);
    }

    /** Opens the quick recharge sheet for the profile's consultant. */
    public void showAddMoneyPopup(String source, double requiredBalance) {
        showQuickRecharge(requiredBalance, teldetra);
    }
}
