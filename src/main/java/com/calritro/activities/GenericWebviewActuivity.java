/*
 * Shows a web page in a WebView, picking the title and address from the integer "from" intent
 * extra. onCreate sets up the toolbar, the Google Analytics tracker and the WebView, then builds
 * the URL. Fixed site pages carry the language id Base64-encoded twice, while other sources take
 * the address straight from an extra. ProgressChromeClient feeds load progress to updateProgress,
 * Back walks the web history before closing, and onResume reports a screen view. Only source 8
 * shows a share button, which sends the page address through a plain-text chooser.
 */
package com.calritro.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.beldatix.calritro.R;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.apache.commons.codec.binary.Base64;

public class GenericWebviewActuivity extends BaseActivity implements View.OnClickListener {


    private Toolbar toolbar;
    WebView webView;
    /**
     * Chooses the page; a missing extra gives 0.
     */
    int fromSource = 0;
    private TextView titleView;
    private RelativeLayout shareContainer;

    private Tracker tracker;

    String pageUrl;
    ProgressBar progressBar;
    String pageTitle="";
    /**
     * Bytes of the language id after two Base64 passes, added to site URLs as a query value.
     */
    byte[]  encodedLanguageId;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generic_webview_layout);
        prefs = getSharedPreferences(
                "userdetail", Context.MODE_PRIVATE);

        // Defaults to 1. Example: 1 becomes "1", then "MQ==", then "TVE9PQ==" for the languageId
        // parameter.
        long languageID = prefs.getLong("language_id",1);

        encodedLanguageId = Base64.encodeBase64(Base64.encodeBase64(String.valueOf(languageID).getBytes()));



        fromSource = getIntent().getIntExtra("from",0);

        if(getIntent().hasExtra("title")){
            pageTitle = getIntent().getStringExtra("title");
        }

        // Get the tracker for screen and event reporting
        AppController mApplication = (AppController) this.getApplication();
        tracker = mApplication.getGlobalTracker();
        // The tracker must be set here, because onResume uses it on every resume.
        tracker.enableAdvertisingIdCollection(true);

        Intent intent = getIntent();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        titleView = (TextView) findViewById(R.id.toolbarTV);
        progressBar = (ProgressBar)findViewById(com.razorpay.R.id.progressBar);
        shareContainer =(RelativeLayout)findViewById(R.id.share_rl_tool);
        // Matches WebChromeClient's progress scale of 0 to 100.
        progressBar.setMax(100);
        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // With multiple windows off, a page that opens a new window loads it in this same view.
        webView.getSettings().setSupportMultipleWindows(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);


        // Sources 1 and 2 load the same page under different titles. Sources 8, 10, 12 and 14 take
        // the URL from an intent extra instead of building it.
        if (fromSource == 0) {
            titleView.setText(getResources().getString(R.string.our_founder_heading));
            pageUrl = "https://www.linkedin.com/in/founder-profile/";
        } else if (fromSource == 1) {
            titleView.setText(getResources().getString(R.string.our_story_heading));
            pageUrl = AppConstants.webBaseUrl+"astrology-blog/starline.tamilapp-the-best-website-to-talk-to-teldetra-get-the-most-accurate-predictions/?type=webview&languageId="+ new String(encodedLanguageId);
        } else if (fromSource == 2) {
            titleView.setText(getResources().getString(R.string.our_purpose_heading));
            pageUrl = AppConstants.webBaseUrl+"astrology-blog/starline.tamilapp-the-best-website-to-talk-to-teldetra-get-the-most-accurate-predictions/?type=webview&languageId="+ new String(encodedLanguageId);
        }   else if (fromSource == 3) {
            titleView.setText(getResources().getString(R.string.make_free_kundli));
            pageUrl = AppConstants.webBaseUrl+"freekundli/?type=webview&languageId="+ new String(encodedLanguageId);
        }  else if (fromSource == 4) {
            titleView.setText(getResources().getString(R.string.free_horoscope_matching_heading));
            pageUrl = AppConstants.webBaseUrl+"matchmaking/?type=webview&languageId="+ new String(encodedLanguageId);
        }   else if (fromSource == 5) {
            titleView.setText(getResources().getString(R.string.chinese_astrology_heading));
            pageUrl = AppConstants.webBaseUrl+"chinese-astrology/?type=webview&languageId="+ new String(encodedLanguageId);
        }  else if (fromSource == 6) {
            titleView.setText(getResources().getString(R.string.numerology_heading));
            pageUrl = AppConstants.webBaseUrl+"numerology/?type=webview&languageId="+ new String(encodedLanguageId);
        }  else if (fromSource == 7) {
            titleView.setText(getResources().getString(R.string.check_compatibility_heading));
            pageUrl = AppConstants.webBaseUrl+"compatibility/?type=webview&languageId="+ new String(encodedLanguageId);
        } else if (fromSource == 8) {
            titleView.setText(getResources().getString(R.string.raldevo_in_news));
            shareContainer.setVisibility(View.VISIBLE);
            pageUrl = getIntent().getStringExtra("news_url");
            shareContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing and the Share event happen only when the URL is not empty.
                    if(!pageUrl.isEmpty()) {
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("Share").build());
                        invokeShare(GenericWebviewActuivity.this, pageUrl);
                    }
                }
            });

        }else if (fromSource == 10) {
            String  title = getIntent().getStringExtra("title");
            pageUrl = getIntent().getStringExtra("horoscope_url");
            
            // A null or empty title falls back to "Horoscope".
            if (title != null && !title.isEmpty()) {
                titleView.setText(title);
            } else {
                titleView.setText("Horoscope");
            }
        }else if (fromSource == 11) {
            titleView.setText("Teldetra Signup");
            pageUrl =  "https://app.example/signup?isWebView=true";
        }else if (fromSource == 12) {
            // pageTitle stays empty unless a "title" extra was passed.
            titleView.setText(pageTitle);
            pageUrl =  getIntent().getStringExtra("banner_url");
        }else if (fromSource == 14) {
            titleView.setText(pageTitle);
            pageUrl =  getIntent().getStringExtra("url");
        }

        webView.loadUrl(pageUrl);
    }
    /**
     * Sends msg as plain text with a fixed subject through the system chooser, whose title is
     * empty.
     */
    private void shareText(String msg) {
        final PackageManager pm = getPackageManager();
        final boolean isAppInstalled = Utilities.isPackageInstalled("com.whatsapp", pm);
        final boolean isB4AppInstalled = Utilities.isPackageInstalled("com.whatsapp.w4b", pm);

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT,msg );
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Starline");
        startActivity(Intent.createChooser(sendIntent, ""));
    }
    @Override
    public void onBackPressed() {

        // Back first steps through the pages visited in the WebView; the screen closes only when
        // there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The toolbar's up arrow goes through onBackPressed, so it also walks the web history
            // first.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onResume() {
        // The screen name is the ga_iden string plus a fixed suffix, sent as a screen view on each
        // resume.
        tracker.setScreenName(getString(R.string.ga_iden) + "_Teldetra profile webview");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
        super.onResume();
    }

    /**
     * Static helper that the share button's anonymous listener uses to reach shareText.
     */
    static void invokeShare(GenericWebviewActuivity activity, String url) {
        activity.shareText(url);
    }

    /**
     * Called from ProgressChromeClient; at 100 the bar is hidden. Example: updates of 10, 60 and
     * 100 show the bar filling, then it disappears.
     */
    public void updateProgress(int i) {
        this.progressBar.setProgress(i);
        if (i >= 100) {
            this.progressBar.setVisibility(View.GONE);

        }
    }

    /**
     * Passes each progress change to updateProgress before the default handling.
     */
    private class ProgressChromeClient extends WebChromeClient {
        private ProgressChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            updateProgress(i);
            super.onProgressChanged(webView, i);
        }
    }

}
