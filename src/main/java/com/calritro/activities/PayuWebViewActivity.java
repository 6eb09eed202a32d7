/*
 * Posts a payment form to a hosted checkout page inside a WebView and reports the outcome back
 * through the activity result. onCreate gathers transaction fields from the intent, only when
 * "transactionHash" is present, plus the stored user name, picks the live or test endpoint from
 * AppConstants.IS_LIVE, URL-encodes everything into one form body and sends it with postUrl.
 * onPageFinished matches each finished URL against the success and failure URLs; every link,
 * whatever its scheme, stays inside the WebView. Back leaves at once with result "back".
 */
package com.calritro.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.beldatix.calritro.R;
import com.calritro.cart.CartOrderDetailsActivity;
import com.calritro.models.AppPrefs;
import com.calritro.utils.AppConstants;

import java.net.URLEncoder;

public class PayuWebViewActivity extends AppCompatActivity {

    WebView webView;
    /**
     * All start as "" so string building and contains checks have values when the intent lacks
     * "transactionHash"; getStringExtra can still set any of them to null, and the "" +
     * concatenation then encodes that as the text "null".
     */
    String merchantKey = "", payUrl = "", transactionId = "", amount = "",
            productInfo = "", phone = "", successUrl = "", failUrl = "",
            redirectUrl = "", from = "", postData = "", hash = "", userName = "";
    private SharedPreferences prefs;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payu_web_view2);

        webView = findViewById(R.id.webView);

        // The private "userdetail" preferences supply the name sent as firstname; a missing key
        // yields "", so trim never sees null.
        prefs = getSharedPreferences("userdetail", MODE_PRIVATE);
        userName = prefs.getString("user_name", "");

        // The transaction fields are read only as a group keyed on "transactionHash"; without it
        // they stay "" and the form is posted with empty values.
        if (getIntent().hasExtra("transactionHash")) {
            hash = getIntent().getStringExtra("transactionHash");
            successUrl = getIntent().getStringExtra("payUSuccessUrl");
            failUrl = getIntent().getStringExtra("payUFailUrl");
            redirectUrl = getIntent().getStringExtra("payURedirectionUrl");
            transactionId = getIntent().getStringExtra("transactionID");
            amount = getIntent().getStringExtra("amount");
            productInfo = getIntent().getStringExtra("productinfo");
            phone = getIntent().getStringExtra("phone");
            // getExtras().getString with a default keeps from non-null when "from" is absent,
            // unlike the getStringExtra calls above.
            from = getIntent().getExtras().getString("from", "");
        }

        if (AppConstants.IS_LIVE) {
            merchantKey = "YOUR_PAYU_LIVE_KEY";
            payUrl = "https://secure.payu.in/_payment";
        } else {
            merchantKey = "YOUR_PAYU_TEST_KEY";
            payUrl = "https://test.payu.in/_payment";
        }

        try {
            // Builds an application/x-www-form-urlencoded body: phone is sent as both email and
            // phone, lastname is empty, surl and furl both point at redirectUrl, and the amount
            // goes through normalizeAmount first.
            postData = "key=" + URLEncoder.encode("" + merchantKey, "UTF-8") +
                    "&txnid=" + URLEncoder.encode("" + transactionId, "UTF-8")
                    + "&amount=" + URLEncoder.encode("" + normalizeAmount(amount), "UTF-8")
                    + "&productinfo=" + URLEncoder.encode("" + productInfo, "UTF-8")
                    + "&firstname=" + URLEncoder.encode("" + userName.trim(), "UTF-8")
                    + "&email=" + URLEncoder.encode("" + phone, "UTF-8")
                    + "&phone=" + URLEncoder.encode("" + phone, "UTF-8")
                    + "&lastname=" + ("") + "&surl=" + URLEncoder.encode("" +
                    redirectUrl, "UTF-8")
                    + "&furl=" + URLEncoder.encode("" + redirectUrl, "UTF-8")
                    + "&hash=" + URLEncoder.encode("" + hash, "UTF-8");
        } catch (Exception e) {
            e.getMessage();
        }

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

                // Matches the finished url itself by substring; when successUrl is "" because no
                // transaction data arrived, contains("") is true for every url, so the first
                // finished page takes the success branch.
                if (url.contains(successUrl)) {

                    Uri uri = Uri.parse(url);

                    if (from.equalsIgnoreCase("astromall")) {
                        Intent intent = new Intent(PayuWebViewActivity.this, CartOrderDetailsActivity.class);
                        // The finished url must carry a numeric orderId query parameter, for
                        // example "...?orderId=77" gives order id 77.
                        intent.putExtra("order_id", Long.parseLong(uri.getQueryParameter("orderId")));
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else if (from.equalsIgnoreCase("chat")) {

                        Intent intent = new Intent();
                        intent.putExtra("result", "success");
                        setResult(Activity.RESULT_OK, intent);
                        finish();

                    } else {

                        new Handler().postDelayed(this::navigateAfterPayment, 2000);
                    }
                } else if (url.contains(failUrl)) {

                    // Every value of from returns "failure" with RESULT_OK, so the launching
                    // screen tells outcomes apart by the "result" extra.
                    if (from.equalsIgnoreCase("astromall") || from.equalsIgnoreCase("report") || from.equalsIgnoreCase("chat")) {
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

            // Same fixed order as the sibling activity: the "from", "fromVoip" and "fromVideo"
            // extras return "success"; otherwise AppPrefs decides, with the older history screen
            // shown when the new order history is switched off.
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
                } else if (!AppPrefs.Companion.isShowNewOrderHistory()) {
                    Intent intent = new Intent(PayuWebViewActivity.this, OrderHistoryActivity.class);
                    intent.putExtra("navigation", "navigation");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(PayuWebViewActivity.this, OrderHistoryTransactionActvity.class);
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

            // Every URL, any scheme included, is loaded in this WebView; no external app is ever
            // launched from here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                return true;
            }

        });

        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);

        // postUrl sends the bytes as a POST body; postData is already percent-encoded ASCII, so
        // the platform default charset used by getBytes gives the same bytes.
        webView.postUrl(payUrl, postData.getBytes());
    }

    /**
     * Pads the amount to two decimals only in the one-digit case: null or blank gives "1.00",
     * "12.5" gives "12.50", while "12", "12.", "12.50" and "12.345" are returned unchanged because
     * split drops the empty trailing part of "12.".
     */
    static String normalizeAmount(String raw) {
        if (raw == null || raw.trim().isEmpty()) {
            return "1.00";
        }
        String[] parts = raw.split("[.]");
        if (parts.length > 1 && parts[1].length() < 2) {
            return raw + "0";
        }
        return raw;
    }

    /**
     * Unlike the sibling activity there is no double-press guard; the first back press returns
     * "back" and closes.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent();
        intent.putExtra("result", "back");
        setResult(Activity.RESULT_OK, intent);

        finish();
        super.onBackPressed();
    }
}
