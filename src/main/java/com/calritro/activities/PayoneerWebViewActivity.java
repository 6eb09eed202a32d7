/*
 * Hosts a checkout page in a WebView and turns its outcome into either a result handed back to the
 * launching screen or a jump to an order screen. onCreate reads the start, success and failure
 * URLs plus a "from" tag from the launching intent, configures the WebView and loads the start
 * URL. onPageFinished then matches the page's original URL against the success and failure URLs to
 * decide how to finish. shouldOverrideUrlLoading keeps http and https navigation inside the
 * WebView and hands "intent:" and other scheme links to outside apps, with a store-listing
 * fallback. Leaving with back needs two presses within two seconds.
 */
package com.calritro.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.beldatix.calritro.R;
import com.calritro.cart.CartOrderDetailsActivity;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.utils.Utilities;

import logging.Logger;

import java.net.URISyntaxException;

public class PayoneerWebViewActivity extends BaseActivity {

    /**
     * Read once in onCreate; successUrl and failUrl are matched as substrings of the page's
     * original URL, not compared for equality, so either may sit anywhere inside a longer address.
     */
    private String successUrl, failUrl, redirectionUrl;
    private WebView webView;
    private String from;
    /**
     * Set by the first back press and cleared two seconds later by a posted callback; only a
     * second press while it is still true exits.
     */
    private boolean exitPending = false;
    /**
     * Stays empty unless the launching intent carries "paymentMethod"; only the exact value "XPay"
     * changes how shouldOverrideUrlLoading routes links.
     */
    private String paymentMethod = "";

    @Override
    public void onBackPressed() {
        // Second press inside the two-second window: the "back" result is set before finish so it
        // travels with the closing activity.
        if (exitPending) {

            Intent intent = new Intent();
            intent.putExtra("result", "back");
            setResult(Activity.RESULT_OK, intent);

            finish();
            super.onBackPressed();

        } else {
            exitPending = true;

            Utilities.showShortToast(PayoneerWebViewActivity.this, "Press again to exit");

            // A Handler built without a looper uses the current thread's looper, which here is the
            // main thread, so clearExitPending runs on the UI thread with no locking needed.
            new Handler().postDelayed(this::clearExitPending, 2000);
        }
    }

    private void clearExitPending() {
        exitPending = false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payu_web_view2);

        webView = findViewById(R.id.webView);
        applyInsetsWithLightStatus(true, findViewById(R.id.main));

        // Each of these is null when its extra is absent; redirectionUrl is the only page this
        // activity loads directly.
        successUrl = getIntent().getStringExtra("payUSuccessUrl");
        failUrl = getIntent().getStringExtra("payUFailUrl");
        redirectionUrl = getIntent().getStringExtra("payURedirectionUrl");
        from = getIntent().getStringExtra("from");

        if (getIntent().hasExtra("paymentMethod"))
            paymentMethod = getIntent().getStringExtra("paymentMethod");
        // Shows "Loading..." while the page loads and scales the 0–100 progress to the 0–10000
        // range setProgress takes; at 100 the title becomes the app_name string from another
        // package's resources.
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {

                setTitle("Loading...");
                setProgress(progress * 100);

                if (progress == 100)
                    setTitle(getResources().getString(com.paytm.pgsdk.R.string.app_name));
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {

            }

            public void onPageFinished(WebView view, String url) {

                // getOriginalUrl is the address the current page was first requested with, before
                // redirects, so the match follows where navigation started rather than where it
                // ended.
                if (view.getOriginalUrl() != null && !view.getOriginalUrl().isEmpty()) {
                    if (view.getOriginalUrl().contains(successUrl)) {

                        // The finished url must carry a numeric orderId query parameter; for
                        // example "...?orderId=1052" gives order id 1052 for the details screen.
                        Uri uri = Uri.parse(url);

                        if (getFrom().equalsIgnoreCase("astromall")) {
                            Intent intent = new Intent(PayoneerWebViewActivity.this, CartOrderDetailsActivity.class);
                            intent.putExtra("order_id", Long.parseLong(uri.getQueryParameter("orderId")));
                            // CLEAR_TASK together with NEW_TASK empties the current task, so the
                            // order details screen becomes its only activity and back cannot
                            // return to the payment page.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else if (getFrom().equalsIgnoreCase("chat")) {

                            Intent intent = new Intent();
                            intent.putExtra("result", "success");
                            setResult(Activity.RESULT_OK, intent);
                            finish();

                        } else {

                            // Any other "from", including the empty string from a missing extra,
                            // defers to navigateAfterPayment by two seconds on the main thread.
                            new Handler().postDelayed(this::navigateAfterPayment, 2000);
                        }
                    } else if (view.getOriginalUrl().contains(failUrl)) {

                        // Every value of "from" ends here with result "failure" under RESULT_OK,
                        // so the launching screen must read the "result" extra rather than rely on
                        // the result code.
                        if (getFrom().equalsIgnoreCase("astromall") || getFrom().equalsIgnoreCase("report") || getFrom().equalsIgnoreCase("chat")) {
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

            // Checks extras in a fixed order: "from", "fromVoip" and "fromVideo" each return
            // "success" to the launching screen; without any of them, a stored preference picks
            // which order-history screen replaces the task. Since astromall and chat never get
            // here, a "from" such as "report" takes the first branch.
            private void navigateAfterPayment() {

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
                } else if (AppController.getPreferences().getBoolean("is_show_membership", false)) {
                    Intent intent = new Intent(PayoneerWebViewActivity.this, OrderHistoryActivity.class);
                    intent.putExtra("navigation", "navigation");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(PayoneerWebViewActivity.this, OrderHistoryTransactionActvity.class);
                    intent.putExtra("navigation", "navigation");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler,
                                           SslError error) {

                // Never load pages whose certificate is invalid
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning false for a null url leaves the navigation to the WebView's own
                // handling.
                if (url == null) return false;

                Logger.log("shouldOverrideUrlLoading: %s", url);

                if (paymentMethod.equals("XPay")) {
                    // Handle XPay specific URLs
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        // Let WebView handle normal HTTP/HTTPS URLs
                        Logger.log("Loading HTTP/HTTPS URL: %s", url);
                        // Loading the URL explicitly and returning true tells the WebView the
                        // navigation is already handled, so it does not start a second load of its
                        // own.
                        view.loadUrl(url);
                        return true;
                    } else if (url.startsWith("intent:")) {
                        // Handle intent URLs by launching the specified app
                        return dispatchIntentUrl(PayoneerWebViewActivity.this, url);
                    } else if (url.contains("://")) {
                        // Handle custom scheme URLs (deep links)
                        return dispatchCustomScheme(PayoneerWebViewActivity.this, url);
                    } else {
                        // Anything without "://", such as "tel:" or "mailto:" links, returns false
                        // and is left to the WebView's default behaviour.
                        Logger.log("Unhandled URL scheme: %s", url);
                        return false;
                    }
                } else {
                    // Handle non-XPay payment methods
                    if (url.contains("https://") || url.contains("http://")) {
                        Logger.log("Loading URL for non-XPay: %s", url);
                        view.loadUrl(url);
                        return true;
                    } else if (url.startsWith("intent:")) {
                        return dispatchIntentUrl(PayoneerWebViewActivity.this, url);
                    } else if (url.contains("://")) {
                        return dispatchCustomScheme(PayoneerWebViewActivity.this, url);
                    } else {
                        return false;
                    }
                }
            }

        });

        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);

        webView.loadUrl(redirectionUrl);
    }

    /**
     * Static entry points that forward to the private instance methods, taking the activity
     * explicitly so the anonymous WebViewClient can reach them.
     */
    static boolean dispatchCustomScheme(PayoneerWebViewActivity activity, String url) {
        return activity.openCustomScheme(url);
    }

    static boolean dispatchIntentUrl(PayoneerWebViewActivity activity, String url) {
        return activity.openIntentUrl(url);
    }

    /**
     * Opens the URL with ACTION_VIEW in whichever app resolves it; returns true only when a
     * matching activity was found and started, and false otherwise, in which case the WebView goes
     * on to handle the URL itself.
     */
    private boolean openCustomScheme(String url) {
        try {
            Logger.log("Handling custom scheme URL: %s", url);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            // Check if there's an activity that can handle this URL
            if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                startActivity(intent);
                return true;
            } else {
                Logger.log("No app found to handle custom scheme: %s", url);
                return false;
            }
        } catch (ActivityNotFoundException e) {
            Logger.log("Activity not found for custom scheme: %s", e.getMessage());
            return false;
        } catch (Exception e) {
            Logger.log("Error handling custom scheme: %s", e.getMessage());
            return false;
        }
    }

    /**
     * Resolution order: a matching activity, then the browser_fallback_url extra, then the store
     * listing for the intent's package; it returns false only when none applies or an exception is
     * caught.
     */
    private boolean openIntentUrl(String url) {
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            // Clearing component and selector keeps the parsed URI from naming an exact class to
            // start, so the target is chosen only by action, data, categories and package.
            intent.setComponent(null);
            intent.setSelector(null);

            // Check if there's an activity that can handle this intent
            if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                Logger.log("Starting activity from intent URL: %s", url);
                startActivity(intent);
                return true;
            } else {
                Logger.log("No app found to handle intent: %s", url);

                // Try to open the fallback URL if available
                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                if (fallbackUrl != null) {
                    Logger.log("Using fallback URL: %s", fallbackUrl);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)));
                    return true;
                }

                // If no fallback, try to open Play Store
                String packageName = intent.getPackage();
                if (packageName != null) {
                    return openPlayStore(packageName);
                }
            }
        } catch (URISyntaxException e) {
            Logger.log("Error parsing intent URL: %s", e.getMessage());
        } catch (ActivityNotFoundException e) {
            Logger.log("Activity not found for intent: %s", e.getMessage());
        } catch (Exception e) {
            Logger.log("Error handling intent URL: %s", e.getMessage());
        }
        // Reached on every caught exception and whenever no activity, fallback or package was
        // available.
        return false;
    }

    private boolean openPlayStore(String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName));
            startActivity(intent);
            Logger.log("Opened Play Store for package: %s", packageName);
            return true;
        } catch (ActivityNotFoundException e) {
            // If Play Store is not available, try to open in browser
            try {
                String storeUrl = "https://play.google.com/store/apps/details?id=" + packageName;
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
                startActivity(intent);
                Logger.log("Opened web Play Store for package: %s", packageName);
                return true;
            } catch (Exception e2) {
                Logger.log("Error opening Play Store: %s", e2.getMessage());
                return false;
            }
        }
    }

    /**
     * Maps a missing "from" extra to "", so the equalsIgnoreCase checks in onPageFinished never
     * see null and fall through to their default branches.
     */
    private String getFrom() {
        return from == null ? "" : from;
    }

}
