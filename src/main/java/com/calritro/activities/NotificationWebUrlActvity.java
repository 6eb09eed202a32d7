/*
 * Opens the URL passed in the "url" intent extra inside a WebView with JavaScript enabled and
 * reports analytics events. A custom WebChromeClient forwards load progress to a progress bar,
 * which hides itself once loading completes. The toolbar home button closes the screen.
 */
package com.calritro.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import com.beldatix.calritro.R;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;

public class NotificationWebUrlActvity extends BaseActivity implements View.OnClickListener {
    ProgressBar progressBar;
    private Toolbar toolbar;

    private TextView toolbarTitle;
    WebView webView;
    SharedPreferences pref;
    private Tracker g_tracker;

    String url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_web_url);
        pref = getSharedPreferences("userdetail", Context.MODE_PRIVATE);
        // The URL is read once here and loaded at the end of onCreate, after the WebView is
        // configured.
        url = getIntent().getStringExtra("url");
        AppController application = (AppController) getApplication();
        g_tracker = application.getGlobalTracker();
        g_tracker.enableAdvertisingIdCollection(true);
        g_tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Share")
                .build());
        getIntent();


        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarTitle = (TextView) findViewById(R.id.toolbarTV);

        // WebView progress runs from 0 to 100, so the bar's maximum is set to match.
        progressBar = (ProgressBar) findViewById(com.razorpay.R.id.progressBar);
        progressBar.setMax(100);
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new ProgressWebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The toolbar shows the app_name string from the Paytm SDK resources, not the page title.
        toolbarTitle.setText(getResources().getString(com.paytm.pgsdk.R.string.app_name));
        webView.loadUrl(url);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Reported under a "Teldetra profile webview" screen name on every resume.
        g_tracker.setScreenName(getString(R.string.ga_iden) + "_" + "Teldetra profile webview");
        g_tracker.send(new HitBuilders.ScreenViewBuilder().build());
        super.onResume();
    }

    /**
     * Only forwards each progress update to updateProgress; default WebChromeClient behaviour is
     * kept.
     */
    private class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            updateProgress(progress);
            super.onProgressChanged(view, progress);
        }
    }

    /**
     * At 100 the bar is hidden. Nothing in this class shows it again, so later page loads run
     * without a visible bar.
     */
    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
        if (progress >= 100) {
            progressBar.setVisibility(View.GONE);
        }

    }
}
