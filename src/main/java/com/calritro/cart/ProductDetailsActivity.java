/*
 * onCreate copies the intent extras into fields, shows the intent's price at once and starts the
 * GET for the product details. parseProductDetails fills the views and also the fields that
 * booking reads later: name, unit, product type, the address flag and the cash-on-delivery flag.
 * The buy button runs bookProduct, whose POST reply goes to onProductBooked, and that reply picks
 * the next screen. A tap before the details arrive books with those fields still at their
 * defaults, so it goes straight to payment. Both requests share authHeaders and the same
 * 60-second, no-retry policy.
 */
package com.calritro.cart;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.utils.AppConstants;
import com.calritro.utils.Utilities;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One shop product ("product_id"): its pictures, name, rating, delivery time and description, and
 * its price unless "showPrice" is false (the lists' isToShowConsultantList; a consultant's product
 * sets it with its price). A product recommended in a consultation carries the
 * recommending consultant ("consultantId", "performId"), the recommendation ("prescriptionId",
 * "pcmid") and the price agreed in it ("priceTeldetra", or "price" with "offerPrice" when
 * "offerPercent" is not -1). Buying books the product and goes on to the address list, when the
 * product needs one, or straight to payment.
 */
public class ProductDetailsActivity extends BaseActivity {

    /**
     * Source of the user id, auth token, language, time zone and currency settings for every
     * request and price label.
     */
    private SharedPreferences prefs;
    /**
     * Stays -1 when the extra is missing; it is still put into both URLs as -1.
     */
    private long productId = -1L;
    private boolean showPrice;
    private double price = 0.0;
    private double offerPrice = 0.0;
    /**
     * -1 means no offer; together with offerPrice above zero it picks the offer price in
     * showPrices and bookProduct.
     */
    private double offerPercent = -1;
    /**
     * -1 keeps the prescriptionId parameter out of the booking URL.
     */
    private long prescriptionId = -1L;
    private long performId = -1L;
    private long consultantId = -1L;
    /**
     * -1 keeps the pcmId parameter out of the details URL.
     */
    private long pcmId = -1L;
    /**
     * Only used as the Source property of the buy event; it stays "" when the extra is absent, so
     * the event never gets a null.
     */
    private String from = "";

    /**
     * This field and the four below are set by parseProductDetails and read by onProductBooked to
     * build the next screen's intent.
     */
    private String productName = "";
    private String unit = "";
    private long productTypeId = -1L;
    private boolean isAddressRequired = false;
    private boolean isCodAvailable = false;

    private TextView titleText;
    private ViewPager imagePager;
    private TextView nameText;
    private TextView ratingText;
    private TextView priceText;
    private TextView strikePriceText;
    private TextView deliveryText;
    private TextView descriptionText;
    private TextView buyButton;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        prefs = AppController.getPreferences();

        Intent intent = getIntent();
        productId = intent.getLongExtra("product_id", -1L);
        showPrice = intent.getBooleanExtra("showPrice", true);
        prescriptionId = intent.getLongExtra("prescriptionId", -1L);
        performId = intent.getLongExtra("performId", -1L);
        // Defaults to performId, so either extra names the consultant; with neither it is -1 and
        // is sent as -1 when booking.
        consultantId = intent.getLongExtra("consultantId", performId);
        pcmId = intent.getLongExtra("pcmid", -1L);
        offerPercent = intent.getDoubleExtra("offerPercent", -1);
        offerPrice = intent.getDoubleExtra("offerPrice", 0.0);
        // priceTeldetra wins whenever it is present, even at 0. For example priceTeldetra 0 with
        // price 500 gives 0, and the catalogue price later replaces it.
        price = intent.hasExtra("priceTeldetra") ? intent.getDoubleExtra("priceTeldetra", 0.0) : intent.getDoubleExtra("price", 0.0);
        if (intent.getStringExtra("from") != null) {
            from = intent.getStringExtra("from");
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        applyInsetsWithStatusBarStyle(true, true, false, toolbar, findViewById(R.id.main));
        titleText = findViewById(R.id.toolbarTV);
        imagePager = findViewById(R.id.productImagePager);
        nameText = findViewById(R.id.productName);
        ratingText = findViewById(R.id.productRating);
        priceText = findViewById(R.id.productPrice);
        strikePriceText = findViewById(R.id.productStrikePrice);
        deliveryText = findViewById(R.id.productDelivery);
        descriptionText = findViewById(R.id.productDescription);
        buyButton = findViewById(R.id.productBuyButton);
        progressBar = findViewById(R.id.productProgress);

        // Only hides the layout; the prices are still computed and bookProduct still sends one.
        findViewById(R.id.productPriceLayout).setVisibility(showPrice ? View.VISIBLE : View.GONE);
        buyButton.setOnClickListener(v -> bookProduct());
        // Runs before the fetch so the intent's price shows while the details load;
        // parseProductDetails may run it again.
        showPrices();
        fetchProductDetails();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Built fresh for each request. Missing values go out as "" or "-1"; a guest, for example,
     * sends id "-1".
     */
    private Map<String, String> authHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", prefs.getString(AppConstants.AUTH_TOKEN_KEY, ""));
        headers.put("id", "" + prefs.getLong("id", -1));
        headers.put("app_id", "" + AppConstants.APP_ID);
        headers.put("business_id", "" + AppConstants.BUSINESS_ID);
        headers.put("version", prefs.getString("app_version", ""));
        headers.put("Accept-Language", prefs.getString(AppConstants.LANGUAGE_KEY, ""));
        return headers;
    }

    /** The price to pay, and the struck-through list price when an offer applies. */
    private void showPrices() {
        // Needs both conditions: offerPercent 20 with offerPrice 400 and price 500 shows 400 with
        // 500 struck through, but offerPercent 20 with offerPrice 0 shows just 500.
        boolean offer = offerPercent != -1 && offerPrice > 0;
        priceText.setText(Utilities.formatCurrencyIso(offer ? offerPrice : price, prefs));
        if (offer) {
            strikePriceText.setVisibility(View.VISIBLE);
            strikePriceText.setText(Utilities.formatCurrencyIso(price, prefs));
            // ORs in the strike flag so the view's other paint flags are kept.
            strikePriceText.setPaintFlags(strikePriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            strikePriceText.setVisibility(View.GONE);
        }
    }

    private void fetchProductDetails() {
        progressBar.setVisibility(View.VISIBLE);
        // The language id falls back to 1 and the time zone to "" when they are not stored.
        String url = AppConstants.PRODUCT_DETAILS_URL + "?productId=" + productId + "&userId=" + prefs.getLong("id", -1)
                + "&timezone=" + prefs.getString("user_time_zone", "") + "&languageId=" + prefs.getLong("language_id", 1)
                + (pcmId != -1L ? "&pcmId=" + pcmId : "");
        StringRequest request = new StringRequest(Request.Method.GET, url, this::parseProductDetails, error -> {
            progressBar.setVisibility(View.GONE);
            Utilities.showVolleyError(this, error);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return authHeaders();
            }
        };
        // A 60-second timeout with zero retries, so a timed-out request is not sent again.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    private void parseProductDetails(String response) {
        // Hidden first so the spinner is off on every path below, including the failure toast and
        // a JSONException.
        progressBar.setVisibility(View.GONE);
        try {
            JSONObject object = new JSONObject(response);
            // A missing status throws JSONException, which is only logged: no toast, and the views
            // keep their layout defaults.
            if (!object.getString("status").equalsIgnoreCase("success")) {
                Utilities.showShortToast(this, object.optString("reason", getString(R.string.something_went_wrong)));
                return;
            }
            JSONObject content = object.getJSONObject("data");
            productName = content.optString("name", "");
            nameText.setText(productName);
            titleText.setText(productName);
            // The isNull check makes a JSON null leave unit as "" rather than depend on what
            // optString returns for it.
            unit = content.isNull("unit") ? "" : content.optString("unit", "");
            productTypeId = content.optLong("productTypeId", -1L);
            isAddressRequired = content.optBoolean("isAddressRequired", false);
            isCodAvailable = content.optBoolean("isCodAvailable", false);
            if (!content.isNull("description")) {
                descriptionText.setText(Html.fromHtml(content.optString("description", "")));
            }
            // Shown only when rating is present and not null; rating 4.5 with noOfRating 120 reads
            // "4.5 (120)", and a missing count reads "(0)".
            if (content.has("rating") && !content.isNull("rating")) {
                ratingText.setVisibility(View.VISIBLE);
                ratingText.setText(content.getDouble("rating") + " (" + content.optLong("noOfRating", 0) + ")");
            }
            // Both bounds are needed; they replace @MIN and @MAX in the string resource, so 3 and
            // 5 fill both slots of its text.
            if (content.has("minDeliveryTime") && content.has("maxDeliveryTime")) {
                deliveryText.setVisibility(View.VISIBLE);
                deliveryText.setText(getString(R.string.delivery_time).replace("@MIN", content.optString("minDeliveryTime"))
                        .replace("@MAX", content.optString("maxDeliveryTime")));
            }
            // A price from the recommendation wins over the catalogue's.
            if (price == 0.0 && content.has("price") && !content.isNull("price")) {
                // The catalogue price is also used when the intent gave an explicit 0, since that
                // looks the same as no price; showPrices runs again so both labels follow it.
                price = content.getDouble("price");
                showPrices();
            }
            ArrayList<String> images = new ArrayList<>();
            JSONArray media = content.optJSONArray("productMedia");
            if (media != null) {
                for (int i = 0; i < media.length(); i++) {
                    JSONObject item = media.getJSONObject(i);
                    // Every item whose mediaType is not VIDEO counts as a picture, including items
                    // with no mediaType.
                    if (!"VIDEO".equalsIgnoreCase(item.optString("mediaType"))) {
                        images.add(item.getString("url"));
                    }
                }
            }
            // The single "image" is used only when productMedia gave no pictures, and only if it
            // is non-null and non-empty.
            if (images.isEmpty() && !content.isNull("image") && !content.optString("image").isEmpty()) {
                images.add(content.getString("image"));
            }
            imagePager.setAdapter(new GalleryPagerAdapter(this, images));
            // With no pictures at all the pager is hidden but still gets an empty adapter.
            imagePager.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Books the product at the shown price; a guest is sent to sign in first. */
    private void bookProduct() {
        // A stored id of -1 means no signed-in user.
        if (prefs.getLong("id", -1) == -1) {
            Utilities.redirectToLogin(this);
            return;
        }
        // Same choice as showPrices, so the price sent is the one on screen.
        double payable = (offerPercent != -1 && offerPrice > 0) ? offerPrice : price;
        String url = AppConstants.BOOK_PRODUCT_URL + "?id=" + productId + "&consultantId=" + consultantId + "&price=" + payable
                + "&userId=" + prefs.getLong("id", -1)
                + (prescriptionId != -1L ? "&prescriptionId=" + prescriptionId : "");
        progressBar.setVisibility(View.VISIBLE);
        // Disabled until a reply or error arrives, so the order can't be booked twice by repeated
        // taps; both callbacks enable it again.
        buyButton.setEnabled(false);
        StringRequest request = new StringRequest(Request.Method.POST, url, this::onProductBooked, error -> {
            progressBar.setVisibility(View.GONE);
            buyButton.setEnabled(true);
            Utilities.showVolleyError(this, error);
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return authHeaders();
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    private void onProductBooked(String response) {
        progressBar.setVisibility(View.GONE);
        // Enabled again before parsing, so a failed booking can be retried with the same button.
        buyButton.setEnabled(true);
        try {
            JSONObject object = new JSONObject(response);
            if (!object.getString("status").equalsIgnoreCase("success")) {
                Utilities.showShortToast(this, object.optString("reason", getString(R.string.something_went_wrong)));
                return;
            }
            // The order id is read from the top level or from data.id; with neither, JSONException
            // is logged and no screen opens.
            long orderId = object.has("id") ? object.getLong("id") : object.getJSONObject("data").getLong("id");
            HashMap<String, Object> eventProperties = new HashMap<>();
            eventProperties.put("Item_name", productName);
            eventProperties.put("Item_id", productId);
            eventProperties.put("Source", from);
            // Sent only after a successful booking, with the product name as filled by the details
            // reply.
            AppController.getCleverTap().pushEvent("Buy_now_click", eventProperties);
            Intent next;
            // The address list also needs the product's id, type, name and unit; both routes get
            // the order id and the COD flag.
            if (isAddressRequired) {
                next = new Intent(this, AddressListActivity.class);
                next.putExtra("product_id", productId);
                next.putExtra("product_typeid", productTypeId);
                next.putExtra("name", productName);
                next.putExtra("unit", unit);
            } else {
                next = new Intent(this, NewCartPaymentActivity.class);
            }
            next.putExtra("id", orderId);
            next.putExtra("isCod", isCodAvailable);
            startActivity(next);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
