/*
 * Hosts a payment web page in a WebView and turns the page it ends on into an activity result or a
 * navigation. The start, success and fail URLs and the caller tag come from intent extras.
 * onPageFinished matches the page's original URL against the success and fail URLs. Depending on
 * the caller tag, it then returns a result string ("success" or "failure") or opens an order
 * screen. Back must be pressed twice within 2000 ms to leave, which returns "back".
 */
package com.calritro.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.beldatix.calritro.R;
import com.calritro.cart.CartOrderDetailsActivity;
import com.calritro.controller.AppController;
import com.calritro.utils.Utilities;

public class SimplWebViewActivity extends AppCompatActivity {


    private String redirectionUrl;
    private String successUrl;
    private String failUrl;
    private String fromSource;
    private WebView webView;
    /**
     * Set by the first back press and cleared by a delayed callback; a second press while it is
     * true returns "back".
     */
    private boolean backPressedOnce = false;

    private void resetBackPressed() {
        backPressedOnce = false;
    }

    @Override
    public void onBackPressed() {

        if (backPressedOnce) {
            Intent intent = new Intent();
            intent.putExtra("result", "back");
            setResult(Activity.RESULT_OK, intent);
            finish();
            // setResult runs before finish, so the caller receives "back".
            super.onBackPressed();
            return;
        }

        backPressedOnce = true;
        Utilities.showShortToast(this, "Press again to exit");
        // The Handler is created on the main thread, so the reset runs there 2000 ms later; e.g.
        // presses at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms only show the toast
        // again.
        new Handler().postDelayed(this::resetBackPressed, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payu_web_view2);
        webView = (WebView) findViewById(R.id.webView);
        successUrl = getIntent().getStringExtra("simplSuccessUrl");
        failUrl = getIntent().getStringExtra("simplFailUrl");
        redirectionUrl = getIntent().getStringExtra("simplRedirectionUrl");
        // All four extras are read without defaults; successUrl and failUrl are passed to contains
        // and fromSource is dereferenced below, so they must be present.
        fromSource = getIntent().getStringExtra("from");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                SimplWebViewActivity.this.setTitle("Loading...");
                // WebView progress runs from 0 to 100, while Activity.setProgress expects 0 to
                // 10000, hence the factor of 100; at 100 the title returns to the app name.
                SimplWebViewActivity.this.setProgress(progress * 100);

                if (progress == 100)
                    SimplWebViewActivity.this.setTitle(getResources().getString(R.string.app_name));
            }
        });



        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                new StringBuilder().append(url).append(" ").append(view.getOriginalUrl()).append(" ");
                // The original URL is matched by substring, so a load that began at the success or
                // fail URL is classified by that URL even after redirects.
                if (view.getOriginalUrl() != null && !view.getOriginalUrl().isEmpty()) {
                    if (view.getOriginalUrl().contains(successUrl)) {
                        Uri uri = Uri.parse(url);
                        // Tags are compared ignoring case; "astromall" opens order details for the
                        // orderId query parameter as a new cleared task.
                        if (fromSource.equalsIgnoreCase("astromall")) {
                            Intent intent = new Intent(SimplWebViewActivity.this, CartOrderDetailsActivity.class);
                            // Long.parseLong throws if orderId is missing or not numeric; e.g. a
                            // query of ?orderId=42 gives 42.
                            intent.putExtra("order_id", Long.parseLong(uri.getQueryParameter("orderId")));
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else if (fromSource.equalsIgnoreCase("report")) {
                            Intent intent = new Intent();
                            intent.putExtra("result", "success");
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else if (fromSource.equalsIgnoreCase("chat")) {
                            Intent intent = new Intent();
                            intent.putExtra("result", "success");
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            // Any other tag waits 2000 ms before redirectAfterPayment decides
                            // where to go.
                            new Handler().postDelayed(() -> redirectAfterPayment(), 2000);
                        }
                    } else if (view.getOriginalUrl().contains(failUrl)) {
                        if (fromSource.equalsIgnoreCase("astromall")) {
                            Intent intent = new Intent();
                            intent.putExtra("result", "failure");
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else if (fromSource.equalsIgnoreCase("report")) {
                            Intent intent = new Intent();
                            intent.putExtra("result", "failure");
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else if (fromSource.equalsIgnoreCase("chat")) {
                            Intent intent = new Intent();
                            intent.putExtra("result", "failure");
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("result", "failure");
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }
                }
            }

            private void redirectAfterPayment() {
                // Checked in order: a "from", "fromVoip" or "fromVideo" extra returns "success" to
                // the caller.
                if (getIntent().hasExtra("from")) {
                    Intent intent = new Intent();
                    intent.putExtra("result", "success");
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if (getIntent().hasExtra("fromVoip")) {
                    Intent intent = new Intent();
                    intent.putExtra("result", "success");
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if (getIntent().hasExtra("fromVideo")) {
                    Intent intent = new Intent();
                    intent.putExtra("result", "success");
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // With no caller extra, the is_show_membership preference picks which order
                    // history screen opens as a new cleared task.
                    if (AppController.getPreferences().getBoolean("is_show_membership", false)) {
                        Intent intent = new Intent(SimplWebViewActivity.this, OrderHistoryActivity.class);
                        intent.putExtra("navigation", "navigation");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(SimplWebViewActivity.this, OrderHistoryTransactionActvity.class);
                        intent.putExtra("navigation", "navigation");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                new StringBuilder().append(handler.toString()).append("error:").append(error);
                // The default handling cancels the load, so a page with an SSL error is not shown.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                new StringBuilder().append(url).append(" ").append(view.getOriginalUrl()).append(" ");
                // Only URLs containing "https" are loaded in this WebView; returning true means
                // other URLs are neither loaded here nor passed to the system.
                if (url.contains("https")) {
                    view.loadUrl(url);
                }
                return true;
            }


        });

        webView.setBackgroundColor(Color.TRANSPARENT);


        webView.getSettings().setJavaScriptEnabled(true);   // enable javascript
        WebSettings webSettings = webView.getSettings();
        // Wide viewport with overview mode fits the page to the screen width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);

        // Loading starts only after both clients are set, so the first page's callbacks reach
        // them.
        webView.loadUrl(redirectionUrl);


    }
}
