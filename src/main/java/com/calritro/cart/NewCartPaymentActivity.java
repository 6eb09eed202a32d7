package com.calritro.cart;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.beldatix.calritro.R;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calritro.activities.NewRechargeAdapter;
import com.calritro.adapters.NewPaymentFailedAdapter;
import com.calritro.controller.AppController;
import com.calritro.controller.BaseActivity;
import com.calritro.customViews.WrapContentLinearLayoutManager;
import com.calritro.models.PaymentDetails;
import com.calritro.utils.LoaderDialogHelper;
import com.calritro.utils.AppConstants;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.addresselement.AddressDetails;
import com.stripe.android.paymentsheet.addresselement.AddressLauncher;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import analytics.AnalyticsTracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewCartPaymentActivity extends BaseActivity implements View.OnClickListener,
        NewRechargeAdapter.sendPaymentDetails, NewRechargeAdapter.paymentSelected,
        NewPaymentFailedAdapter.sendPaymentDetails, NewPaymentFailedAdapter.paymentSelected {
    private static String paytmMerchantId;
    private static String paytmCallbackPrefix;
    private static String STATUS_COMPLETED = "COMPLETED";
    private static String STATUS_FAILED = "FAILED";
    private static int RETRY_LIMIT = 12;
    private TextView couponAmountText;
    private TextView couponMessage;
    private TextView discountText;
    private SharedPreferences prefs;
    private ConstraintLayout addressLayout;
    private long userId;
    private ConstraintLayout appliedCouponLayout;
    private CardView codOptionCard;
    private RecyclerView recommendedList;
    private Toolbar toolbar;
    private RecyclerView upiList;
    private TextView titleText;
    private LinearLayout recommendedContainer;
    private TextView cartCountText;
    private LinearLayout upiMethodsCard;
    NewRechargeAdapter allMethodsAdapter;
    private LinearLayout addressContainer;
    private TextView amountOnGstText;
    private RelativeLayout totalOnGstLayout;
    NewRechargeAdapter recommendedAdapter;
    NewRechargeAdapter netBankingAdapter;
    private AnalyticsTracker paymentHelper;
    NewRechargeAdapter cardAdapter;
    RecyclerView optionsList;
    private String transactionId;
    RecyclerView cartItemsList;
    private RelativeLayout emptyLayout;
    private ImageView backArrow;
    private NestedScrollView scrollView;
    private FirebaseAnalytics analytics;
    PaymentSheet paymentSheet;
    RelativeLayout paymentListLayout;
    private TextView productAmountText;
    private TextView couponCodeLabel;
    private TextView gstText;
    private RelativeLayout cardRow;
    private TextView expiryText;
    private RelativeLayout netBankingRow;
    private TextView amountValueText;
    private JSONObject orderParams;
    private RelativeLayout applyCouponLayout;
    private TextView gstPercentText;
    private TextView dueText;
    private ImageView clearCouponIcon;
    private RelativeLayout bottomBar;
    private TextView addressText;
    private ImageView nextArrow;
    private RelativeLayout addressList;
    private TextView placeOrderButton;
    LinearLayout termsContainer;
    CheckBox checkboxWallet;
    private TextView deliveryText;
    private RelativeLayout amountRowLayout;
    TextView termsText;
    private TextView addOnNameText;
    private TextView addOnPriceText;
    private CleverTapAPI cleverTap;
    private LinearLayout bottomSheetLl;
    private String appVersion;
    private PopupWindow couponPopup;
    private String orderType;
    private LinearLayout addOnLayout;
    private TextView applyCouponButton;
    NewPaymentFailedAdapter failedAdapter;
    private LinearLayout bankContainer;
    private EditText couponCodeInput;
    private CartHelper cartHelper;
    private TextView couponDescriptionText;
    private RecyclerView cartRecyclerView;
    private TextView footerText;
    private ConstraintLayout couponLayout;
    private WrapContentLinearLayoutManager layoutManager;
    private ImageView checkIcon;
    private ImageView arrowIcon;
    private TextView savingsText;
    private TextView couponTitleText;
    private TextView applyCodeText;
    private TextView totalAmountText;
    private ArrayList addons = new ArrayList();

    private double baseAmount = 0.0;
    private String productName = "";
    private double addOnTotal = 0.0;
    private double gstAmount = 0.0;
    private String timeZone = "";
    private long cartId = -1;
    private int selectedIndex = 0;
    private int selectedPosition = 0;
    private String paymentMethod = "";
    private double partialAmount = 0.0;
    private double payableAmount = 280;
    private double cartTotal = 280;
    private double savingsAmount = 0.0;
    private double walletAmount = 0.0;
    private double amount2 = 0.0;
    private double amount3 = 280;
    private double gstPercent = 18;
    private boolean isCouponApplied = false;
    private int defaultIndex = 0;
    private long cartId2 = 0;
    private long addressId = 0;
    private long couponId = 0;
    private String accessToken = "";
    private String orderRef = "";
    private String gatewayToken = "";
    private String customerId = "";
    private String lastTransactionId = "";
    private long lastPingTime = 0;
    private long otherMethodId = 0;
    private long lastPaymentId = 0;
    private long selectedCardId = -1;
    private ArrayList allMethods = new ArrayList();
    private final ArrayList paymentMethods = new ArrayList();
    private final ArrayList adapterItems = new ArrayList();
    String cardNumber = "";
    long paymentTypeId = 0;
    double amount = 0.0;
    private boolean fromPayment = false;
    private PaymentDetails selectedGateway = new PaymentDetails();
    boolean couponApplied = false;
    private long addressId2 = -1;
    private long addressIdSelected = -1;
    double cashbackAmount = 0.0;
    String appliedCouponCode = "";
    private String fromPrescription = "";
    private boolean isGuest = false;
    private boolean isForeignPaypal = false;
    String contactNumber = "";
    String countryCode = "+1";
    private Boolean isCodAllowed = false;
    private String orderStatus = "";
    private final ArrayList netBankingOptions = new ArrayList();
    private final ArrayList cardOptions = new ArrayList();
    private boolean isCouponValid = false;
    private long emiAmount = 0;
    private String orderNote = "";
    private String failureOrderId = "";
    private String gatewayResponse = "";
    private boolean isForeignStripe = false;
    private AddressLauncher addressLauncher = null;
    private AddressDetails addressDetails = null;
    private int gatewayType = 1;
    private boolean isSaveCard = false;
    private boolean cartVerified = false;
    private String failureReason = "";
    private boolean fromPooja = false;
    private boolean isProcessingPayment = false;
    private String referenceId = "";
    private String paymentToken = "";
    private String paymentIntentClientSecret = "";
    private long lastSelectedTime = 0;
    private boolean couponApplied2 = false;
    private long giftCardId = 0;
    private String gatewayOrderId = "";
    private Boolean isProcessedForVideoCall = false;
    private String billingName = "";
    private String billingEmail = "";
    private String billingPhone = "";
    private long billingAddressId = 0;
    private String couponCode = "";
    private String gatewayRedirectUrl = "";
    private String gatewayCallbackUrl = "";
    private String shippingCity = "";
    private long poojaId = -1;
    private long teldetraId = -1;
    private long cartStatusId = -1;
    private String gatewayResponseId = "";
    private String gatewayStatus = "";
    private String gatewayMessage = "";


    /**
     * Posts the order id as a URL-encoded query parameter. The loader is dismissed on both success
     * and error, so it never outlives the request.
     */
    private void fetchOrderStatus(long orderId) {
        String url = null;
        // UTF-8 is always supported by the Java platform, so the encode does not throw and url is
        // set.
        try {
            url = AppConstants.ORDER_STATUS_URL + "?orderId=" + URLEncoder.encode(orderId + "", "UTF-8");
        } catch (UnsupportedEncodingException ex) {
        }

        StringRequest request = new StringRequest(
                Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed before parsing, so a malformed body or a missing "status" key,
                        // which makes getString throw, still clears the loader.
                        LoaderDialogHelper.dismissLoader();
                        try {
                            JSONObject obj = new JSONObject(response);
                            String status = obj.getString("status");
                            if (status.equalsIgnoreCase("success")) {
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LoaderDialogHelper.dismissLoader();
                    }
                }
        ) {
            // Every request carries the saved access token, user id, app and business ids, app
            // version and language. A missing preference sends "" for strings and -1 for the id.
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString(AppConstants.ACCESS_TOKEN_KEY, ""));
                headers.put("id", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString(AppConstants.LANGUAGE_PREF_KEY, ""));
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Posts the order parameters. Every successful response goes to handleWalletResponse and every
     * network or HTTP error to ignoreError.
     */
    private void placeOrder(JSONObject params) {
        JsonObjectRequest wrequest = new JsonObjectRequest(Request.Method.POST, AppConstants.PLACE_ORDER_URL, params,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleWalletResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ignoreError(error);
                    }
                }
        ) {
            @Override
            public HashMap getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString(AppConstants.ACCESS_TOKEN_KEY, ""));
                headers.put("id", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getLong("id", -1) + "");
                headers.put("app_id", AppConstants.APP_ID + "");
                headers.put("business_id", AppConstants.BUSINESS_ID + "");
                headers.put("version", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString("app_version", ""));
                headers.put("Accept-Language", NewCartPaymentActivity.getPreferences(NewCartPaymentActivity.this).getString(AppConstants.LANGUAGE_PREF_KEY, ""));
                return headers;
            }
        };
        // Each attempt waits up to 60 seconds instead of Volley's 2.5-second default. With the
        // default single retry and backoff multiplier 1, the retry waits 120 seconds, so an error
        // can take about 180 seconds to arrive. A retry resends the same params.
        wrequest.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000, // timeout in ms
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        AppController.getInstance().addToRequestQueue(wrequest);
    }

    /**
     * Chooses the live or test merchant id and callback prefix from AppConstants.IS_LIVE. Both
     * fields are static, so every instance shares them and the last call sets them for all.
     */
    private void selectPaymentKeys() {
        if (AppConstants.IS_LIVE) {
            paytmMerchantId = AppConstants.LIVE_MERCHANT_ID;
            paytmCallbackPrefix = AppConstants.LIVE_CALLBACK_PREFIX;
        } else {
            paytmMerchantId = AppConstants.TEST_MERCHANT_ID;
            paytmCallbackPrefix = AppConstants.TEST_CALLBACK_PREFIX;
        }
    }

    /**
     * Builds the general payment-method list. It is cleared first, so a repeated call replaces the
     * previous contents instead of appending.
     */
    private void parseSimplePaymentMethods(JSONArray array) {
        allMethods.clear();
        // methodName, type, gatewayId and typeId are required. A missing one makes getString or
        // getLong throw, which ends parsing at that entry. Entries added before it stay in
        // allMethods.
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                // Setter names on PaymentDetails do not match the JSON keys. icon goes to title,
                // description to imageUrl, gatewayIdentifier to extraInfo, viewType to
                // statusLabel, isLastUsed to success, offerDescription to ctaLabel, isRecommended
                // to visible, category to paymentId, typeId to expiryTime, packageName to category
                // and gatewayId to timestamp. Later checks such as getPaymentId() equals "UPI"
                // rely on this mapping.
                PaymentDetails details = new PaymentDetails();
                details.setSubtitle(obj.getString("methodName"));
                details.setFootnote(obj.getString("type"));
                details.setTimestamp(obj.getLong("gatewayId"));
                // Optional keys that are absent or JSON null become "" or false. Later string
                // compares therefore never see null from these fields.
                if (obj.has("icon") && !obj.isNull("icon")) {
                    details.setTitle(obj.getString("icon"));
                } else {
                    details.setTitle("");
                }
                if (obj.has("description") && !obj.isNull("description")) {
                    details.setImageUrl(obj.getString("description"));
                } else {
                    details.setImageUrl("");
                }

                if (obj.has("gatewayIdentifier") && !obj.isNull("gatewayIdentifier")) {
                    details.setExtraInfo(obj.getString("gatewayIdentifier"));
                } else {
                    details.setExtraInfo("");
                }
                if (obj.has("viewType") && !obj.isNull("viewType")) {
                    details.setStatusLabel(obj.getString("viewType"));
                } else {
                    details.setStatusLabel("");
                }
                if (obj.has("isLastUsed") && !obj.isNull("isLastUsed")) {
                    details.setSuccess(obj.getBoolean("isLastUsed"));
                } else {
                    details.setSuccess(false);
                }
                if (obj.has("viewType") && !obj.isNull("viewType")) {
                    details.setStatusLabel(obj.getString("viewType"));
                } else {
                    details.setStatusLabel("");
                }
                if (obj.has("offerDescription") && !obj.isNull("offerDescription")) {
                    details.setCtaLabel(obj.getString("offerDescription"));
                } else {
                    details.setCtaLabel("");
                }
                if (obj.has("isRecommended") && !obj.isNull("isRecommended")) {
                    details.setVisible(obj.getBoolean("isRecommended"));
                } else {
                    details.setVisible(false);
                }
                if (obj.has("category") && !obj.isNull("category")) {
                    details.setPaymentId(obj.getString("category"));
                } else {
                    details.setPaymentId("");
                }
                details.setExpiryTime(obj.getLong("typeId"));
                if (obj.has("packageName") && !obj.isNull("packageName")) {
                    details.setCategory(obj.getString("packageName"));
                } else {
                    details.setCategory("");
                }
                // Filtering depends on isCouponValid, the time zone and gatewayType together. With
                // a valid coupon in "Asia/Calcutta", entries flagged recommended or last used join
                // this list only for gatewayType 2 and only if isHiddenMethod rejects them. All
                // other entries join whenever they are neither hidden nor "UPI".
                if (isCouponValid) {
                    // timeZone starts as "", so the else branch applies until it is set. The match
                    // ignores case.
                    if (timeZone.equalsIgnoreCase("Asia/Calcutta")) {
                        if (gatewayType == 2) {
                            // Entries with typeId 93 are dropped only when all of these hold: a
                            // valid coupon, the "Asia/Calcutta" zone and gatewayType 2. The
                            // continue also skips the adapter rebuild at the end of this
                            // iteration.
                            if (details.getExpiryTime() == 93) {
                                continue;
                            }
                        }
                        if (details.getVisible() || details.getSuccess()) {
                            if (!isHiddenMethod(details)) {
                                if (!Objects.equals(details.getPaymentId(), "UPI")) {
                                    if (gatewayType == 2) {
                                        allMethods.add(details);
                                    }
                                }
                            }
                        }
                        if (!details.getVisible() && !details.getSuccess()) {
                            if (!isHiddenMethod(details) && !Objects.equals(details.getPaymentId(), "UPI")) {
                                allMethods.add(details);
                            }
                        }

                    } else {
                        // Outside "Asia/Calcutta", recommended and last-used entries never join
                        // this list, whatever gatewayType is, and isHiddenMethod is not consulted.
                        if (!details.getVisible() && !details.getSuccess()) {
                            if (!Objects.equals(details.getPaymentId(), "UPI")) {
                                allMethods.add(details);
                            }
                        }
                    }
                } else {
                    // Without a valid coupon, recommended or last-used entries join the general
                    // list only for gatewayType 2. For other types they appear only through
                    // parseRecommendedMethods.
                    if (details.getVisible() || details.getSuccess()) {
                        if (!Objects.equals(details.getPaymentId(), "UPI")) {
                            if (gatewayType == 2) {
                                allMethods.add(details);
                            }
                        }
                    }
                    // Entries neither recommended nor last used always join the general list
                    // unless their category is "UPI", whatever gatewayType is.
                    if (!details.getVisible() && !details.getSuccess()) {
                        if (!Objects.equals(details.getPaymentId(), "UPI")) {
                            allMethods.add(details);
                        }
                    }
                }
                details.setExpiryTime(obj.getLong("typeId"));
                // The layout manager and adapter are rebuilt on every entry, so the list shows
                // allMethods as it stands after the last parsed entry. An empty array leaves
                // cartItemsList without an adapter from this method.
                cartItemsList.setLayoutManager(new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
                allMethodsAdapter = new NewRechargeAdapter(this, allMethods, this,
                        this, "simple_payment_methods", "", gatewayType);
                cartItemsList.setAdapter(allMethodsAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the recommended list. It keeps only entries flagged isRecommended or isLastUsed whose
     * category is not "UPI".
     */
    private void parseRecommendedMethods(JSONArray array) {
        adapterItems.clear();
        // A missing required key throws out of the loop. The gatewayType handling and adapter
        // setup below are then skipped, and the list keeps the entries parsed so far.
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                PaymentDetails details = new PaymentDetails();
                details.setSubtitle(obj.getString("methodName"));
                details.setFootnote(obj.getString("type"));
                details.setTimestamp(obj.getLong("gatewayId"));
                if (obj.has("icon") && !obj.isNull("icon")) {
                    details.setTitle(obj.getString("icon"));
                } else {
                    details.setTitle("");
                }


                if (obj.has("description") && !obj.isNull("description")) {
                    details.setImageUrl(obj.getString("description"));
                } else {
                    details.setImageUrl("");
                }
                if (obj.has("gatewayIdentifier") && !obj.isNull("gatewayIdentifier")) {
                    details.setExtraInfo(obj.getString("gatewayIdentifier"));
                } else {
                    details.setExtraInfo("");
                }
                if (obj.has("viewType") && !obj.isNull("viewType")) {
                    details.setStatusLabel(obj.getString("viewType"));
                } else {
                    details.setStatusLabel("");
                }
                if (obj.has("isLastUsed") && !obj.isNull("isLastUsed")) {
                    details.setSuccess(obj.getBoolean("isLastUsed"));
                } else {
                    details.setSuccess(false);
                }

                if (obj.has("isRecommended") && !obj.isNull("isRecommended")) {
                    details.setVisible(obj.getBoolean("isRecommended"));
                } else {
                    details.setVisible(false);
                }
                if (obj.has("category") && !obj.isNull("category")) {
                    details.setPaymentId(obj.getString("category"));
                } else {
                    details.setPaymentId("");
                }
                if (obj.has("offerDescription") && !obj.isNull("offerDescription")) {
                    details.setCtaLabel(obj.getString("offerDescription"));
                } else {
                    details.setCtaLabel("");
                }
                if (obj.has("packageName") && !obj.isNull("packageName")) {
                    details.setCategory(obj.getString("packageName"));
                } else {
                    details.setCategory("");
                }
                details.setExpiryTime(obj.getLong("typeId"));
                if (details.getVisible() || details.getSuccess()) {
                    if (!details.getPaymentId().equals("UPI")) {
                        adapterItems.add(details);
                    }
                }

            }
            // The recommended section stays visible only for gatewayType 1 with at least one
            // entry. For every other case the container is hidden, but the adapter below is still
            // attached.
            if (gatewayType == 1) {
                if (adapterItems.size() > 0) {
                    // Mark the first method as last used when none of them is
                    boolean cardAdded = false;
                    for (int i = 0; i < adapterItems.size(); i++) {
                        if (((PaymentDetails) adapterItems.get(i)).getSuccess()) {
                            cardAdded = true;
                        }
                        // The check runs once, on the last index, after every entry has been
                        // scanned. For example, three entries all with isLastUsed false leave
                        // cardAdded false, and entry 0 becomes the selected one.
                        if (i == adapterItems.size() - 1) {
                            if (!cardAdded) {
                                ((PaymentDetails) adapterItems.get(0)).setSuccess(true);
                            }
                        }
                    }
                } else {
                    recommendedContainer.setVisibility(View.GONE);
                }
            } else {
                recommendedContainer.setVisibility(View.GONE);
            }

            // Attached even when the container is hidden, so the adapter always reflects
            // adapterItems.
            recommendedAdapter = new NewRechargeAdapter(this, adapterItems, this, this, "recommended_payment_methods", "", gatewayType);
            recommendedList.setAdapter(recommendedAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the UPI list into cardOptions. Only entries whose category is exactly "UPI" are kept.
     * The match is case-sensitive, as in the other two parsers, so any other spelling lands in the
     * general or recommended lists.
     */
    private void parseUpiMethods(JSONArray array) {
        cardOptions.clear();
        // A missing required key jumps straight to the catch. That skips the upiMethodsCard
        // visibility update and the adapter setup, leaving both as they were before the call.
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String goPayMethods = obj.toString();
                PaymentDetails details = new PaymentDetails();
                details.setSubtitle(obj.getString("methodName"));
                details.setFootnote(obj.getString("type"));
                details.setTimestamp(obj.getLong("gatewayId"));
                if (obj.has("description") && !obj.isNull("description")) {
                    details.setImageUrl(obj.getString("description"));
                } else {
                    details.setImageUrl("");
                }
                if (obj.has("offerDescription") && !obj.isNull("offerDescription")) {
                    details.setCtaLabel(obj.getString("offerDescription"));
                } else {
                    details.setCtaLabel("");
                }
                if (obj.has("gatewayIdentifier") && !obj.isNull("gatewayIdentifier")) {
                    details.setExtraInfo(obj.getString("gatewayIdentifier"));
                } else {
                    details.setExtraInfo("");
                }
                // The server values of isLastUsed and isRecommended are read but then overwritten
                // with false. Every UPI entry ends with both flags false.
                if (obj.has("isLastUsed") && !obj.isNull("isLastUsed")) {
                    details.setSuccess(obj.getBoolean("isLastUsed"));
                    details.setSuccess(false);
                } else {
                    details.setSuccess(false);
                }
                if (obj.has("isRecommended") && !obj.isNull("isRecommended")) {
                    details.setVisible(obj.getBoolean("isRecommended"));
                    details.setVisible(false);
                } else {
                    details.setVisible(false);
                }

                if (obj.has("viewType") && !obj.isNull("viewType")) {
                    details.setStatusLabel(obj.getString("viewType"));
                } else {
                    details.setStatusLabel("");
                }
                if (obj.has("category") && !obj.isNull("category")) {
                    details.setPaymentId(obj.getString("category"));
                } else {
                    details.setPaymentId("");
                }
                details.setExpiryTime(obj.getLong("typeId"));
                if (obj.has("icon") && !obj.isNull("icon")) {
                    details.setTitle(obj.getString("icon"));
                } else {
                    details.setTitle("");
                }
                if (obj.has("packageName") && !obj.isNull("packageName")) {
                    details.setCategory(obj.getString("packageName"));
                } else {
                    details.setCategory("");
                }

                if (details.getPaymentId().equals("UPI")) {
                    cardOptions.add(details);
                }
            }
            // An exact zero payable amount hides the UPI card outright. Otherwise it shows only
            // for gatewayType 2 or 3 and only when at least one UPI entry was parsed.
            if (payableAmount == 0.0) {
                upiMethodsCard.setVisibility(View.GONE);
            } else {
                if (gatewayType == 2 || gatewayType == 3) {
                    if (cardOptions.size() > 0) {
                        upiMethodsCard.setVisibility(View.VISIBLE);
                        nextArrow.setImageResource(R.drawable.next_arrow);
                    } else {
                        upiMethodsCard.setVisibility(View.GONE);
                    }
                } else {
                    upiMethodsCard.setVisibility(View.GONE);
                }
            }

            cardAdapter = new NewRechargeAdapter(this, cardOptions, this, this, "upi_payment_methods", "upi", gatewayType);
            upiList.setAdapter(cardAdapter);
        } catch (Exception e) {
            String ss = e.getMessage();
        }
    }

}
